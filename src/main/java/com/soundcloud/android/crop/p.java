package com.soundcloud.android.crop;

/**
 * What a drag on n's crop rectangle currently does.
 */
enum p {
    None, Grow
}

package com.soundcloud.android.crop;

/**
 * When n draws its handles; the order is that of the showHandles enum (changing, always, never).
 */
enum o {
    Changing, Always, Never
}

package com.soundcloud.android.crop;

/**
 * The CropImageView styleable that n reads, as the library's resources declare it.
 */
final class ad {
    static final int[] CropImageView = R.styleable.CropImageView;
    static final int CropImageView_highlightColor = R.styleable.CropImageView_highlightColor;
    static final int CropImageView_showCircle = R.styleable.CropImageView_showCircle;
    static final int CropImageView_showHandles = R.styleable.CropImageView_showHandles;
    static final int CropImageView_showThirds = R.styleable.CropImageView_showThirds;
}

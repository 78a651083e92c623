/*
 * Holds integer resource ids for the crop view's style attributes. The overlay reads
 * cropImageStyle from here to find the theme's crop style.
 */
package com.soundcloud.android.crop;

/**
 * Wrapper class for attributes
 */
public final class z {
    public static final int cropImageStyle=0x7f010000;
    public static final int highlightColor=0x7f010033;
    public static final int showCircle=0x7f010035;
    public static final int showHandles=0x7f010036;
    public static final int showThirds=0x7f010034;
}

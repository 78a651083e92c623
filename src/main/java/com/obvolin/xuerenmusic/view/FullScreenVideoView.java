/*
 * A VideoView whose measured size is exactly what the parent's measure specs allow, ignoring the
 * video's own dimensions and aspect ratio.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏的视频播放器
 *
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        this(context, null);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得缺省尺寸
        int width = getDefaultSize(0, widthMeasureSpec);
        // With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY, and 0
        // for UNSPECIFIED.
        int height = getDefaultSize(0, heightMeasureSpec);
        // 设置测量值
        setMeasuredDimension(width, height);
    }
}

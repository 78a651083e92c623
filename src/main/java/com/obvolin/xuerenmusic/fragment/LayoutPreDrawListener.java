/*
 * Positions the song detail's comment zone once, on the first pre-draw after layout, and stores
 * its measured height and Y on the fragment.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final SongDetailFragment fragment;

    LayoutPreDrawListener(SongDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    // On first layout, moves the comment zone just below its laid-out position
    @Override
    public boolean onPreDraw()
    {
        if (!this.fragment.laidOut)
        {
            // Example: height 400 and Y 1000 give a bottom of 1400, so the zone moves down by
            // exactly its own height; setY works through translationY, so from zero translation
            // this leaves translationY equal to the height, the end point that slideComments
            // animates to and from.
            this.fragment.zoneHeight = (float)this.fragment.commentZone.getHeight();
            this.fragment.zoneY = this.fragment.commentZone.getY();
            this.fragment.zoneBottom = this.fragment.zoneHeight + this.fragment.zoneY;
            this.fragment.commentZone.setY(this.fragment.zoneBottom);
            this.fragment.commentZone.setVisibility(View.VISIBLE);
            // The listener is never removed, so this flag keeps later pre-draws from moving the
            // zone again; returning true lets every frame draw.
            this.fragment.laidOut = true;
        }
        return true;
    }
}

/*
 * On any touch of the view it is attached to, hides the keyboard of searchInput. It returns false,
 * so the touch still goes on to the view's own handling.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.MotionEvent;
import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            ChooseSongActivity

class SearchTouchListener
    implements android.view.View.OnTouchListener
{

    final ChooseSongActivity activity;

    SearchTouchListener(ChooseSongActivity choosesongactivity)
    {
        super();
        activity = choosesongactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        AppHelper.hideKeyboard(activity.searchInput);
        return false;
    }
}

/*
 * Hosts a fragment in one of four container IDs, placing it with a replace transaction when the
 * view first attaches to a window. The constructor begins a transaction from the context, which
 * therefore has to be an Activity; a transaction given to setFragmentTransaction takes precedence.
 * setFragment has to come before attachment, and the attached flag limits the commit to one per
 * instance.
 */
package com.obvolin.xuerenmusic.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;

/**
 * Fragment布局
 *
 */
public class FragmentLayout extends RelativeLayout {

    /**
     * Fragment
     */
    private Fragment fragment;

    /**
     * 被赋予的容器索引
     */
    private int containerIndex;

    /**
     * 容器ID
     */
    private int[] containerIds = {R.id.fragment_layout1, R.id.fragment_layout2, R.id.fragment_layout3, R.id.fragment_layout4};

    /**
     * 事务
     */
    private android.app.FragmentTransaction transaction;
    /**
     * When non-null, used instead of the transaction begun in the constructor.
     */
    private android.app.FragmentTransaction customTransaction = null;

    /**
     * 是否已经附着
     */
    private boolean attached = false;

    public FragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        transaction = ((Activity) context).getFragmentManager().beginTransaction();
    }

    /**
     * 设置fragment
     *
     * @param fragment 要显示的fragment
     * @param containerIndex 容器索引
     */
    public void setFragment(Fragment fragment, int containerIndex) {
        this.fragment = fragment;
        this.containerIndex = containerIndex;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // containerIndex must lie in 0 to 3 to index containerIds; commitAllowingStateLoss lets
        // the commit proceed even after the activity state has been saved.
        if (!attached && fragment != null) {
            (customTransaction == null ? transaction : customTransaction).replace(containerIds[containerIndex], fragment).commitAllowingStateLoss();
            Log.i("ss", fragment + ", " + containerIds[containerIndex] + ", " + containerIndex);
            attached = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置事务
     */
    public void setFragmentTransaction(FragmentTransaction transaction) {
        this.customTransaction = transaction;
    }
}

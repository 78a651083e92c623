/*
 * Holds one barrage view and its travel time in milliseconds. The time is drawn once in the
 * constructor: nextInt(3000) gives 0–2999, plus 3000, so the range is 3000–5999.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.view.BarrageItemLayout;

import java.util.Random;

/**
 * 弹幕项
 */
class BarrageItem {
    final BarrageFragment owner;
    public int duration;    // 弹幕移动时长
    public BarrageItemLayout barrageView;

    public BarrageItem(BarrageFragment owner, BarrageItemLayout barrageView) {
        this.owner = owner;

        // 时长为3～6s
        duration = new Random().nextInt(3000) + 3000;
        this.barrageView = barrageView;
    }
}

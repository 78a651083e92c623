package com.obvolin.xuerenmusic.view;

/**
 * Receives -1 for all, 0 for woman or 1 for man.
 */
public interface SexSelectListener {

    /**
     * 选中性别
     *
     * @param sex sex
     */
    void onSexSelected(int sex);
}

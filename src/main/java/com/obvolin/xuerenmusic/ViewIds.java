package com.obvolin.xuerenmusic;

/**
 * View id 常量
 */
public final class ViewIds {
    /**
     * Each constant copies an R.id value so code can refer to these views through ViewIds;
     * renaming a layout id requires changing the matching line here.
     */
    public static final int smile_page_one = R.id.smile_page_one;
    public static final int smile_page_two = R.id.smile_page_two;
    public static final int smile_page_three = R.id.smile_page_three;
    public static final int smile_page_four = R.id.smile_page_four;
    public static final int smile_page_five = R.id.smile_page_five;
    public static final int bomb_page = R.id.bomb_page;
    public static final int bomb_page_one = R.id.bomb_page_one;
    public static final int bomb_info_page = R.id.bomb_info_page;
    public static final int bomb_info_page_one = R.id.bomb_info_page_one;
    public static final int bomb_preview_page = R.id.bomb_preview_page;
    public static final int bomb_preview_page_one = R.id.bomb_preview_page_one;
    public static final int smile_page = R.id.smile_page;

    /**
     * 相册相关
     **/
    public static final int inner_icon_id = R.id.inner_icon_id;
    public static final int inner_preview_id = R.id.inner_preview_id;
    public static final int inner_ablum_name = R.id.inner_ablum_name;
    public static final int inner_ablum_id = R.id.inner_ablum_id;

    public static final int square_filter = R.id.square_filter;
    public static final int square_filter_mask = R.id.square_filter_mask;
    public static final int square_filter_color_bg = R.id.square_filter_color_bg;

    public static final int talk_default_prologue = R.id.talk_default_prologue;
}

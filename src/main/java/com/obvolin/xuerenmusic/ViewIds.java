package com.obvolin.xuerenmusic;

/**
 * String-array id constants, read by field name
 */
public final class ViewIds {
    /**
     * Each constant copies an R.array id. Array items name these fields, and AppHelper.getIntField
     * reads them by name to load the string array behind each name.
     */
    public static final int smile_page_one = R.array.smile_page_one;
    public static final int smile_page_two = R.array.smile_page_two;
    public static final int smile_page_three = R.array.smile_page_three;
    public static final int smile_page_four = R.array.smile_page_four;
    public static final int smile_page_five = R.array.smile_page_five;
    public static final int bomb_page = R.array.bomb_page;
    public static final int bomb_page_one = R.array.bomb_page_one;
    public static final int bomb_info_page = R.array.bomb_info_page;
    public static final int bomb_info_page_one = R.array.bomb_info_page_one;
    public static final int bomb_preview_page = R.array.bomb_preview_page;
    public static final int bomb_preview_page_one = R.array.bomb_preview_page_one;
    public static final int smile_page = R.array.smile_page;

    /**
     * 相册相关
     **/
    public static final int inner_icon_id = R.array.inner_icon_id;
    public static final int inner_preview_id = R.array.inner_preview_id;
    public static final int inner_ablum_name = R.array.inner_ablum_name;
    public static final int inner_ablum_id = R.array.inner_ablum_id;

    public static final int square_filter = R.array.square_filter;
    public static final int square_filter_mask = R.array.square_filter_mask;
    public static final int square_filter_color_bg = R.array.square_filter_color_bg;

    public static final int talk_default_prologue = R.array.talk_default_prologue;
}

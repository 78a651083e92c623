/*
 * A guide overlay that pages through drawable images in a ViewPager, with a row of clickable dots
 * and an exit button shown only on the last page. After inflation it finds its children and builds
 * the pager from guideType, which is still -1 at that point. So no pages are added yet, and the
 * dots follow the default square guide array. setGuidePicRes then picks a set by type (0 square, 1
 * user detail), appends its pages and rebuilds the dots. The selection moves through the
 * package-visible setCurDot and setCurView.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 引导布局
 *
 */
public class GuideLayout extends RelativeLayout {

    /**
     * 点状图片
     */
    private ImageView[] dots;

    /**
     * -1 matches no case in selectGuides; setGuidePicRes overwrites it.
     */
    private int guideType = -1;

    /**
     * 引导图片排序
     */
    private static final int[] userDetailGuides = {R.drawable.user_detail_guide1, R.drawable.user_detail_guide2,
            R.drawable.user_detail_guide3, R.drawable.user_detail_guide4};

    private static final int[] squareGuides = {R.drawable.sqaure_guide1, R.drawable.sqaure_guide2};
    /**
     * 上一个选中的dot的索引号
     */
    private int currentDot;
    /**
     * 退出
     */
    private TextView exitButton;
    /**
     * 主view的数据适配器
     */
    private GuidePagerAdapter pagerAdapter;
    /**
     * 主view
     */
    private ViewPager viewPager;
    /**
     * 引导页视图
     */
    private ArrayList pageViews;

    /**
     * 引导状态改变监听
     */
    private EmptyMarkerInterface changeListener;

    /**
     * 引导图资源
     */
    private int[] guideRes = squareGuides;

    /**
     * 退出点击监听
     */
    private OnClickListener exitClickListener = new GuideLayoutNoOpClickListener(this);

    /**
     * 页面改变监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

    /**
     * 小点点击事件
     */
    private OnClickListener dotClickListener = new GuideDotClickListener(this);

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // The list is passed to the adapter below; inflatePages appends to it, and setGuidePicRes
        // then notifies the adapter.
        pageViews = new ArrayList();

        viewPager = (ViewPager) findViewById(R.id.dg_viewpager);
        pagerAdapter = new GuidePagerAdapter(this, pageViews);

        exitButton = (TextView) findViewById(R.id.dg_tv_exit);

        // 监听
        exitButton.setOnClickListener(exitClickListener);
    }

    /**
     * 设置viewpager
     */
    private void setupPager() {
        // 添加视图
        selectGuides();

        // 设置适配器
        viewPager.setAdapter(pagerAdapter);
        // 设置监听
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void selectGuides(){
        // Types other than 0 and 1 add no pages but still rebuild the dots for whatever guideRes
        // currently holds.
        switch (guideType){
            case 0:
                guideRes = squareGuides;
                // 添加默认view
                inflatePages();
                break;
            case 1:
                guideRes = userDetailGuides;
                inflatePages();
                break;
        }
        // 创建小点点
        buildDots();
    }

    /**
     * 添加默认数据
     */
    private void inflatePages(){
        // Appends one page per drawable in guideRes, each inflated with the application context.
        for (int i = 0; i < guideRes.length; i++) {
            View v = LayoutInflater.from(SnowManApp.getInstance().getApplicationContext()).
                    inflate(R.layout.item_guides, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.dg_iv);
            ImageLoaderHelper.displayDrawable(guideRes[i], imageView);
            pageViews.add(v);
        }
    }

    /**
     * 构建点点样式
     */
    private void buildDots(){
        // 获取容器
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dg_ll_points);
        // 移除所有小点点
        linearLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        dots = new ImageView[guideRes.length];
        for (int i = 0; i < dots.length; i++) {
            ImageView imageView = new ImageView(SnowManApp.getInstance().getApplicationContext());
            imageView.setClickable(true);
            ImageLoaderHelper.displayDrawable(R.drawable.guide_point_selector, imageView);
            imageView.setLayoutParams(layoutParams);
            // The first dot keeps plain wrap_content params; every later dot gets a left margin
            // from point_margin_left. Each dot is tagged with its index and shares one click
            // listener.
            if (i != 0) {
                LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                marginParams.leftMargin = (int) getResources().getDimension(R.dimen.point_margin_left);
                imageView.setLayoutParams(marginParams);
            }
            imageView.setEnabled(true);
            imageView.setOnClickListener(dotClickListener);
            imageView.setTag(i);
            dots[i] = imageView;
            linearLayout.addView(imageView);
        }
        // Selection is shown by the disabled state: dot 0 starts disabled and the rest enabled,
        // and setCurDot keeps exactly one dot disabled.
        currentDot = 0;
        dots[currentDot].setEnabled(false);
    }

    final void setCurDot(int positon) {
        // Out-of-range or unchanged positions are ignored, so the exit button is only re-evaluated
        // on a real change; e.g. with 4 dots, 4 is rejected and 3 shows the exit button.
        if (positon < 0 || positon > dots.length - 1 || currentDot == positon) {
            return;
        }
        dots[positon].setEnabled(false);
        dots[currentDot].setEnabled(true);

        currentDot = positon;
        // 调整退出按钮状态
        setExitBtIsShow(currentDot);
    }

    final void setCurView(int position) {
        // Bounds come from the current guideRes; positions in range are handed to the ViewPager.
        if (position < 0 || position >= guideRes.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }


    private void setExitBtIsShow(int selectedItem) {
        // Visible only at the last index of guideRes, e.g. index 1 of the two square guides.
        exitButton.setVisibility(selectedItem == guideRes.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are found first because setupPager needs viewPager, the adapter and the dot
        // container.
        initViews();
        setupPager();
    }

    /**
     * 设置gui改变监听
     */
    public void setGuideChangeIntf(EmptyMarkerInterface listener) {
        this.changeListener = listener;
    }

    /**
     * 设置引导大图
     *
     * @param type 引导类型
     */
    public void setGuidePicRes(int type) {
        this.guideType = type;
        // Adds the chosen type's pages and rebuilds the dots, resetting the dot selection to 0;
        // the adapter is then told the data changed so the pager shows the new pages.
        selectGuides();
        if(pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Base for screens with a row of text tabs above a pager, where each page wraps a child fragment.
 * onCreateView builds it in order: initPager gets the subclass fragments and wraps each in an
 * inflated FragmentLayout; initTabs creates one TextView per title; initIndicator sizes the
 * underline from the screen width and the title count; initViews lets the subclass finish. Only
 * then is ready set, which the page change listener checks before reacting. Tabs and pages are
 * matched by index, and a tab click is mapped back to its index by the tab's text.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.HttpRequest;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.view.FragmentLayout;
import com.obvolin.xuerenmusic.view.MusicViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TabPagerFragment extends BaseFragment {

    MusicViewPager viewPager;
    /**
     * Maps each tab index (an Integer) to its TextView; filled in initTabs.
     */
    Map tabViews;
    /**
     * Page views, one per child fragment, in fragment order.
     */
    List<View> layouts;
    ImageView indicator;
    int currentPage;
    int tabWidth;
    /**
     * Pixel offset from the previous scroll event, used to tell the drag direction.
     */
    float lastOffset = 0;
    /**
     * Set at the end of onCreateView; the page listener ignores scrolling and selection before
     * then.
     */
    boolean ready;

    protected LinearLayout tabContainer;
    private RelativeLayout tabBar;
    private ViewPageAdapter pagerAdapter;
    private String[] titles;
    private List fragmentList;
    /**
     * Page layouts by index: buildLayouts takes entry i for fragment i, so the fragment count must
     * not exceed this array's length.
     */
    private int[] layoutIds = new int[] {
        R.layout.fragmentlayout1, R.layout.fragmentlayout2
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    private View.OnClickListener tabClickListener = new TabClickListener2(this);

    void highlightTab(int position) {
        // Loops by index over the map, so its keys must run from 0 to size - 1, as initTabs puts
        // them.
        for (int i = 0; i < tabViews.size(); i++) {
            ((TextView) tabViews.get(i))
                  .setTextColor(position == i ? getResources().getColor(R.color.song_title_color_enable) : getResources().getColor(R.color.main_color));
        }
    }

    private void bindTabBar(View view) {
        tabBar = (RelativeLayout) view.findViewById(R.id.fl_tab);
    }

    private void buildLayouts() {
        layouts = new ArrayList<View>();
        // A missing or empty fragment list leaves an empty layout list rather than null.
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        int count = fragmentList.size();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout;
        for (int index = 0; index < count; index++) {
            layout = inflater.inflate(layoutIds[index], null);
            if (layout != null) {
                ((FragmentLayout) layout).setFragment((Fragment) fragmentList.get(index), index);
                layouts.add(layout);
                LogHelper.logMessage("testLayoutList", ((View) layouts.get(0)).getClass().toString());
            }
        }
    }

    private void initTabs(View view) {
        titles = getTitles();

        tabContainer = (LinearLayout) view.findViewById(R.id.ll_text);

        // A null titles array creates no tabs.
        int count = titles != null ? titles.length : 0;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1f;

        TextView tabText;
        tabViews = new HashMap();
        for (int i = 0; i < count; i++) {
            tabText = new TextView(getActivity());
            tabText.setLayoutParams(params);
            tabText.setTextSize(16);
            tabText.setTextColor(0 == i ? getResources().getColor(R.color.song_title_color_enable) : getResources().getColor(R.color.main_color));
            tabText.setGravity(Gravity.CENTER);
            if (0 != i) {
                // Each later tab gets its own params object, so its start margin does not also
                // shift the first tab, which keeps the earlier object.
                params = new LinearLayout.LayoutParams(params.width, params.height, params.weight);
                params.setMarginStart((int) getResources().getDimension(R.dimen.title_text_margin));
                tabText.setLayoutParams(params);
            }
            tabText.setText(titles[i]);
            tabText.setOnClickListener(this.tabClickListener);
            tabText.setOnTouchListener(createTouchListener());

            tabContainer.addView(tabText);
            // Keys are Integer indexes, matching the lookups in highlightTab.
            tabViews.put(i, tabText);
        }

        highlightTab(currentPage);
    }

    private void initIndicator(View view) {
        indicator = (ImageView) view.findViewById(R.id.down_strip);

        int tabWidthMargin = HttpRequest.dpToPx(getActivity(), 30);
        // Each tab gets an equal share of the screen width minus both margins: 1080 px wide with a
        // 90 px margin and 2 titles gives (1080 - 180) / 2 = 450. Titles must be non-empty here,
        // although initTabs accepts null.
        this.tabWidth = (getActivity().getWindowManager().getDefaultDisplay().getWidth() - tabWidthMargin * 2) / this.titles.length;

        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) indicator.getLayoutParams();
        params.width = tabWidth;
        params.height = HttpRequest.dpToPx(getActivity(), 2);
        indicator.setX(tabWidthMargin);
        indicator.setLayoutParams(params);
        indicator.setBackgroundColor(Color.WHITE);
        // Starts on the first page, matching the indicator at the left margin.
        this.currentPage = 0;
    }

    public int indexOfTab(TextView tab) {
        // Matches by text, so two tabs with the same title both resolve to the first.
        String text = tab.getText().toString();
        int len = titles != null ? titles.length : 0;
        for (int i = 0; i < len; i++) {
            if (titles[i].equals(text)) {
                return i;
            }
        }
        return -1;
    }

    protected abstract List createFragments();

    protected abstract void initViews(View view);

    protected abstract void onTabSelected(int position);

    protected void initPager(View view) {
        bindTabBar(view);
        // fragmentList must hold at least one fragment, because the log line reads element 0.
        fragmentList = createFragments();
        LogHelper.logMessage("testFragments", ((Fragment) fragmentList.get(0)).getClass().toString());
        buildLayouts();
        viewPager = (MusicViewPager) view.findViewById(R.id.view_pager);
        pagerAdapter = new ViewPageAdapter(this);

        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so off-screen fragments are not torn down.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        Log.i("ViewPageFragment", "InitViewPager mFragmentList.size()=" + fragmentList.size());
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    protected abstract String[] getTitles();

    protected abstract View.OnTouchListener createTouchListener();

    protected void setPage(int page) {
        this.viewPager.setCurrentItem(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager, null);

        // Order matters: initIndicator divides by the titles that initTabs loads, and initViews
        // runs once the shared views exist.
        initPager(view);
        initTabs(view);
        initIndicator(view);
        initViews(view);

        // Set last so page events fired during setup are ignored.
        ready = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

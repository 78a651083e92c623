/*
 * Shows the square user list. ContactPager supplies the users, SquareDataListener2 copies them
 * into items for SquareGridAdapter, and helper listeners handle pulls, scroll paging, taps,
 * retries and the sex filter. onCreate sets up state, onCreateView binds views, and onResume
 * registers the data listener and loads current data. The refresh and scroll listeners write the
 * paging state lastId and sortType. The loading flag lets reloadData start one refresh at a time,
 * until stopRefreshing sets it again.
 */
package com.obvolin.xuerenmusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.ContactPagerListener;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.SexMenuPopup;
import com.obvolin.xuerenmusic.view.SexSelectListener;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipyRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广场用户列表
 */
public class SquareFragment2 extends BaseFragment {

    /**
     * Found in bindListViews; addFooter relies on it being set first.
     */
    private ListView listView;

    /**
     * 下拉刷新
     */
    SwipyRefreshLayout refreshLayout;

    /** 列表适配器 */
    SquareGridAdapter adapter;

    /** 列表数据 */
    List <UserInfo2> items;

    /** 选项 */
    UserInfo2 selectedUser;

    /**
     * Built in onCreate from the activity; onCreateView uses its own inflater parameter instead.
     */
    LayoutInflater inflater;

    /** 底部项 */
    private View footView;

    /** 底部项高度 */
    private int footHeight;

    /** 性别 */
    int sex = -1;

    /** 最后一项Id */
    long lastId;

    /** 最大Id */
    long maxId;

    /** 排序类型 */
    int sortType;

    /** 特殊Id */
    int especialId;

    /** 正在刷新 */
    boolean refreshing = false;

    /** 可以重新加载 */
    boolean loading;

    /** 空布局 */
    RelativeLayout emptyLayout;

    /**
     * Network error layout, shown when offline at view creation or on a top pull, and hidden by
     * SquareDataListener2 after a load.
     */
    RelativeLayout netErrorLayout;

    /**
     * Parts of the error UI. Tapping netErrorView retries and loadingView shows progress;
     * NetRetryClickListener2 and NetRetryDelayRunnable swap the two.
     */
    LinearLayout netErrorView, loadingView;

    /** 空列表提示栏 */
    TextView emptyRemindText;

    /** 性别过滤 */
    ImageButton filterButton;

    /**
     * Built in initFilter only while the activity is alive; SexFilterClickListener shows it.
     */
    SexMenuPopup filterDialog;

    /**
     * These listeners are created by field initializers before onCreate, and each keeps this
     * fragment as its owner.
     */
    private SwipyRefreshListener refreshListener = new RefreshListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    private View.OnClickListener sexClickListener = new SexFilterClickListener(this);

    private SexSelectListener sexSelectListener = new SexSelectListener2(this);

    private AbsListView.OnScrollListener scrollListener = new ScrollLoadListener(this);

    private void bindEmptyViews(View view) {
        emptyLayout = (RelativeLayout) view.findViewById(R.id.default_empty_layout);
        emptyRemindText = (TextView) view.findViewById(R.id.tv_empty_remind);
    }

    /**
     * Ends the spinner and sets loading so reloadData may trigger another refresh. It is called on
     * every ContactPager outcome and when offline at creation.
     */
    final void stopRefreshing() {
        loading=true;
        refreshLayout.setRefreshing(false);
    }

    private void bindNetViews(View view) {
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.sq_net_not_avaliable);
        netErrorView = (LinearLayout) view.findViewById(R.id.ll_net_not_avaliable);
        loadingView = (LinearLayout) view.findViewById(R.id.ll_loading);

        netErrorView.setOnClickListener(new NetRetryClickListener2(this));
    }

    /**
     * sortType -1 and lastId Long.MAX_VALUE are the same values the listeners restore for a fresh
     * load. Collections.synchronizedList locks each single call, but clear followed by addAll is
     * not one atomic step.
     */
    private void initState() {

        sortType = -1;

        lastId = Long.MAX_VALUE;

        items = Collections.synchronizedList(new ArrayList <UserInfo2>());
    }

    /**
     * listView must be found before addFooter uses it, and the footer is added before setAdapter.
     * loadEspecial is started last, once the list is wired.
     */
    private void bindListViews(View view) {

        filterButton = (ImageButton) view.findViewById(R.id.sf_filter);
        filterButton.setOnClickListener(sexClickListener);

        listView = (ListView) view.findViewById(R.id.fs_listview);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.fs_swipy);
        refreshLayout.setOnRefreshListener(refreshListener);

        adapter = new SquareGridAdapter(this);
        addFooter(); // 添加页脚

        listView.setAdapter(adapter);

        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        loadEspecial();
    }

    private ContactPagerListener dataListener = new SquareDataListener2(this);

    /**
     * The data listener is registered before reading so later ContactPager results reach this
     * fragment. With no cached contacts a refresh is requested, and the cached list, possibly
     * empty, is still copied into items.
     */
    private void loadData() {
        ContactPager.getInstance().setListener(dataListener);
        items.clear();
        List<UserInfo2> data = ContactPager.getInstance().getContacts();
        if (data.size()==0){//没有数据时主动刷新
            ContactPager.getInstance().refresh();
        }
        items.addAll(data);
    }

    /** 初始化性別過濾功能 */
    private void initFilter() {
        // If the fragment is detached or the activity is finishing, it returns early and
        // filterDialog stays unset.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }

        filterDialog = new SexMenuPopup(getActivity(),
                sex, sexSelectListener);
    }

    /**
     * The id comes from a string resource. A value that does not parse throws
     * NumberFormatException, caught below, and no request is made. Otherwise the task is built
     * from EspecialSupplier through fromCallableOnIo and EspecialCallback through doOnNextOnMain.
     */
    private void loadEspecial() {
        try {
            especialId = Integer.parseInt(getString(R.string.especial_id));
            Observable.create()
                    .fromCallableOnIo(new EspecialSupplier(this))
                    .doOnNextOnMain(new EspecialCallback(this))
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 创建列表底部布局 */
    private void addFooter() {
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.footview_dragrefresh, null);
        listView.addFooterView(footView);
    }

    /** 隐藏列表底部布局 */
    final void hideFooter() {
        // Height is forced to 1 and visibility to GONE; the params check skips the height change
        // while the view has no layout params yet.
        if (null != footView) {

            if (footView.getLayoutParams() != null) {
                footView.getLayoutParams().height = 1;
            }

            footView.setVisibility(View.GONE);
        }
    }

    /**
     * 重新加载数据──目前用于性别过滤改变
     */
    public void reloadData() {
        // loading is cleared here and set again by stopRefreshing, so taps before a load finishes
        // do nothing. Because it starts false, a filter change before the first stopRefreshing is
        // ignored.
        if (loading) {
            try {
                loading = false;
                ContactPager.getInstance().refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initState must run before onCreateView and onResume, because loadData and the listeners
        // use items, lastId and sortType.
        initState();
        inflater = LayoutInflater.from(getActivity());
        footHeight = (int) getResources().getDimension(R.dimen.footview_height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_square, null);
        // bindListViews runs first because it creates refreshLayout and the adapter. bindNetViews
        // runs before the offline check because that check shows netErrorLayout and calls
        // stopRefreshing, which needs refreshLayout.
        bindListViews(view);
        bindEmptyViews(view);
        initFilter();
        bindNetViews(view);

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

        if (!HttpHelper.isNetworkAvailable()) {
            netErrorLayout.setVisibility(View.VISIBLE);

            stopRefreshing();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, re-registering the data listener and refilling items from
        // ContactPager.
        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregisters so that ContactPager no longer calls into this destroyed fragment.
        ContactPager.getInstance().setListener(null);
        super.onDestroy();
    }
}

/*
 * Hosts a three-page message screen (receive, request and other messages) with a row of tab labels
 * kept in step with a view pager. Tab index, page index and child-fragment slot all use the same
 * order 0, 1, 2, so a tab's tag can be passed straight to the pager. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, pushes badge and list refreshes. The root view
 * is built once and reused; the page layouts are rebuilt every time the view is recreated.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.view.FragmentLayout;
import com.obvolin.xuerenmusic.view.MusicViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MsgManagerFragment extends BaseFragment {

    private View rootView;

    private TextView[] controlTexts;

    private int[] controlTextIds = new int[]{R.id.fm_receive_control_text, R.id.fm_request_control_text, R.id.fm_other_control_text};

    /**
     * Stored as each tab's view tag; TabClickListener reads it back as the page to show.
     */
    private int[] controlTags = new int[]{0, 1, 2};

    /**
     * The tab now shown. Its badge is not updated while it stays selected.
     */
    private int selectedPos = 0;

    MusicViewPager viewPager;

    private MsgPagerAdapter pagerAdapter;

    /**
     * FragmentLayout pages that MsgPagerAdapter reads directly. It must hold at least three
     * entries before bindPageLayouts reads indexes 0 to 2.
     */
    List pageLayouts = new ArrayList();

    private int[] pageLayoutIds = new int[]{
            R.layout.fragmentlayout1, R.layout.fragmentlayout2, R.layout.fragmentlayout3
    };

    /**
     * Page to jump to once the view is ready, or -1 for none. SelectPageRunnable consumes it and
     * resets it.
     */
    int pendingPos = -1;

    private TextView receiveRedDot;

    private TextView otherRedDot;

    private RequestInvitationFG requestFragment;

    ReceiveInvitationFg receiveFragment;

    OtherMsgFg otherFragment;

    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new MsgPageChangeListener(this);

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    private BroadcastReceiver msgReceiver = new MsgBroadcastReceiver(this);

    /**
     * Tabs must be bound before selectTab runs, because it reads the label array and both red-dot
     * views.
     */
    private void setupViews(View rootView) {
        bindTabs(rootView);
        setupPager(rootView);
        selectTab(selectedPos);
    }

    // Lets the separate tab listener reach the private selectTab
    static void selectTab(MsgManagerFragment fragment, int pos) {
        fragment.selectTab(pos);
    }

    /**
     * Marks only the tab at pos as selected and hides that tab's badge; tab 1 has no badge.
     * Selecting tab 2 also asks MessageManager to refresh notices.
     */
    private void selectTab(int pos) {
        this.selectedPos = pos;
        for (int i = 0; i < controlTexts.length; i++) {
            controlTexts[i].setSelected(i == pos);
        }
        if (selectedPos == 0) {
            receiveRedDot.setVisibility(View.INVISIBLE);
        } else if (selectedPos == 2) {
            otherRedDot.setVisibility(View.INVISIBLE);
            MessageManager.getInstance().refreshNotices();
        }
    }

    private void bindTabs(View rootView) {
        controlTexts = new TextView[controlTextIds.length];
        // Bounded by both arrays, so every label that is found also gets a tag.
        for (int i = 0; i < controlTextIds.length && i < controlTags.length; i++) {
            controlTexts[i] = (TextView) rootView.findViewById(controlTextIds[i]);
            controlTexts[i].setOnClickListener(tabClickListener);
            controlTexts[i].setTag(controlTags[i]);
        }
        otherRedDot = (TextView) rootView.findViewById(R.id.fm_other_control_red);
        receiveRedDot = (TextView) rootView.findViewById(R.id.fm_receive_control_red);
    }

    /**
     * The child fragments and the adapter are created only on the first call and are reused when
     * the view is recreated.
     */
    private void setupPager(View rootView) {
        createPageLayouts();
        viewPager = (MusicViewPager) rootView.findViewById(R.id.fm_viewpager);
        if (requestFragment == null) {
            requestFragment = new RequestInvitationFG();
        }
        if (receiveFragment == null) {
            receiveFragment = new ReceiveInvitationFg();
        }
        if (otherFragment == null) {
            otherFragment = new OtherMsgFg();
        }
        // Needs the three fragments above to exist, since each page layout receives one of them.
        bindPageLayouts();
        if (pagerAdapter == null) {
            pagerAdapter = new MsgPagerAdapter(this);
        }
        viewPager.setAdapter(pagerAdapter);
        // Removing before adding keeps a single registration when setupPager runs again on a
        // reused root view.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void createPageLayouts() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < pageLayoutIds.length; i++) {
            // Each page gets its own child-manager transaction, handed to the layout before a
            // fragment is set on it.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            FragmentLayout p = (FragmentLayout) inflater.inflate(pageLayoutIds[i], null);
            p.setFragmentTransaction(fragmentTransaction);
            if (p != null) {
                pageLayouts.add(p);
            }
        }
    }

    private void bindPageLayouts() {
        // Slots are page 0 receive, page 1 request and page 2 other, the same order as the tabs.
        FragmentLayout receivePos = (FragmentLayout) pageLayouts.get(0);
        receivePos.setFragment(receiveFragment, 0);

        FragmentLayout requestPos = (FragmentLayout) pageLayouts.get(1);
        requestPos.setFragment(requestFragment, 1);

        FragmentLayout othermsgPos = (FragmentLayout) pageLayouts.get(2);
        othermsgPos.setFragment(otherFragment, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ddd","MsgManagerFg onCreate");
        registerReceiver3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires everything. Later calls keep the root view and clear
        // the page list before rebuilding it. Without the clear the list would grow to six
        // entries, and indexes 0 to 2 would still point at the old layouts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_msgmanager, null);
            setupViews(rootView);
        } else {
            pageLayouts.clear();
            setupPager(rootView);
        }
        updateOtherBadge();
        updateReceiveBadge();
        scheduleSelectPage();
        return rootView;
    }

    /**
     * Registers five actions. br_comment_like and br_talk_end_like both fall through to the
     * other-messages branch of MsgBroadcastReceiver.
     */
    private void registerReceiver3() {
        IntentFilter iff = new IntentFilter();
        iff.addAction("br_receive_talk");
        iff.addAction("br_comment_like");
        iff.addAction("br_talk_end_like");
        iff.addAction("br_user_state_change");
        iff.addAction("br_invalid_receive_info");
        getActivity().registerReceiver(msgReceiver, iff);
    }

    private void scheduleSelectPage() {
        // Applies any pending page 400 ms after the view is returned, posted on the calling
        // thread's looper.
        new Handler().postDelayed(new SelectPageRunnable(this), 400);
    }

    public void refreshRequests() {
        // Does nothing while the fragment is not added, or before setupPager has created the child
        // fragments.
        if(isAdded() && requestFragment != null && receiveFragment != null) {
            receiveFragment.refreshList();
            requestFragment.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ddd","MsgManagerFg onDestroy");
        getActivity().unregisterReceiver(msgReceiver);
    }

    /**
     * Only records the page. It takes effect when a scheduled SelectPageRunnable next runs, 400 ms
     * after each onCreateView.
     */
    public void setPendingPage(int pos) {
        this.pendingPos = pos;
    }

    public void updateReceiveBadge() {
        LogHelper.logMessage("mm", "pos=" + selectedPos);
        // Tab 0 keeps its badge hidden while it is shown. Example: on tab 2 with 3 pending
        // receives, the dot shows "3"; with 0 pending it becomes GONE.
        if (selectedPos != 0) {
            int size = MessageManager.getInstance().getPendingReceive().size();
            LogHelper.logMessage("mm", "rec size=" + size);
            if (size > 0) {
                receiveRedDot.setVisibility(View.VISIBLE);
                receiveRedDot.setText(size + "");
            } else {
                receiveRedDot.setVisibility(View.GONE);
            }
        }
    }

    public void updateOtherBadge() {
        // Same rule for tab 2, using MessageManager's notice count. Here a zero count makes the
        // dot INVISIBLE, so it keeps its space in the layout.
        if (selectedPos != 2) {
            int count = MessageManager.getInstance().getNoticeCount();
            if(count > 0) {
                otherRedDot.setVisibility(View.VISIBLE);
                otherRedDot.setText(count + "");
            } else {
                otherRedDot.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the platform Fragment's private mChildFragmentManager to null by reflection after
        // detach. If that field does not exist on the running platform, the error is rethrown
        // unchecked and onDetach fails.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

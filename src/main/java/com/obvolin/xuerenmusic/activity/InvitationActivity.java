/*
 * Shows received and sent invitations as two tabs, each a fragment declared in the layout, with
 * only one tab's container visible at a time. onCreate binds the views, selects the received tab
 * and sets up the shared title bar. onInitialize reloads both lists, and a broadcast intent
 * reloads only the received list.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.fragment.ReceiveInvitationFg;
import com.obvolin.xuerenmusic.fragment.RequestInvitationFG;

public class InvitationActivity extends BaseActivity2 {

    private ReceiveInvitationFg receiveFragment;
    private RequestInvitationFG requestFragment;
    private RelativeLayout receiveLayout;
    private RelativeLayout requestLayout;
    private TextView receiveTab;
    private TextView requestTab;
    private boolean showingReceive;
    private View.OnClickListener tabClickListener = new InvitationTagClickListener(this);

    /**
     * Keeps the two containers and the two tab labels opposite each other; showingReceive records
     * which tab is shown.
     */
    void selectTab(boolean showReceive) {
        this.showingReceive = showReceive;
        this.receiveLayout.setVisibility(showReceive ? View.VISIBLE : View.GONE);
        this.requestLayout.setVisibility(showReceive ? View.GONE : View.VISIBLE);
        this.receiveTab.setSelected(showReceive);
        this.requestTab.setSelected(!showReceive);
    }

    private void initIcons() {
        // These fragments come from the layout through the platform fragment manager, so they can
        // be found only after setContentView has run.
        this.receiveFragment = (ReceiveInvitationFg) getFragmentManager().findFragmentById(R.id.ai_receive_fg);
        this.requestFragment = (RequestInvitationFG) getFragmentManager().findFragmentById(R.id.ai_request_fg);
        this.receiveLayout = (RelativeLayout) findViewById(R.id.ai_receive);
        this.requestLayout = (RelativeLayout) findViewById(R.id.ai_request);
        this.receiveTab = (TextView) findViewById(R.id.ai_tag_receive_tv);
        this.requestTab = (TextView) findViewById(R.id.ai_tag_request_tv);
        this.receiveTab.setOnClickListener(this.tabClickListener);
        this.requestTab.setOnClickListener(this.tabClickListener);
        // Starts on the received tab.
        selectTab(true);
    }

    /**
     * Hides the title bar's plug area, wires the back button and sets the title text.
     */
    private void registerConnectivityReceiver() {
        ((LinearLayout) findViewById(R.id.default_title_plug)).setVisibility(View.GONE);
        ((ImageButton) findViewById(R.id.default_title_back)).setOnClickListener(new InvitationBackClickListener(this));
        ((TextView) findViewById(R.id.default_title_text)).setText(R.string.msg_manager);
    }

    @Override
    protected void onInitialize() {
        this.receiveFragment.refreshList();
        this.requestFragment.refresh();
    }

    @Override
    protected void onBroadcastIntent(Intent intent) {
        // Only the received list is reloaded when a broadcast arrives.
        this.receiveFragment.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        initIcons();
        registerConnectivityReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

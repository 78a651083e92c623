/*
 * Wraps every subclass layout in the shared activity_base frame, which has a title bar area, a
 * main area and a hint strip. setContentView inflates that frame, calls the
 * registerConnectivityReceiver and bindViews hooks, puts the given layout into the main area, and
 * then adds a hidden hint view. onNetworkState shows the network_unavailable hint when the
 * connection drops and hides the strip through registerWeixinReceiver when it returns. A subclass
 * can override initIcons to supply another hint layout. In that case hintText stays null, so
 * showHint calls the registerMusicActionReceiver hook instead of setting any text.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

public class BaseActivity extends BaseActivity2 {

    /** title bar */
    private RelativeLayout titleBar;

    /**
     * Receives the layout passed to setContentView.
     */
    private RelativeLayout mainLayout;

    /**
     * Holds the hint view. It is hidden once setup ends and is shown again only by showHint.
     */
    private RelativeLayout hintLayout;

    /** default hint text view */
    private TextView hintText;

    /** view inflated into the title bar */
    private View contentView;

    /** whether the title bar view has been added */
    private boolean contentAttached = false;

    /**
     * Created inside setContentView, so inflateContentView works only after that call.
     */
    LayoutInflater inflater;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);

        titleBar = (RelativeLayout) findViewById(R.id.base_title);
        hintLayout = (RelativeLayout) findViewById(R.id.base_hint);
        mainLayout = (RelativeLayout) findViewById(R.id.base_main);

        inflater = LayoutInflater.from(this);
        this.registerConnectivityReceiver();

        bindViews();

        // Inflated with a null parent, so the root element's layout_* attributes are ignored and
        // mainLayout supplies default layout params.
        View contentView = inflater.inflate(layoutResID, null);
        mainLayout.addView(contentView);


        addHintView();
    }

    /**
     * inflate the hint view into the hint layout and hide it
     */
    private void addHintView() {
        int iconLayoutRes = initIcons();
        View iconsLayout = inflater.inflate(iconLayoutRes, null);
        hintLayout.addView(iconsLayout);


        // A TextView is looked up only for the default hint layout, which is the layout that has
        // hint_textview.
        if (initIcons() == R.layout.hint_default) {
            hintText = (TextView) iconsLayout.findViewById(R.id.hint_textview);
        }
        hintLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onNetworkState(boolean isConnect) {
        super.onNetworkState(isConnect);
        if (isConnect) {
            registerWeixinReceiver();
        } else {
            showHint(R.string.network_unavailable);
        }
    }

    /**
     * Only the first call inflates. Later calls return the same view even for another layout, so
     * inflateContentView(A) followed by inflateContentView(B) returns A's view both times.
     */
    public View inflateContentView(int layoutRes) {
        if (!contentAttached) {
            contentView = inflater.inflate(layoutRes, null);
            titleBar.addView(contentView);
            contentAttached = true;
        }
        return contentView;
    }

    public void showHint(int hintStringRes) {
        // A null hintText means a custom hint layout from initIcons, so the hook runs instead of
        // setting text. The null check on hintLayout covers calls made before setContentView.
        if (hintText != null) {
            hintText.setText(hintStringRes);
        } else {
            registerMusicActionReceiver();
        }
        if (hintLayout != null) {
            hintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Override point for the hint layout. Only R.layout.hint_default gets its text set by
     * showHint.
     */
    protected int initIcons() {
        return R.layout.hint_default;
    }

    protected void registerConnectivityReceiver() {
    }

    protected void registerMusicActionReceiver() {
    }

    public void registerWeixinReceiver() {
        if (hintLayout != null) {
            hintLayout.setVisibility(View.GONE);
        }
    }

}

/*
 * Displays the text of the "xueren_protocol.txt" asset in a TextView, with a back button. The
 * whole asset is read into one buffer sized by available() and decoded as UTF-8; on an IOException
 * the view is set to an empty string.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * “服务，隐私政策”页面，显示assets中的协议文本
 */
public class ProtocolActivity extends BaseActivity2 {
    private ImageButton backButton;
    private TextView protocolView;
    /**
     * 返回按钮的点击监听
     */
    private View.OnClickListener backClickListener = new ProtocolBackClickListener(this);

    private void loadProtocol() {
        String res = "";
        try {
            InputStream in = getResources().getAssets().open("xueren_protocol.txt");
            // The buffer size comes from available(), and a single read call fills it.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            res = EncodingUtils.getString(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs on the main thread during onCreate.
        protocolView.setText(res);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        protocolView = (TextView) findViewById(R.id.ap_protocol);
        backButton = (ImageButton) findViewById(R.id.ap_back);
        backButton.setOnClickListener(backClickListener);
        loadProtocol();
    }
}

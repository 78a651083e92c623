/*
 * Hosts a single ListeningFragment in the act_listening container and passes it the song id read
 * from the launching intent, which is -1 if absent. It also reads the isListening flag, which
 * nothing here uses.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obvolin.xuerenmusic.R;

public class ListeningActivity_old extends BaseActivity2 {

    private ListeningFragment listeningFragment;
    private boolean isListening;
    private int songId;

    private void initIcons() {
        Intent intent = getIntent();
        this.songId = intent.getIntExtra("songId", -1);
        this.isListening = intent.getBooleanExtra("isListening", true);
        this.listeningFragment = new ListeningFragment();
        // The pages load once their fragments are created, after this asynchronous commit.
        getFragmentManager().beginTransaction().replace(R.id.act_listening, this.listeningFragment).commitAllowingStateLoss();
        // Called on the new fragment instance right after the commit is queued.
        this.listeningFragment.highlightTab(this.songId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_old);
        initIcons();
    }
}

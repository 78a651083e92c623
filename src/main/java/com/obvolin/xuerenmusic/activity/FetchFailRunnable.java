/*
 * Shows a short failure toast on the old login screen; PwdFetchRunnable posts this to the UI
 * thread when the password fetch fails.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.Toast;

import com.obvolin.xuerenmusic.R;

class FetchFailRunnable implements Runnable{

    final PwdFetchRunnable owner;

    FetchFailRunnable(PwdFetchRunnable pwdFetchRunnable) {
        this.owner = pwdFetchRunnable;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.owner.activity, R.string.fail, Toast.LENGTH_SHORT).show();
    }
}

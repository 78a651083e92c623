/*
 * Carries a chat disconnect code to the main thread, where run compares it with codes 207 and 803
 * and queries network availability.
 */
package com.obvolin.xuerenmusic;

import com.obvolin.xuerenmusic.util.HttpHelper;

class DisconnectRunnable implements Runnable {
    final ChatConnectionListener outer;
    final int code;

    DisconnectRunnable(ChatConnectionListener listener, int code) {
        outer = listener;
        this.code = code;
    }

    @Override
    public void run() {
        // 断线后目前不做处理，仅检查网络状态
        if (code == 207
          || code == 803
          || !HttpHelper.isNetworkAvailable()) {
        }
    }
}

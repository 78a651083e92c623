/*
 * Retries the avatar upload every 30 seconds, reposting itself, while the activity's pendingCount
 * is under three.
 */
package com.obvolin.xuerenmusic.activity;

class AvatarRetryRunnable implements Runnable {
    final RegisterActivity activity;

    AvatarRetryRunnable(RegisterActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        // Counts 0, 1 and 2 pass, so at most three retries run.
        if (this.activity.pendingCount < 3) {
            this.activity.pendingCount = this.activity.pendingCount + 1;
            this.activity.uploadAvatar();
            this.activity.handler.postDelayed(this.activity.retryRunnable, 30000);
        }
    }
}

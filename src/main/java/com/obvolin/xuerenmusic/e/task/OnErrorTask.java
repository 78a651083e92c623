/*
 * Runnable that delivers a stored error to its SubscribeOnObserver's downstream observer on the
 * executor's thread.
 */
package com.obvolin.xuerenmusic.e.task;

class OnErrorTask implements Runnable {
    final SubscribeOnObserver parent;
    final Throwable error;

    OnErrorTask(SubscribeOnObserver parent, Throwable error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.downstream.onError(error);
    }
}

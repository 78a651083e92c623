/*
 * Runnable that carries one value to its SubscribeOnObserver's downstream observer, on whichever
 * thread the executor uses.
 */
package com.obvolin.xuerenmusic.e.task;

class OnNextTask implements Runnable {
    final SubscribeOnObserver parent;
    final Object value;

    OnNextTask(SubscribeOnObserver parent, Object value) {
        this.parent = parent;
        this.value = value;
    }

    @Override
    public void run() {
        parent.downstream.onNext(value);
    }
}

/*
 * Hands each value and error to the executor as a task instead of calling downstream directly. The
 * rest of the chain then runs on that executor's thread, without this call waiting for it.
 */
package com.obvolin.xuerenmusic.e.task;

class SubscribeOnObserver implements Observer {
    final SubscribeOnSource parent;
    final Observer downstream;

    SubscribeOnObserver(SubscribeOnSource parent, Observer downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onNext(Object value) {
        parent.executor.execute(new OnNextTask(this, value));
    }

    @Override
    public void onError(Throwable error) {
        parent.executor.execute(new OnErrorTask(this, error));
    }
}

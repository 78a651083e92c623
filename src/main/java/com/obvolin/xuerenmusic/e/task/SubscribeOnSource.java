/*
 * Operator created by subscribeOn(): it wraps each subscriber in a SubscribeOnObserver bound to
 * the chosen executor and subscribes it to the upstream source.
 */
package com.obvolin.xuerenmusic.e.task;

class SubscribeOnSource implements OnSubscribe {
    final Observable upstream;
    final Executor2 executor;

    SubscribeOnSource(Observable upstream, Executor2 executor) {
        this.upstream = upstream;
        this.executor = executor;
    }

    @Override
    public void subscribe(Observer subscriber) {
        SubscribeOnObserver observer = new SubscribeOnObserver(this, subscriber);
        upstream.source.subscribe(observer);
    }
}

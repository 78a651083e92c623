/*
 * Operator created by doOnNext(): subscribing wraps the subscriber in a DoOnNextObserver and
 * subscribes that to the upstream source.
 */
package com.obvolin.xuerenmusic.e.task;

class DoOnNextSource implements OnSubscribe {

    final Observable upstream;
    final Consumer consumer;

    DoOnNextSource(Observable upstream, Consumer consumer) {
        this.upstream = upstream;
        this.consumer = consumer;
    }

    @Override
    public void subscribe(Observer subscriber) {
        DoOnNextObserver observer = new DoOnNextObserver(this, subscriber);
        upstream.source.subscribe(observer);
    }
}

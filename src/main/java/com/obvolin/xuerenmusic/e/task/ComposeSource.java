/*
 * Operator created by compose(): it wraps each subscriber in a ComposeObserver and subscribes that
 * to the upstream source, so subscription travels up the chain.
 */
package com.obvolin.xuerenmusic.e.task;

class ComposeSource implements OnSubscribe {

    final Observable upstream;
    final Transformer transformer;

    ComposeSource(Observable source, Transformer transformer) {
        this.upstream = source;
        this.transformer = transformer;
    }

    public void subscribe(Observer subscriber) {
        ComposeObserver observer = new ComposeObserver(this, subscriber);
        upstream.source.subscribe(observer);
    }
}

/*
 * Operator created by fromCallable(): it holds the callable and subscribes a CallableObserver,
 * wrapping the given subscriber, to the upstream source.
 */
package com.obvolin.xuerenmusic.e.task;

class FromCallableSource implements OnSubscribe {
    final Observable upstream;
    final Callable callable;

    FromCallableSource(Observable upstream, Callable callable) {
        this.upstream = upstream;
        this.callable = callable;
    }

    @Override
    public void subscribe(Observer subscriber) {
        CallableObserver observer = new CallableObserver(this, subscriber);
        upstream.source.subscribe(observer);
    }
}

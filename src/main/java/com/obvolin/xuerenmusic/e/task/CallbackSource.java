/*
 * Subscribes a CallbackObserver upstream in place of the subscriber it is given, so that
 * subscriber receives no signals and results end at the callback.
 */
package com.obvolin.xuerenmusic.e.task;

class CallbackSource implements OnSubscribe {

    final Observable upstream;
    final ResultCallback callback;

    CallbackSource(Observable upstream, ResultCallback callback) {
        this.upstream = upstream;
        this.callback = callback;
    }

    @Override
    public void subscribe(Observer subscriber) {
        CallbackObserver observer = new CallbackObserver(this);
        upstream.source.subscribe(observer);
    }

}

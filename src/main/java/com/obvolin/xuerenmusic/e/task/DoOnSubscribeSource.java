/*
 * Operator created by doOnSubscribe(): it wraps each subscriber in a DoOnSubscribeObserver and
 * subscribes it to the upstream source.
 */
package com.obvolin.xuerenmusic.e.task;

class DoOnSubscribeSource implements OnSubscribe {

    final Observable upstream;
    final Action action;

    DoOnSubscribeSource(Observable source, Action action) {
        this.upstream = source;
        this.action = action;
    }

    public void subscribe(Observer subscriber) {
        DoOnSubscribeObserver observer = new DoOnSubscribeObserver(this, subscriber);
        upstream.source.subscribe(observer);
    }

}

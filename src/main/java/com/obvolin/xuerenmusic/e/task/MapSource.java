/*
 * Operator created by map(): it wraps each subscriber in a MapObserver and subscribes it to the
 * upstream source.
 */
package com.obvolin.xuerenmusic.e.task;

class MapSource implements OnSubscribe {
    final Observable upstream;
    final Function function;

    MapSource(Observable upstream, Function function) {
        this.upstream = upstream;
        this.function = function;
    }

    @Override
    public void subscribe(Observer subscriber) {
        MapObserver observer = new MapObserver(this, subscriber);
        upstream.source.subscribe(observer);
    }
}

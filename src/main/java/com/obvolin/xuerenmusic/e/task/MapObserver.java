/*
 * Applies the mapping function to each value and forwards the result. A Throwable from the
 * function or from downstream.onNext is sent to downstream.onError.
 */
package com.obvolin.xuerenmusic.e.task;

class MapObserver implements Observer {
    final MapSource parent;
    final Observer downstream;

    MapObserver(MapSource parent, Observer subscriber) {
        this.parent = parent;
        this.downstream = subscriber;
    }

    public void onNext(Object value) {
        try {
            Object result = parent.function.apply(value);
            downstream.onNext(result);
        } catch (Throwable ex) {
            downstream.onError(ex);
        }
    }

    public void onError(Throwable error) {
        downstream.onError(error);
    }
}

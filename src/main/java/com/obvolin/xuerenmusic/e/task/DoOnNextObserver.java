/*
 * Passes the value to the consumer, then forwards null downstream rather than the value. An
 * exception from either call is sent to downstream.onError.
 */
package com.obvolin.xuerenmusic.e.task;

class DoOnNextObserver implements Observer {
    final DoOnNextSource parent;
    final Observer downstream;

    DoOnNextObserver(DoOnNextSource parent, Observer subscriber) {
        this.parent = parent;
        this.downstream = subscriber;
    }

    public void onNext(Object value) {
        try {
            parent.consumer.accept(value);
            downstream.onNext(null);
        } catch (Throwable ex) {
            downstream.onError(ex);
        }
    }

    public void onError(Throwable error) {
        downstream.onError(error);
    }

}

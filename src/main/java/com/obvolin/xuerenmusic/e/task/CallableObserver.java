/*
 * Ignores the incoming value and forwards the callable's result instead. A Throwable from the
 * callable, or from downstream.onNext itself, is routed to downstream.onError.
 */
package com.obvolin.xuerenmusic.e.task;

class CallableObserver implements Observer {
    final FromCallableSource parent;
    final Observer downstream;

    CallableObserver(FromCallableSource parent, Observer subscriber) {
        this.parent = parent;
        this.downstream = subscriber;
    }

    public void onNext(Object value) {
        try {
            Object result = parent.callable.call();
            downstream.onNext(result);
        } catch (Throwable ex) {
            downstream.onError(ex);
        }
    }

    public void onError(Throwable error) {
        downstream.onError(error);
    }
}

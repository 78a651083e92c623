/*
 * On a value, hands the downstream observer to the transformer, which then decides what downstream
 * receives. The incoming value is not passed on, and exceptions from transform go to onError.
 */
package com.obvolin.xuerenmusic.e.task;

class ComposeObserver implements Observer {
    final ComposeSource parent;
    final Observer downstream;

    ComposeObserver(ComposeSource parent, Observer subscriber) {
        this.parent = parent;
        this.downstream = subscriber;
    }

    public void onNext(Object value) {
        try {
            parent.transformer.transform(downstream);
        } catch (Throwable ex) {
            downstream.onError(ex);
        }
    }

    public void onError(Throwable error) {
        downstream.onError(error);
    }
}

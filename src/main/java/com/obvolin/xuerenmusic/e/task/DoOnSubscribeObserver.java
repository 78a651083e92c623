/*
 * Runs the action each time a value arrives, then forwards null downstream. The incoming value is
 * dropped, and exceptions from the action or from downstream go to onError.
 */
package com.obvolin.xuerenmusic.e.task;

class DoOnSubscribeObserver implements Observer {

    final DoOnSubscribeSource parent;
    final Observer downstream;

    DoOnSubscribeObserver(DoOnSubscribeSource parent, Observer subscriber) {
        this.parent = parent;
        this.downstream = subscriber;
    }

    public void onNext(Object value) {
        try {
            parent.action.run();
            downstream.onNext(null);
        } catch (Throwable ex) {
            downstream.onError(ex);
        }
    }

    public void onError(Throwable error) {
        downstream.onError(error);
    }
}

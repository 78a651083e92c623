/*
 * End observer of a subscribeWith chain: it delivers the upstream value or error to the
 * ResultCallback and forwards nothing further.
 */
package com.obvolin.xuerenmusic.e.task;

class CallbackObserver implements Observer {

    final CallbackSource parent;

    CallbackObserver(CallbackSource parent) {
        this.parent = parent;
    }

    public void onNext(Object value) {
        try {
            parent.callback.onSuccess(value);
        } catch (Throwable ex) {
            // onSuccess自身抛出的异常也交给onError处理
            parent.callback.onError(ex);
        }
    }

    public void onError(Throwable error) {
        parent.callback.onError(error);
    }
}

/*
 * Observer that discards every value and error it receives.
 */
package com.obvolin.xuerenmusic.e.task;

final class EmptyObserver implements Observer {

    @Override
    public void onNext(Object value) {

    }

    @Override
    public void onError(Throwable error) {

    }

}

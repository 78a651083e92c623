/*
 * Head of chains built by create(): on subscribe it emits a single null on the calling thread.
 */
package com.obvolin.xuerenmusic.e.task;

final class NullSource implements OnSubscribe {
    public void subscribe(Observer observer) {
        observer.onNext(null);
    }

}

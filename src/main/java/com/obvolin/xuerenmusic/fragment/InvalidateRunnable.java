/*
 * Redraws the listening fragment's empty-state text when this task is run from the handler queue.
 */
package com.obvolin.xuerenmusic.fragment;

class InvalidateRunnable implements Runnable{

    final ListeningFragment owner;
    InvalidateRunnable(ListeningFragment o){
        owner=o;
    }

    @Override
    public void run() {
        owner.emptyView.invalidate();
    }
}

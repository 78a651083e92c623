/*
 * Runnable posted by SmileToggleListener that opens the emoji panel of that listener's layout when
 * it runs.
 */
package com.obvolin.xuerenmusic.view;

class SmileZoneShowTask implements Runnable {

    final SmileToggleListener toggleListener;

    SmileZoneShowTask(SmileToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        toggleListener.layout.setSmileZoneState(true);
    }
}

/*
 * Runnable posted by TextSmileToggleListener that opens the emoji panel of that listener's
 * TextSendLayout.
 */
package com.obvolin.xuerenmusic.view;

class TextSmileShowTask implements Runnable {

    final TextSmileToggleListener toggleListener;

    TextSmileShowTask(TextSmileToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        toggleListener.layout.setSmileZoneState(true);
    }
}

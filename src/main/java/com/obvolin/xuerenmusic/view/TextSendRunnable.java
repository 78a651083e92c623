/*
 * Runnable that calls switchPage on the layout with the position captured when it was created.
 */
package com.obvolin.xuerenmusic.view;

class TextSendRunnable implements Runnable {
    final TextSendLayout layout;
    final int position;

    TextSendRunnable(TextSendLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void run() {
        this.layout.switchPage(this.position);
    }
}

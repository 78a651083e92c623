/*
 * Background loop that sleeps on its own monitor while MessageManager has no pending requests or
 * receives. Otherwise, once a second, it expires old requests and broadcasts br_user_state_change.
 */
package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.util.AppHelper;

class UserStateThread extends Thread {
    final MessageManager messageManager;
    private boolean running;

    UserStateThread(MessageManager messageManager) {
        super();
        this.messageManager = messageManager;
        this.running = true;
    }

    @Override 
    public void run() {
        try {
            while(this.running) {
                synchronized(this) {
                    while(true) {
                        if(this.messageManager.pendingRequest.size() == 0 && this.messageManager.pendingReceive.size() == 0) {
                            // wait releases this thread's monitor and returns only after notify or
                            // notifyAll on this same thread object; both lists are then checked
                            // again.
                            this.wait();
                            continue;
                        }
                        break;
                    }
                }

                UserStateThread.sleep(1000L);
                this.messageManager.expireOldRequests();
                AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_user_state_change");
            }
        }
        catch(InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}

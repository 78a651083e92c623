/*
 * Waits for a signed-in user, then fetches up to 20 magic packages and installs those EmojiManager
 * does not have yet. For each missing package, it requests the download URL, stores it on the
 * item, adds the item and installs it, in that order.
 */
package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.MessageList;
import com.obvolin.xuerenmusic.util.RemoteApi;

class InitialSyncTask implements Runnable {
    final EmojiManager emojiManager;

    InitialSyncTask(EmojiManager emojiManager) {
        super();
        this.emojiManager = emojiManager;
    }

    @Override 
    public void run() {
        // Polls once per second; an interrupt is printed and the polling goes on.
        while(CurrentSession.getInstance().getCurrentUser() == null) {
            try {
                Thread.sleep(1000L);
            }
            catch(InterruptedException exception) {
                exception.printStackTrace();
            }
        }

        // Only this one page is requested, starting at cursor Long.MAX_VALUE with a page size of
        // 20.
        MessageList list = RemoteApi.getMagicPackages(CurrentSession.getInstance().getCurrentUserId(), 0x7FFFFFFFFFFFFFFFL, 20, -1);
        if(!BaseResponse.isFailed(list)) {
            for(int i = 0; i < list.items.size(); ++i) {
                BombEmoji bomb = (BombEmoji)list.items.get(i);
                // only packages that are not present yet are fetched and installed
                if(!this.emojiManager.isBombExists(bomb.bombId)) {
                    bomb.downloadUrl = RemoteApi.getEmojiPackage(bomb.bombId, CurrentSession.getInstance().getCurrentUserId()).downloadUrl;
                    this.emojiManager.addBombItem(bomb);
                    this.emojiManager.installBomb(((BombEmoji)list.items.get(i)));
                }
            }
        }
    }
}

/*
 * Orders File objects by last-modified time, oldest first, for sorting through the raw Comparator
 * interface.
 */
package com.obvolin.xuerenmusic.chat;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {
    final EmojiManager emojiManager;

    public FileModifiedComparator(EmojiManager emojiManager) {
        super();
        this.emojiManager = emojiManager;
    }

    /**
     * Older files sort first. Equal modification times return 0.
     */
    public int compareModified(File file1, File file2) {
        long time1 = file1.lastModified(), time2 = file2.lastModified();
        return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
    }

    @Override 
    public int compare(Object file1, Object file2) {
        // Each argument is cast to File, so sorting a list that holds anything else throws
        // ClassCastException.
        return this.compareModified(((File)file1), ((File)file2));
    }
}

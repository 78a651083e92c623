/*
 * Mutable pair of strings with public fields; AlbumDownloadThread adds one keyed file that holds
 * an icon path.
 */
package com.obvolin.xuerenmusic.chat;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }
}

package com.obvolin.xuerenmusic.model;

/**
 * A sticker ("bomb") emoji: filled from the server by RemoteApi, from info.ini or the built-in arrays by EmojiManager.
 */
public class BombEmoji {
    public String bombId;
    public String name;
    /** file name of the sticker inside its bomb directory */
    public String fileName;
    public String downloadUrl;
    public String previewUrl;
    public String localPath;
    public String previewPath;
    public boolean builtin;
    /** the sticker file is on disk at localPath */
    public boolean downloaded;
    /** highlighted in the emoji grid */
    public boolean selected;
    public boolean normal;
    public int downloadTimes;
    public int iconRes;
    public int previewRes;
}

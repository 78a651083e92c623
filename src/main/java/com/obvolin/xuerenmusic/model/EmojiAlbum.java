package com.obvolin.xuerenmusic.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture-emoji album; items hold (name, remote url, local path) per emoji.
 */
public class EmojiAlbum extends BaseResponse {
    public String albumId;
    public String name;
    public String description;
    public String extra;
    public String previewUrl;
    public String iconUrl;
    public String previewPath;
    public String iconPath;
    /** 0: not on disk, 1: partly downloaded, 2: downloaded */
    public int state;
    public int iconRes;
    public int previewRes;
    public boolean builtin;
    public boolean normal;
    public int downloadTimes;
    public List<StringTriple> items = new ArrayList<StringTriple>();
}

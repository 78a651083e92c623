/*
 * Describes one song, filled from two sides: the four-argument constructor builds a local entry
 * from title, artist, audio id and duration and derives an index letter, while copyFrom layers
 * server-side details (tag, color, song id, URLs, extra info) onto it. Equality uses only artist
 * and title, so a local entry and a server entry for the same track compare equal. As a
 * BaseResponse subclass it also carries a status.
 */
package com.obvolin.xuerenmusic.model;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import com.obvolin.xuerenmusic.view.sortedcontact.PinyinUtil;

/**
 * Song info.
 */
public class SongInfo extends BaseResponse {
    // For song list.
    private String artist;
    private String title;

    // For song info
    private String tag;
    private String color;
    /**
     * Public and also settable through setSortIndex; defaults to 0.
     */
    public int sortIndex = 0;
    /**
     * -1 until a server-side id is set or copied in by copyFrom.
     */
    private int songId = -1;
    private String coverUrl;
    private String songUrl;
    private int duration;
    private String firstLetter;
    private int playCount = 0;
    /**
     * -1 until setAudioId runs; the four-argument constructor always sets it.
     */
    private long audioId = -1;
    private SongInfoExtra songInfoExtra = null;
    /**
     * checked has no accessor in this class.
     */
    private boolean checked = false;


    public SongInfo() {
    }

    /**
     * Index letter example: a converted title starting with "x" gives "X"; one starting with "7"
     * stays "7", fails [A-Z] and gives "#"; an empty conversion gives "#". If toPinyin throws, the
     * trace is printed and firstLetter stays null.
     */
    public SongInfo(String title, String artist, long id, int duration) {
        setTitle(title);
        setArtist(artist);
        setAudioId(id);
        setDuration(duration);
        try {
            String str = PinyinUtil.toPinyin(title);
            // Only the first character matters, and upper-casing it before the match lets
            // lowercase letters pass.
            String firstLetter = str.isEmpty() ? "#" : str.substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]"))
                setFirstLetter(firstLetter);
            else
                setFirstLetter("#");
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
    }

    public String getArtist() {
        return artist;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    /**
     * A null argument is ignored. Title, artist, audioId, duration, firstLetter, playCount,
     * sortIndex and checked are kept, and songInfoExtra is shared by reference rather than
     * duplicated.
     */
    public void copyFrom(SongInfo info) {
        if (info != null) {
            tag = info.getTag();
            color = info.getColor();
            songId = info.getSongId();
            coverUrl = info.getCoverUrl();
            songInfoExtra = info.getSongInfoExtra();
            songUrl = info.getSongUrl();
        }
    }

    public void setSongInfoExtra(SongInfoExtra songInfo) {
        this.songInfoExtra = songInfo;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTag() {
        return tag;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setSortIndex(int index) {
        this.sortIndex = index;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Equal when artist and title both match; songId and the other fields are ignored. A null
     * artist or title matches only a null one.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        try {
            if (o instanceof SongInfo) {
                SongInfo songInfo = (SongInfo) o;
                isEqual = same(songInfo.getArtist(), getArtist()) && same(songInfo.getTitle(), getTitle());
            }

        } catch (Exception ee) {
        }

        return isEqual;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public int getSongId() {
        return songId;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public SongInfoExtra getSongInfoExtra() {
        return songInfoExtra;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    /**
     * firstLetter, playCount, sortIndex and checked are left out.
     */
    @Override
    public String toString() {
        return "SongInfo{" +
                "artist='" + artist + '\'' +
                ", title='" + title + '\'' +
                ", tag='" + tag + '\'' +
                ", color='" + color + '\'' +
                ", songID=" + songId +
                ", coverUrl='" + coverUrl + '\'' +
                ", songUrl='" + songUrl + '\'' +
                ", duration=" + duration +
                ", audioID=" + audioId +
                ", songInfoExtra=" + songInfoExtra +
                '}';
    }


}

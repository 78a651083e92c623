/*
 * Detail record for a song, with album, credits, URLs, region, language and popularity fields;
 * SongInfo holds it, and copyFrom shares one instance between SongInfo objects. Only duration,
 * songUrl and lyricUrl can be read back here; the other fields appear only in toString.
 */
package com.obvolin.xuerenmusic.model;

/**
 * Song detail.
 */

public class SongInfoExtra {

    private String song;
    private int artistId;
    /**
     * Kept as text here, while SongInfo keeps duration as an int; this class does no conversion
     * between them.
     */
    private String duration;
    private int albumId;
    private String composer;
    private String lyricist;
    private String album;
    /**
     * Stored separately from bestCover; nothing in this class chooses between the two.
     */
    private String coverUrl;
    /**
     * Separate from SongInfo's own songUrl; copyFrom copies both, independently.
     */
    private String songUrl;
    private String lyricUrl;
    private String country;
    private String language;
    private int hot;
    private String publishTime;
    private int referId;
    private String describe;
    private String bestCover;
    /**
     * listenersCount has neither getter nor setter, so a new instance prints 0.
     */
    private int listenersCount;


    public String getDuration() {
        return duration;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setLyricist(String lyricist) {
        this.lyricist = lyricist;
    }

    public void setReferId(int referId) {
        this.referId = referId;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setBestCover(String bestCover) {
        this.bestCover = bestCover;
    }

    /**
     * The only way to see most fields, since they lack getters.
     */
    @Override
    public String toString() {
        return "SongInfoExtra{" +
                "song='" + song + '\'' +
                ", duration='" + duration + '\'' +
                ", artistID=" + artistId +
                ", albumID=" + albumId +
                ", composer='" + composer + '\'' +
                ", lyricist='" + lyricist + '\'' +
                ", album='" + album + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", songUrl='" + songUrl + '\'' +
                ", lyricUrl='" + lyricUrl + '\'' +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", hot=" + hot +
                ", publishTime='" + publishTime + '\'' +
                ", referID=" + referId +
                ", describe='" + describe + '\'' +
                ", bestCover='" + bestCover + '\'' +
                ", listenersCount=" + listenersCount +
                '}';
    }
}

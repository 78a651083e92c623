/*
 * One lyric line: its text and the position it belongs to, kept as a long with no unit fixed by
 * this class.
 */
package com.obvolin.xuerenmusic.model;

/**
 * Lrc line data.
 */
public class LrcLine {

    private long position;
    private String lrcText;

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setLrcText(String lrcText) {
        this.lrcText = lrcText;
    }

    public String getLrcText() {
        return lrcText;
    }

    @Override
    public String toString() {
        return "LrcLine{" +
                "pos=" + position +
                ", lrcStr='" + lrcText + '\'' +
                '}';
    }
}

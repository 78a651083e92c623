/*
 * BaseResponse subclass carrying one page of comments with their total and low/high paging
 * cursors.
 */
package com.obvolin.xuerenmusic.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 评论/留言列表
 */
public class CommentList extends BaseResponse {

    private int total;
    private int lowCursor;
    private int highCursor;
    /**
     * Wrapped by Collections.synchronizedList, so single add and get calls are synchronized, but
     * iterating still needs a synchronized block on the list; getComments hands out this live list
     * itself.
     */
    private List comments = Collections.synchronizedList(new ArrayList());

    public int getLowCursor() {
        return lowCursor;
    }

    public void setLowCursor(int lowCursor) {
        this.lowCursor = lowCursor;
    }

    public int getTotal() {
        return total;
    }

    /**
     * highCursor has only this setter and is read back only through toString.
     */
    public void setHighCursor(int highCursor) {
        this.highCursor = highCursor;
    }

    public List getComments() {
        return comments;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * status and total are left out of this text.
     */
    @Override
    public String toString() {
        return "CommentList{" +
                "list=" + comments +
                ", lowCursor=" + lowCursor +
                ", highCursor=" + highCursor +
                '}';
    }
}

/*
 * BaseResponse subclass describing one page of a timeline: total, offset, limit, count, a low/high
 * time window and the items.
 */
package com.obvolin.xuerenmusic.model;

import java.util.ArrayList;
import java.util.List;

public class PagedTimeline extends BaseResponse {
    private int total;
    private int offset;
    private int limit;
    private int count;
    private long timeLow;
    private long timeHigh;
    /**
     * Plain ArrayList, unlike the synchronized lists of the other response types, so concurrent
     * writers need their own locking.
     */
    private List items = new ArrayList();

    public long getTimeLow() {
        return timeLow;
    }

    /**
     * offset and limit have setters but no getters in this class.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTimeLow(long timeLow) {
        this.timeLow = timeLow;
    }

    public long getTimeHigh() {
        return timeHigh;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTimeHigh(long timeHigh) {
        this.timeHigh = timeHigh;
    }

    /**
     * count has no setter in this class; a plain new instance reports 0.
     */
    public int getCount() {
        return count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}

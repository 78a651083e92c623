package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.e.task.Callable;

import java.util.List;

class PrivateTalkHistoryLoader implements Callable {
    final PrivateTalkActivity activity;

    PrivateTalkHistoryLoader(PrivateTalkActivity activity){
        this.activity = activity;
    }

    /**
     * Stored history for snowId, passed through parseMessages before it reaches the callback.
     */
    public List loadHistory() {
        return activity.parseMessages(activity.dbHelper.queryPrivate(activity.snowId));
    }

    @Override
    public Object call() {
        return loadHistory();
    }

}

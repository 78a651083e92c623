package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.task.TaskLoader;

import java.util.List;

class PrivateTalkHistoryLoader implements TaskLoader {
    final PrivateTalkActivity activity;

    PrivateTalkHistoryLoader(PrivateTalkActivity activity){
        this.activity = activity;
    }

    /**
     * Stored history for snowId, passed through filterNonText before it reaches the callback.
     */
    public List loadHistory() {
        return activity.filterNonText(activity.historyStore.getHistory(activity.snowId));
    }

    @Override
    public Object load() {
        return loadHistory();
    }

}

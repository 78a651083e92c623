/*
 * Receives the loaded chat history. It replaces the activity's message list with it, marks
 * messages read, refreshes the adapter and scrolls to the last message.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.e.task.Consumer;

import java.util.List;

class PrivateTalkHistoryCallback implements Consumer {

    final PrivateTalkActivity activity;

    PrivateTalkHistoryCallback(PrivateTalkActivity activity){
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        onHistory((List) result);
    }

    public void onHistory(List history) {
        Log.i("pp", "talk history= " + history.toString());
        // The list is cleared and refilled in place, so TalkMessageAdapter, which reads
        // activity.messages, sees the new rows.
        activity.messages.clear();
        activity.messages.addAll(history);
        activity.markRead(false);
        activity.adapter.notifyDataSetChanged();
        // Passing size() as the position targets the end of the list.
        activity.listView.setSelection(activity.messages.size());
    }

}

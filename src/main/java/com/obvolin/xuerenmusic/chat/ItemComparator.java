package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.model.MessageInfo;

import java.util.Comparator;

class ItemComparator implements Comparator {
    final MessageManager owner;

    ItemComparator(MessageManager manager) {
        owner = manager;
    }

    // newest first
    public int compareItems(MessageInfo i, MessageInfo ii) {

        // Larger times sort first. Equal times return 0, and Collections.sort is stable, so ties
        // keep their order.
        return i.getMsgTime() < ii.getMsgTime() ? 1 : i.getMsgTime() == ii.getMsgTime() ? 0 : -1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareItems((MessageInfo) obj, (MessageInfo) obj1);
    }
}

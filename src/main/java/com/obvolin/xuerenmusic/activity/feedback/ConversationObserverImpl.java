/*
 * A ConversationObserver that holds a reference to its ConversationActivity and adds no behavior.
 */
package com.obvolin.xuerenmusic.activity.feedback;

class ConversationObserverImpl implements ConversationObserver {
    final ConversationActivity activity;
    ConversationObserverImpl(ConversationActivity activity) {
        this.activity = activity;
    }
}

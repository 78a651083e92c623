/*
 * A ConversationObserver tied to ConversationActivity_old; it keeps only the activity reference.
 */
package com.obvolin.xuerenmusic.activity.feedback;

class OldConversationObserverImpl implements ConversationObserver {
    final ConversationActivity_old activity;
    OldConversationObserverImpl(ConversationActivity_old activity) {
        this.activity = activity;
    }
}

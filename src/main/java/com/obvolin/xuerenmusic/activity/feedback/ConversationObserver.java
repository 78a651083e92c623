package com.obvolin.xuerenmusic.activity.feedback;

/**
 * Observer type for conversation syncs; it declares no methods.
 */
public interface ConversationObserver  {
}

/*
 * A process-wide holder for one FeedbackAgent bound to the application instance. It is created
 * eagerly when the class first loads, so SnowManApp.getInstance must already return the app by
 * then. Activities use it to sync, to fetch the default conversation, and to clear notifications.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.app.NotificationManager;

import com.obvolin.xuerenmusic.SnowManApp;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedbackManager {
    private static FeedbackManager instance = new FeedbackManager();
    private NotificationManager notificationManager;
    private FeedbackManager() {
        feedbackAgent = new FeedbackAgent(SnowManApp.getInstance());
    }

    public static FeedbackManager getInstance() {
        return instance;
    }

    /**
     * Has no initializer, so the value set in the constructor is kept.
     */
    private FeedbackAgent feedbackAgent;

    /**
     * Sync the feedback with the UMENG server
     */
    public void sync() {
        feedbackAgent.sync();
    }

    /**
     * Get the default conversation of current user. Create a new one if
     * loading it fails.
     */
    public Conversation getConversation() {
        SnowManApp app = SnowManApp.getInstance();
    	Conversation defaultConversation;
        try {

            // Each call builds a fresh agent; if reading the default conversation throws any
            // exception, a new conversation is created for the app instead.
            defaultConversation = new FeedbackAgent(app).getDefaultConversation();
        } catch ( Exception e) {
            defaultConversation = Conversation.newInstance(app);
        }

        return defaultConversation;
    }

    public void cancelNotifications() {
        // Does nothing while no notification manager has been set.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}

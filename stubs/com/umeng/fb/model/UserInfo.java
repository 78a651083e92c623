package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng Feedback's UserInfo: the contact entries sent with the feedback conversation.
 */
public class UserInfo {
    private Map<String, String> contact = new HashMap<String, String>();

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}

/*
 * Pairs a state label with an enabled flag; only the flag can be read back, since stateText has no
 * getter.
 */
package com.obvolin.xuerenmusic.model;

public class StateFlag {
    String stateText;
    boolean enabled;
    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

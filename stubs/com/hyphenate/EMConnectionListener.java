package com.hyphenate;

/**
 * Stand-in for the Hyphenate 3.x chat SDK's EMConnectionListener: hears the relay connection come and go.
 */
public interface EMConnectionListener {
    void onConnected();

    /** error: EMError code, e.g. 207 (account removed or password no longer valid), 300 (server not reachable). */
    void onDisconnected(int error);
}

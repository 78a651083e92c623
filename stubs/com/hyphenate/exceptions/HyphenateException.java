package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate 3.x chat SDK's checked HyphenateException (thrown e.g. for a missing message attribute).
 */
public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}

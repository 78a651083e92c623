package com.e.a;

/**
 * The type of BaseActivity2's unused dialog field; nothing in the app creates or calls one.
 */
public class a_2 {
}

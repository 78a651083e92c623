/*
 * Mutable holder of three strings with public fields and no checks.
 */
package com.obvolin.xuerenmusic.model;

/**
 * Triple strings.
 */
public class StringTriple {
    public String first;
    public String second;
    public String third;
}

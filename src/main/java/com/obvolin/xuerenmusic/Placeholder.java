/*
 * Declares an empty final class with no members.
 */
package com.obvolin.xuerenmusic;

public final class Placeholder {
}

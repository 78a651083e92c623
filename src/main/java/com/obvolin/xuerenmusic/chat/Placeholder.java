/*
 * Empty package-private class with no fields or methods.
 */
package com.obvolin.xuerenmusic.chat;

class Placeholder {
}

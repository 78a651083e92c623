/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obvolin.xuerenmusic.view;

class UnusedPlaceholder {
}

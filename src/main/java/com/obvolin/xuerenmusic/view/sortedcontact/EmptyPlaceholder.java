package com.obvolin.xuerenmusic.view.sortedcontact;

/**
 * Holds no fields or methods; it declares only the type.
 */
class EmptyPlaceholder {
}

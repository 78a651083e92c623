/*
 * Package-private class that declares no fields or methods.
 */
package com.obvolin.xuerenmusic.view;

class PlaceholderHolder {

}

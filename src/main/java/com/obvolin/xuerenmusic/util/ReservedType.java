/*
 * Declares a package-private class with no fields or methods.
 */
package com.obvolin.xuerenmusic.util;

class ReservedType {

}

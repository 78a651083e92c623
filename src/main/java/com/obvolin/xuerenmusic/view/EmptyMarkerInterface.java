/*
 * Public interface with no members; a type can implement it purely as a tag.
 */
package com.obvolin.xuerenmusic.view;

public interface EmptyMarkerInterface {

}

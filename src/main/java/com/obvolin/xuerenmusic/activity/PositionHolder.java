/*
 * Gives a component a way to read and set one integer position.
 */
package com.obvolin.xuerenmusic.activity;

public interface PositionHolder{
    int getPosition();
    void setPosition(int i);
}

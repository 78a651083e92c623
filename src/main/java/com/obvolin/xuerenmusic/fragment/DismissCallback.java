/*
 * ActionCallback that first hides the like and share controls, then calls slideComments(false) on
 * the same fragment.
 */
package com.obvolin.xuerenmusic.fragment;

class DismissCallback implements ActionCallback {
    final SongDetailFragment owner;

    DismissCallback(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.hideLikeShare();
        owner.slideComments(false);
    }
}

/*
 * Callback that hands a single SongInfo result to its implementer.
 */
package com.obvolin.xuerenmusic.util;

import com.obvolin.xuerenmusic.model.SongInfo;

public interface ResultListener {
	void onResult(SongInfo arg);
}

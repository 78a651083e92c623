/*
 * Maps a fetched SongInfo to its lyric URL as the middle step of the song detail's lyric-loading
 * chain, logging the song and any URL it finds.
 */
package com.obvolin.xuerenmusic.fragment;

import android.text.TextUtils;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Function;

class LrcUrlProvider implements Function
{
    final SongDetailFragment fragment;

    LrcUrlProvider(SongDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object src)
    {
        return extractLrcUrl((SongInfo)src);
    }

    public String extractLrcUrl(SongInfo res)
    {
        // Stays null when the song has no extra info or its lyric URL is null or empty.
        String url = null;
        LogHelper.logMessage("test-songinfo", res.toString());
        if (res.getSongInfoExtra() != null)
        {
            String lrcUrl = res.getSongInfoExtra().getLyricUrl();
            if (!TextUtils.isEmpty(lrcUrl))
            {
                LogHelper.logMessage("test-lrcUrl", lrcUrl);
                url = lrcUrl;
            }
        }
        return url;
    }
}

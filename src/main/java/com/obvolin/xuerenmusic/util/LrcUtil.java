/*
 * Downloads lyric text from a URL, parses it into LrcLine entries and saves the raw text as a .lrc
 * file named after the current track. downloadLyric drives the flow: extractTimeTags splits each
 * fetched line into its bracket tags, the text after the last ']' becomes the words, and
 * parseLrcTimeToSeconds turns each numeric tag into a position. The file goes under
 * SnowManApp.lrcDir only if isInsideDir confirms that the resolved path stays in that directory.
 */
package com.obvolin.xuerenmusic.util;

import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.LrcLine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class LrcUtil {
    /**
     * Reads minutes from the two characters before the first ':' and seconds from the two after
     * it, ignoring fractions: "[01:23.45" gives 60 + 23 = 83. A parse failure is caught and
     * returns the sum reached so far, so a bad minute field gives 0.
     */
    public static long parseLrcTimeToSeconds(String time) {
        long seconds = 0;
        try {
            int index = time.indexOf(':');
            if (index >= 2) {
                seconds += Integer.parseInt(time.substring(index - 2, index)) * 60;
            }
            seconds += Integer.parseInt(time.substring(index + 1, index + 3));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * 根据歌词url下载歌词并保存在外部存储上
     *
     * @param trueUrl          歌词的真实下载地址
     * @param lrcLineArrayList 存入该歌曲的歌词列表
     * @return 歌词保存路径，未获取到歌词或保存失败时为null
     */
    public static String downloadLyric(String trueUrl, List lrcLineArrayList) {
        Log.i("testLrcUtil", "歌词的真实下载地址:" + trueUrl);
        String lrcPath = null;// 最后返回的歌词保存路径
        String fileName = MusicUtils.getCurrentTrack();
        String artist = MusicUtils.getCurrentArtist();
        // 首先根据传进来的真实下载地址建立URL对象
        URL url = null;
        try {
            url = new URL(trueUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL returns null before any network access or parsing.
            return lrcPath;
        }
        BufferedReader reader = null;
        StringBuilder stringBuilder = null;
        try {
            // 开始准备网络连接下载歌词
            reader = new BufferedReader(new InputStreamReader(url.openStream(),
                    "UTF-8"));
            // 开始读取数据
            if (reader != null) {
                stringBuilder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line).append('\n');
                    Log.i("testLyric", "<Lyric>" + line);

                    // 解析歌词的部分
                    if (line.length() > 0) {
                        // Each tag keeps its '[' but not its ']', as extractTimeTags returns it.
                        List<String> times = extractTimeTags(line);
                        String words = line
                                .substring(line.lastIndexOf(']') + 1);
                        if (words == null || words.length() == 0) {
                            words = "";
                        }
                        words = words.trim();
                        // Removes inline markers of the form <digits> after trimming.
                        words = stripTimeTags(words);

                        // A line such as "[00:10][01:20]la" yields one LrcLine per numeric tag,
                        // all sharing the same words.
                        for (int i = 0; i < times.size(); i++) {
                            // ID tags such as "[ti:Title]" carry no time.
                            if (!Character.isDigit(times.get(i).charAt(1))) continue;
                            LrcLine lrcLine = new LrcLine();
                            lrcLine.setPosition(parseLrcTimeToSeconds(times
                                    .get(i)));
                            lrcLine.setLrcText(words);
                            lrcLineArrayList.add(lrcLine);
                        }
                    }
                }
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("testlrc", "歌词获取失败");
        } finally {
            FileUtil.close(reader);
        }

        try {
            // An illegal '%' sequence throws IllegalArgumentException; either failure leaves the
            // name as it was.
            fileName = URLDecoder.decode(fileName, "UTF-8");
            artist = URLDecoder.decode(artist, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The builder is set as soon as the stream opens, so a read error midway still saves the
        // lines read before it.
        if (stringBuilder != null) {
            //在外部存储上建立对应的LRC目录
            File dir = new File(SnowManApp.lrcDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //建立对应的歌词文件
            String path = SnowManApp.lrcDir + File.separator +
                    fileName + ".lrc";
            // A track name that resolves outside lrcDir, for example one containing "../", leaves
            // lrcPath null and writes nothing.
            if (isInsideDir(dir, new File(path))) {
                lrcPath = path;
                Log.i("LrcUtil", "歌词保存路径:" + lrcPath);
                writeTextFile(stringBuilder.toString(), lrcPath);
                // writeTextFile deletes the file on a write error, so this check turns that
                // failure into a null result.
                if (!new File(lrcPath).exists()) {
                    lrcPath = null;
                }
            }
        }
        return lrcPath;
    }

    /**
     * Compares canonical paths and adds a trailing separator to the base, so "/x/lrcold/a" is not
     * taken as inside "/x/lrc". A resolution error counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将输入的text数据写入路径为path的文件
     */
    private static void writeTextFile(String text, String path) {
        File file = new File(path);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // No charset is given, so the platform default encoding is used.
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            writer.write(text);
            writer.close();
            Log.i("LrcUtil", "歌词保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("LrcUtil", "很遗憾，将歌词写入外存时发生了IO错误");
            file.delete();
        } finally {
            FileUtil.close(outputStream);
        }
    }

    /**
     * Collects each "[...]" span without its closing ']', in order: "[00:01][00:05]hi" gives
     * "[00:01" and "[00:05". The loop ends once either bracket is no longer found; when a ']'
     * comes before the next '[', the search restarts just after that '['.
     */
    public static List<String> extractTimeTags(String text) {
        List<String> times = new ArrayList<String>();
        int start = 0, left = 0, right = 0;
        while (left >= 0 && right >= 0) {
            left = text.indexOf('[', start);
            right = text.indexOf(']', start);
            start = right + 1;
            if (left >= 0 && right > left) {
                String time = text.substring(left, right);
                times.add(time);
                continue;
            }
            start = left + 1;
        }
        return times;
    }

    /**
     * A null input is returned as null.
     */
    private static String stripTimeTags(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("<[0-9]+>", "");
    }
}

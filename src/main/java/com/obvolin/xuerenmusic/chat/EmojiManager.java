/*
 * Keeps the in-memory catalogue of bomb emoji and emoji albums, built from app resources and from
 * folders under SnowMan/emoji on external storage. initData must run first, because bombGroup is
 * read by isBombExists and installBomb without a null check, and albumIds must be set before the
 * local album scan runs. Albums and bombs found on disk without a downloaded.ini marker are handed
 * to background threads. installBomb writes that marker once both files have arrived, then
 * broadcasts completion. Chat messages refer to emoji as fields joined by "_@_", which
 * fetchEmojiFile, getAlbumId and getFilePath split apart.
 */
package com.obvolin.xuerenmusic.chat;

import android.os.Environment;
import android.util.Log;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.model.MessageList;
import com.obvolin.xuerenmusic.model.StringTriple;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.FileUtil;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EmojiManager {

    private static EmojiManager instance = null;
    /**
     * Panel entries, kept index-aligned with bombs: every add here in this class comes right after
     * an addLocalEntry call, so position i in bombs holds the icon for position i in entries.
     */
    List entries = Collections.synchronizedList(new ArrayList());
    /**
     * Holds KeyValuePair icon descriptors rather than bombs. The type is "drawable" when the value
     * is a resource id written as text, or "file" when it is a path.
     */
    List bombs = Collections.synchronizedList(new ArrayList());
    /**
     * Albums that fetchEmojiFile searches: built-in albums, finished local albums and the sample
     * album. Unlike entries, it holds no bomb group and no placeholder.
     */
    List albums = Collections.synchronizedList(new ArrayList());
    /**
     * Stays null if the storage lookup throws, and every derived path then begins with the text
     * "null".
     */
    private String rootPath;
    /**
     * The one group built by loadBombGroups. installBomb appends newly finished bombs to it, so
     * the panel entry that holds it sees them.
     */
    private MessageList bombGroup;
    /**
     * Built-in album ids from resources, set by loadInnerAlbums. isInnerAlbum uses them so the
     * local scan skips those folders.
     */
    private String[] albumIds;

    private EmojiManager() {
        try {
            rootPath = Environment.getExternalStorageDirectory().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the singleton lazily on first use, with no synchronization.
     */
    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    private void downloadBomb(BombEmoji bombEmoji) {
        new AlbumSaveThread(this, bombEmoji).start();
    }

    /**
     * Syncs a built-in album with its folder. State 1 (folder present but no downloaded.ini)
     * restarts the download by id. State 2 replaces the items with those parsed from info.ini,
     * unless parsing fails. State 0 leaves the album as it is.
     */
    private void refreshAlbum(EmojiAlbum emojiAlbum) {
        if (emojiAlbum != null) {
            emojiAlbum.state = getAlbumState(emojiAlbum.albumId);
            switch (emojiAlbum.state) {
                case 1:
                    startAlbumLoad(emojiAlbum.albumId);
                    break;
                case 2:
                    EmojiAlbum emojiAlbum1 = parseAlbumInfo(picDir(emojiAlbum.albumId));
                    if (emojiAlbum1 != null) {
                        emojiAlbum.items = emojiAlbum1.items;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void downloadAlbum(EmojiAlbum emojiAlbum) {
        new AlbumDownloadThread(this, emojiAlbum).start();
    }

    private void addLocalEntry(String type, String value) {
        KeyValuePair keyValuePair = new KeyValuePair(type, value);
        bombs.add(keyValuePair);
    }

    private String bombPath(String bombId, String fileName) {
        return rootPath + "/SnowMan/emoji/bomb/" + bombId + "/" + fileName;
    }

    /**
     * Compares canonical paths, so ".." or separators in bombId or fileName cannot point outside
     * the bomb folder. The bomb's folder must be a direct child of .../bomb, and the target must
     * lie strictly inside it. For example, bombId "../pic" resolves to .../emoji/pic, whose parent
     * is not the bomb base, so the result is false. An IOException also gives false.
     */
    private boolean isWithinBombDir(String bombId, String fileName) {
        try {
            File base = new File(rootPath + "/SnowMan/emoji/bomb").getCanonicalFile();
            File dir = new File(rootPath + "/SnowMan/emoji/bomb/" + bombId).getCanonicalFile();
            File target = new File(bombPath(bombId, fileName)).getCanonicalFile();
            return base.equals(dir.getParentFile())
                    && target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes five fields joined by ";;/r/n" in the order readBombInfo reads them: id, file name,
     * download url, preview url, name. A null bomb, a missing folder, or an id that resolves
     * outside the bomb folder writes nothing.
     */
    private void saveBombInfo(BombEmoji bombEmoji) {
        if (bombEmoji != null && FileUtil.dirExists(rootPath + "/SnowMan/emoji/bomb/" + bombEmoji.bombId)
                && isWithinBombDir(bombEmoji.bombId, "info.ini")) {
            StringBuilder stringBuilder = new StringBuilder(bombEmoji.bombId + ";;/r/n");
            stringBuilder.append(bombEmoji.fileName + ";;/r/n").append(bombEmoji.downloadUrl + ";;/r/n").append(bombEmoji.previewUrl + ";;/r/n").append(bombEmoji.name);
            FileUtil.writeFile(stringBuilder.toString(), bombPath(bombEmoji.bombId, "info.ini"));
        }
    }

    /**
     * Writes the layout that parseAlbumInfo expects: four header fields, each followed by
     * ";;/r/n", then "/r/n_EMOJI_", then one "first_EMOJI_THRID_second;;/r/n" line per item. With
     * no items, nothing follows the marker. String.split then drops that empty part, and
     * parseAlbumInfo rejects the file.
     */
    void saveAlbumInfo(EmojiAlbum emojiAlbum) {
        if (emojiAlbum != null) {
            StringBuilder stringBuilder = new StringBuilder(emojiAlbum.albumId + ";;/r/n");
            stringBuilder.append(emojiAlbum.name + ";;/r/n").append(emojiAlbum.description + ";;/r/n").append(emojiAlbum.extra + ";;/r/n");
            stringBuilder.append("/r/n_EMOJI_");
            for (int i = 0; i < emojiAlbum.items.size(); i++) {
                StringTriple stringTriple = (StringTriple) emojiAlbum.items.get(i);
                stringBuilder.append(stringTriple.first + "_EMOJI_THRID_").append(stringTriple.second).append(";;/r/n");
            }

            FileUtil.writeFile(stringBuilder.toString(), albumPath(emojiAlbum.albumId, "info.ini"));
        }
    }

    final String albumPath(String albumId, String fileName) {
        return picDir(albumId) + "/" + fileName;
    }

    /**
     * Order matters. loadBombGroups sets bombGroup and adds entry 0, and addDefaultEntry adds the
     * placeholder. loadInnerAlbums must come before loadEmojiPics, because the scan skips folders
     * named by the albumIds it sets. The sample album goes to albums only.
     */
    final void initData() {
        loadBombGroups();
        startInitThread();
        addDefaultEntry();
        loadInnerAlbums();
        loadEmojiPics();
        addSampleAlbum();
    }

    /**
     * Returns whether the download into filePath succeeded. installBomb stops on false.
     */
    final boolean copyFile(String url, String filePath) {
        return HttpHelper.downloadFile(url, filePath);
    }

    /**
     * Three parallel resource arrays name, for each page, further string arrays of icon names,
     * info strings and preview names. Both loops stop at the shortest array, so extra trailing
     * items are dropped. Each info string is split on "_@_" into id, file name and download url.
     * Finished bombs from disk are appended after the built-in ones.
     */
    private void loadBombGroups() {
        // 先加载出原生贴图表情
        MessageList bombManager = new MessageList();
        String[] bomb_pages = SnowManApp.getInstance().getResources().getStringArray(R.array.bomb_page);
        String[] bomb_info_pages = SnowManApp.getInstance().getResources().getStringArray(R.array.bomb_info_page);
        String[] bomb_preview_pages = SnowManApp.getInstance().getResources().getStringArray(R.array.bomb_preview_page);
        for (int i = 0; i < bomb_pages.length && i < bomb_info_pages.length && i < bomb_preview_pages.length; i++) {
            String resIds = bomb_pages[i];
            String infoIds = bomb_info_pages[i];
            String previewIds = bomb_preview_pages[i];
            String[] res = getStringArrayByName(resIds);
            String[] infos = getStringArrayByName(infoIds);
            String[] previews = getStringArrayByName(previewIds);
            for (int i1 = 0; i1 < res.length && i1 < infos.length && i1 < previews.length; i1++) {
                BombEmoji bombEmoji = new BombEmoji();
                bombEmoji.builtin = true;
                bombEmoji.iconRes = AppHelper.getDrawableId(res[i1]);
                String info = infos[i1];
                String[] info_split = splitBombInfo(info);
                bombEmoji.bombId = info_split[0];
                bombEmoji.fileName = info_split[1];
                bombEmoji.downloadUrl = info_split[2];
                bombEmoji.previewRes = AppHelper.getDrawableId(previews[i1]);
                bombManager.items.add(bombEmoji);
            }
        }
        // 获取自定义贴图表情
        bombManager.items.addAll(loadBombs());
        // 添加原生贴图表情
        addLocalEntry("drawable", "2130837819");
        entries.add(bombManager);
        this.bombGroup = bombManager;
    }

    // 0: 目录不存在，1: 未下载完成，2: 已下载完成（downloaded.ini存在）
    private int getAlbumState(String albumId) {
        String s = picDir(albumId);
        return FileUtil.exists(s) == false ? 0 : (FileUtil.exists(s + "/downloaded.ini") ? 2 : 1);
    }

    /**
     * The plain Object placeholder means readers of entries must check types; indexOfAlbum does so
     * with instanceof.
     */
    private void addDefaultEntry() {
        addLocalEntry("drawable", "2130837820");//默认ico为Object
        entries.add(new Object());
    }

    private void loadInnerAlbums() {
        String[] info_ids = SnowManApp.getInstance().getResources().getStringArray(R.array.inner_preview_id);
        albumIds = SnowManApp.getInstance().getResources().getStringArray(R.array.inner_ablum_id);
        String[] icon_ids = SnowManApp.getInstance().getResources().getStringArray(R.array.inner_icon_id);
        String[] names = SnowManApp.getInstance().getResources().getStringArray(R.array.inner_ablum_name);
        // Takes the shortest of the four arrays. For example, lengths 5, 4, 6 and 3 give 3 albums.
        int count = info_ids.length <= albumIds.length ? info_ids.length : albumIds.length;
        if (count > icon_ids.length) count = icon_ids.length;
        if (count > names.length) count = names.length;
        for (int i = 0; i < count; i++) {
            EmojiAlbum emojiAlbum = new EmojiAlbum();
            String infoId = info_ids[i];
            String albumId = albumIds[i];
            String iconId = icon_ids[i];
            emojiAlbum.builtin = true;
            int previewRes = AppHelper.getDrawableId(infoId);
            int iconRes = AppHelper.getDrawableId(iconId);
            emojiAlbum.iconRes = iconRes;
            emojiAlbum.albumId = albumId;
            emojiAlbum.previewRes = previewRes;
            emojiAlbum.name = names[i];
            // Runs before the album is added, so its state and items reflect the folder on disk.
            refreshAlbum(emojiAlbum);
            addLocalEntry("drawable", "" + iconRes);
            entries.add(emojiAlbum);
            albums.add(emojiAlbum);
        }
    }

    /**
     * Looks up a string-array resource id by its name through AppHelper.getIntField.
     */
    private String[] getStringArrayByName(String imageName) {
        int id = AppHelper.getIntField(imageName);
        return SnowManApp.getInstance().getResources().getStringArray(id);
    }

    /**
     * Loads album folders in FileModifiedComparator order. It skips built-in album ids and files
     * that FileUtil.isUsable rejects.
     */
    private void loadEmojiPics() {
        File[] files = FileUtil.listFiles(rootPath + "/SnowMan/emoji/pic");
        if (files != null) {
            // Arrays.asList wraps the array, so the sort reorders it in place.
            List sorted = Arrays.asList(files);
            Collections.sort(sorted, new FileModifiedComparator(this));
            for (int i = 0; i < sorted.size(); i++) {
                File file = (File) sorted.get(i);
                if (isInnerAlbum(file.getName()) == false
                        && FileUtil.isUsable(file))
                    loadLocalAlbum(file.getAbsolutePath());
            }
        }
    }

    private String[] splitBombInfo(String s) {
        return s.split("_@_");
    }

    /**
     * Returns only bombs whose folders hold downloaded.ini. Unfinished ones are queued by
     * parseBomb and left out of the result.
     */
    private List loadBombs() {
        List arrayList = new ArrayList();
        File[] files = FileUtil.listFiles(rootPath + "/SnowMan/emoji/bomb");
        if (files != null) {
            List sorted = Arrays.asList(files);
            Collections.sort(sorted, new FileModifiedComparator(this));
            for (int i = 0; i < sorted.size(); i++) {
                File file = (File) sorted.get(i);
                if (FileUtil.isUsable(file)) {
                    BombEmoji bombEmoji = parseBomb(file.getAbsolutePath());
                    if (bombEmoji != null) {
                        arrayList.add(bombEmoji);
                    }
                }
            }
        }
        return arrayList;
    }

    //判断是否为内置表情包
    private boolean isInnerAlbum(String albumId) {
        // Gives false when albumIds is not yet loaded or the id is empty.
        if (albumIds != null && false == AppHelper.isEmpty(albumId)) {
            for (int i = 0; i < albumIds.length; i++) {
                if (albumIds[i].equals(albumId)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Album "001" goes into albums but not entries. fetchEmojiFile can therefore resolve its three
     * names to files directly under rootPath, but the panel never lists it. Its items have no
     * second value.
     */
    private void addSampleAlbum() {
        EmojiAlbum emojiAlbum = new EmojiAlbum();
        emojiAlbum.albumId = "001";
        emojiAlbum.builtin = false;
        StringTriple stringTriple = new StringTriple();
        stringTriple.first = "xiazai";
        stringTriple.third = rootPath + "/aaa.gif";
        emojiAlbum.items.add(stringTriple);
        StringTriple stringTriple1 = new StringTriple();
        stringTriple1.first = "andy";
        stringTriple1.third = rootPath + "/lll.gif";
        emojiAlbum.items.add(stringTriple1);
        StringTriple stringTriple2 = new StringTriple();
        stringTriple2.first = "pop";
        stringTriple2.third = rootPath + "/nnn.gif";
        emojiAlbum.items.add(stringTriple2);
        albums.add(emojiAlbum);
    }

    private void loadLocalAlbum(String path) {
        // 已下载完成的表情包加入列表，未下载完成的继续异步下载
        EmojiAlbum emojiAlbum = parseAlbumInfo(path);
        // The state comes from the albumId written inside info.ini, not from the folder name.
        // State 0 (no such folder) is ignored.
        if (emojiAlbum == null) return;
        emojiAlbum.state = getAlbumState(emojiAlbum.albumId);
        if (emojiAlbum.state == 2) {
            addLocalEntry("file", emojiAlbum.iconPath);
            entries.add(emojiAlbum);
            albums.add(emojiAlbum);
        } else if (emojiAlbum.state == 1) {
            downloadAlbum(emojiAlbum);
        }
    }

    //解析表情包目录下的info.ini文件
    private EmojiAlbum parseAlbumInfo(String path) {
        // Returns null when the file is empty, lacks the "/r/n_EMOJI_" marker, or has fewer than
        // four header fields. Each item line splits on "_EMOJI_THRID_" into a name and a second
        // value. The item's file is the album folder plus that name.
        String content = FileUtil.readFile(path + "/info.ini");
        if (AppHelper.isEmpty(content) == false) {
            String[] split_list = content.split("/r/n_EMOJI_");
            if (split_list.length >= 2) {
                EmojiAlbum emojiAlbum = new EmojiAlbum();
                String[] split_lines = split_list[0].split(";;/r/n");
                if (split_lines.length >= 4) {
                    // 解析的是表情包基本信息
                    emojiAlbum.builtin = false;
                    emojiAlbum.albumId = split_lines[0];
                    emojiAlbum.name = split_lines[1];
                    emojiAlbum.description = split_lines[2];
                    emojiAlbum.extra = split_lines[3];
                    emojiAlbum.previewPath = path + "/preview";
                    emojiAlbum.iconPath = path + "/icon";
                    //解析每一组表情
                    String[] item_lines = split_list[1].split(";;/r/n");
                    for (int i = 0; i < item_lines.length; i++) {
                        String[] split_itemInfo = item_lines[i].split("_EMOJI_THRID_");
                        StringTriple stringTriple = new StringTriple();
                        stringTriple.first = split_itemInfo[0];
                        stringTriple.second = split_itemInfo[1];
                        stringTriple.third = path + "/" + split_itemInfo[0];
                        emojiAlbum.items.add(stringTriple);
                    }
                    return emojiAlbum;
                }
            }
        }
        return null;
    }

    private void startInitThread() {
        new Thread(new InitialSyncTask(this)).start();
    }

    //解析已经下载完成（downloaded.ini文件存在）的贴图表情文件
    private BombEmoji parseBomb(String filePath) {
        // Returns null for an unfinished bomb after starting its download, so callers only list
        // finished ones.
        BombEmoji bombEmoji = readBombInfo(filePath);
        if (bombEmoji != null) {
            //还没有下载完成，异步下载贴图表情
            if (FileUtil.exists(filePath + "/downloaded.ini") == false) {
                bombEmoji.downloaded = false;
                downloadBomb(bombEmoji);
                return null;
            }
            bombEmoji.downloaded = true;
            return bombEmoji;
        }
        return null;
    }

    /**
     * Any failure, such as an unreadable file or fewer than four fields, is caught and printed.
     * The partly filled object is still returned, so this method never returns null.
     */
    private BombEmoji readBombInfo(String filePath) {
        // info.ini中的信息包括贴图表情的包id，名称，下载的url，预览url
        BombEmoji bombEmoji = new BombEmoji();
        try {
            String content = FileUtil.readFile(filePath + "/info.ini");
            String[] item_lines = content.split(";;/r/n");
            bombEmoji.builtin = false;
            bombEmoji.bombId = item_lines[0];
            bombEmoji.fileName = item_lines[1];
            bombEmoji.downloadUrl = item_lines[2];
            bombEmoji.previewUrl = item_lines[3];
            // The name is an optional fifth field; a file with four fields gives a null name.
            bombEmoji.name = item_lines.length > 4 ? item_lines[4] : null;
            bombEmoji.localPath = bombPath(bombEmoji.bombId, bombEmoji.fileName);
            bombEmoji.previewPath = bombPath(bombEmoji.bombId, "preview");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bombEmoji;
    }

    final String picDir(String albumId) {
        return rootPath + "/SnowMan/emoji/pic/" + albumId;
    }

    /**
     * Fetches album details from the server for the current user.
     */
    final EmojiAlbum getAlbumById(String albumId) {
        return RemoteApi.getEmojiAlbum(albumId, CurrentSession.getInstance().getCurrentUserId());
    }

    /**
     * Does nothing without network or without the bomb folder. Otherwise it refetches the bomb,
     * rewrites info.ini, then downloads its files. With an empty id, installBomb receives null and
     * does nothing.
     */
    final void refreshBomb(String bombId) {
        if (HttpHelper.isNetworkAvailable() == false) {
            return;
        }
        if (FileUtil.dirExists(rootPath + "/SnowMan/emoji/bomb/" + bombId)) {
            BombEmoji bombEmoji = null;
            if (AppHelper.isEmpty(bombId) == false) {
                bombEmoji = loadBombFromServer(bombId);
                saveBombInfo(bombEmoji);//更新info.ini中内容
            }
            installBomb(bombEmoji);
        }
    }

    /** Creates the directory of a bomb from the server and writes its info.ini, so that installBomb can fill it. */
    void addBombItem(BombEmoji bombEmoji) {
        // Derives the file name from the last url segment. A url ending in "/files/b.gif" gives
        // "b.gif", and a url with no "/" is used whole, since lastIndexOf returns -1.
        if (bombEmoji.fileName == null && bombEmoji.downloadUrl != null) {
            bombEmoji.fileName = bombEmoji.downloadUrl.substring(bombEmoji.downloadUrl.lastIndexOf('/') + 1);
        }
        // The containment check runs before createDir, so no folder is made for an id that
        // resolves outside the bomb folder.
        if (isWithinBombDir(bombEmoji.bombId, "info.ini")
                && FileUtil.createDir(rootPath + "/SnowMan/emoji/bomb/" + bombEmoji.bombId)) {
            saveBombInfo(bombEmoji);
        }
    }

    private BombEmoji loadBombFromServer(String bombId) {
        return RemoteApi.getEmojiPackage(bombId, CurrentSession.getInstance().getCurrentUserId());
    }

    /**
     * Downloads the bomb file and then the preview. If either fails, it returns before
     * downloaded.ini exists, so the next loadBombs sees the folder as unfinished and queues it
     * again. On success it sets the paths, marks the bomb downloaded, appends it to bombGroup and
     * broadcasts "emoji_bomb_completed".
     */
    void installBomb(BombEmoji bombEmoji) {
        if (bombEmoji != null && HttpHelper.isNetworkAvailable()
                && FileUtil.dirExists(rootPath + "/SnowMan/emoji/bomb/" + bombEmoji.bombId)
                && isWithinBombDir(bombEmoji.bombId, bombEmoji.fileName)) {
            try {
                if (!copyFile(bombEmoji.downloadUrl, bombPath(bombEmoji.bombId, bombEmoji.fileName))
                        || !copyFile(bombEmoji.previewUrl, bombPath(bombEmoji.bombId, "preview"))) {
                    return;
                }
                // 创建downloaded.ini标记下载完成
                FileUtil.createFile(bombPath(bombEmoji.bombId, "downloaded.ini"));
                bombEmoji.localPath = bombPath(bombEmoji.bombId, bombEmoji.fileName);
                bombEmoji.previewPath = bombPath(bombEmoji.bombId, "preview");
                bombEmoji.downloaded = true;
                bombGroup.items.add(bombEmoji);
                AppHelper.sendBroadcast(SnowManApp.getInstance(), "emoji_bomb_completed");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the in-memory group first, then whether the folder exists. A bomb whose folder exists
     * but is not finished therefore also counts as existing.
     */
    final boolean isBombExists(String bombId) {
        boolean flag = false;
        // 判断bomb是否已在贴图表情列表中
        for (int i = 0; i < bombGroup.items.size(); i++) {
            if (((BombEmoji) bombGroup.items.get(i)).bombId.equals(bombId)) {
                flag = true;
                return flag;
            }
        }
        // 判断bomb是否已经存在
        if (FileUtil.exists(rootPath + "/SnowMan/emoji/bomb/" + bombId)) {
            Log.i("d", "exist id");
            flag = true;
        }
        return flag;
    }

    public String tmpPath(String albumId, String fileName) {
        // For example, albumId "a1" and fileName "smile" give
        // ".../SnowMan/emoji/tmp/a1_smile.tmp".
        return rootPath + "/SnowMan/emoji/tmp/" + albumId + "_" + fileName + ".tmp";
    }

    public void startAlbumLoad(String s) {
        new AlbumDownloadThread(this, s).start();
    }

    /**
     * Expects "albumId_@_name_@_..." with at least three parts. If a loaded album has that id and
     * an item with that name, the listener gets the item path at once on the calling thread.
     * Otherwise a DownloadTask thread takes over. For example, "a1_@_smile_@_x" looks up item
     * "smile" in album "a1". A null listener or fewer than three parts gets no callback.
     */
    public void fetchEmojiFile(String s, DownloadListener downloadListener) {
        if (downloadListener == null) return;
        String[] split = s.split("_@_");
        if (split != null && split.length >= 3) {
            for (int i = 0; i < albums.size(); i++) {
                EmojiAlbum emojiAlbum = (EmojiAlbum) albums.get(i);
                if (emojiAlbum.albumId.equals(split[0])) {
                    Log.i("xx", "find album " + emojiAlbum.albumId);
                    for (int i1 = 0; i1 < emojiAlbum.items.size(); i1++) {
                        StringTriple stringTriple = (StringTriple) emojiAlbum.items.get(i1);
                        if (stringTriple.first.equals(split[1])) {
                            Log.i("xx", "find name " + stringTriple.first);
                            downloadListener.onResult(stringTriple.third, s);
                            return;
                        }
                    }
                }
            }
            new Thread(new DownloadTask(this, split, downloadListener, s)).start();
        }
    }

    public BombEmoji findBomb(String s) {
        // Gives null before initData has run or for an empty id.
        if (bombGroup == null || AppHelper.isEmpty(s)) return null;
        for (int i = 0; i < bombGroup.items.size(); i++)
            if (s.equals(((BombEmoji) bombGroup.items.get(i)).bombId))
                return (BombEmoji) bombGroup.items.get(i);
        return null;
    }

    public void reloadAll() {
        new CleanupThread(this).start();
    }

    public String tmpFile(String s) {
        return rootPath + "/SnowMan/emoji/tmp/" + s + ".tmp";
    }

    /**
     * Returns the live entries list, which mixes the bomb group (a MessageList), the Object
     * placeholder and EmojiAlbum items.
     */
    public List getAlbums() {
        return entries;
    }

    /**
     * Returns -1 for null or no match. A found index also points at the matching icon in bombs.
     */
    public int indexOfAlbum(String s) {
        if (s != null) {
            for (int i = 0; i < entries.size(); i++)
                if (((entries.get(i) instanceof EmojiAlbum) && s.equals(((EmojiAlbum) entries.get(i)).albumId)))
                    return i;
            return -1;
        }
        return -1;
    }

    public List getBombs() {
        return bombs;
    }

    public String getAlbumId(String s) {
        // A string without "_@_" comes back whole as the id.
        return s == null ? null : s.split("_@_")[0];
    }

    /**
     * Gives the same path that tmpPath builds from the first two fields, but only for messages
     * with at least three parts; otherwise null.
     */
    public String getFilePath(String message) {
        String path = null;
        if (message == null) return null;
        String[] parts = message.split("_@_");
        path = null;
        if (parts != null) {
            path = null;
            if (parts.length >= 3)
                path = tmpPath(parts[0], parts[1]);
        }
        return path;
    }
}

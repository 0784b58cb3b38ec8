/*
 * Stores each chapter as a UTF-8 JSON file, written and read with Gson, under
 * chapters/<bookId>/<chapter>.json in the app's cache directory. The shared instance is created on
 * the first getInstance call. The class also sums the size of that tree, formats a byte count for
 * display and deletes the tree recursively.
 */
package com.lanlevel.app.fragment.core.manager;

import com.google.gson.Gson;
import com.lanlevel.tframework.TFrameworkApp;
import com.lanlevel.tframework.utils.LogUtils;
import com.quanenor.api.table.Book_itemTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * 章节缓存: one file per book and chapter number under the app's cache directory.
 */
public class CacheManager {
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File getCacheDir() {
        return new File(TFrameworkApp.getInstance().getCacheDir(), "chapters");
    }

    private File getChapterPath(String bookId, int chapter) {
        return new File(new File(getCacheDir(), String.valueOf(bookId)), chapter + ".json");
    }

    public void saveChapterFile(String bookId, int chapter, Book_itemTable item) {
        File file = getChapterPath(bookId, chapter);
        // mkdirs creates the book's directory on first save; write failures are only logged, so
        // the caller can't tell whether the chapter was kept.
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(item, out);
        } catch (IOException e) {
            LogUtils.i("saveChapterFile: " + e);
        }
    }

    /**
     * The cached chapter, or null when it was never saved.
     */
    public Book_itemTable getChapterFile(String bookId, int chapter) {
        File file = getChapterPath(bookId, chapter);
        if (!file.isFile()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Any read or parse error counts as not cached, the same as a missing file.
            return new Gson().fromJson(in, Book_itemTable.class);
        } catch (Exception e) {
            return null;
        }
    }

    public long getCacheSizeData() {
        return size(getCacheDir());
    }

    /**
     * A directory's size is the sum of its children's sizes; listFiles gives null for a plain file
     * or a missing path, which then counts as the file's length or 0.
     */
    private long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    public String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are powers of 1024: 1536 falls into the second case and gives 1.50KB, while
        // sizes under 1024 show as whole bytes with no decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    public void clearCache() {
        delete(getCacheDir());
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete removes only an empty directory; the
        // chapters folder itself goes too and is made again on the next save.
        file.delete();
    }
}

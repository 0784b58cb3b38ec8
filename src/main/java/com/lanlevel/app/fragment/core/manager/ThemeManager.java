package com.lanlevel.app.fragment.core.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lanlevel.app.R;
import com.lanlevel.app.fragment.core.bean.support.ReadTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读主题: the page background of each theme, 0..5, where 5 is the night theme.
 */
public class ThemeManager {
    public static final int NIGHT = 5;
    private static final int[] PAGE_BG = {R.drawable.read_page_bg_0, R.drawable.read_page_bg_1,
            R.drawable.read_page_bg_2, R.drawable.read_page_bg_3, R.drawable.read_page_bg_4, R.drawable.read_page_bg_5};
    private static ThemeManager instance;

    /**
     * The page background last decoded for the reading view; the reader drops it when it closes.
     */
    public Bitmap bmp;
    private int bmpTheme = -1;

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public static int getThemeBg(int theme) {
        return PAGE_BG[theme >= 0 && theme < PAGE_BG.length ? theme : 4];
    }

    public void setReaderTheme(int theme, View view) {
        view.setBackgroundResource(getThemeBg(theme));
    }

    public Bitmap getPageBitmap(Context context, int theme) {
        if (bmp == null || bmpTheme != theme) {
            bmp = BitmapFactory.decodeResource(context.getResources(), getThemeBg(theme));
            bmpTheme = theme;
        }
        return bmp;
    }

    /**
     * The six entries of the theme grid; the last one is night.
     */
    public static List<ReadTheme> getReaderThemeData(int curTheme) {
        List<ReadTheme> list = new ArrayList<>();
        for (int i = 0; i < PAGE_BG.length; i++) {
            ReadTheme readTheme = new ReadTheme();
            readTheme.theme = i;
            list.add(readTheme);
        }
        return list;
    }
}

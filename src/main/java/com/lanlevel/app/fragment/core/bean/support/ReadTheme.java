package com.lanlevel.app.fragment.core.bean.support;

/**
 * 阅读主题: one entry of the theme grid, 0..5 (5 is night).
 */
public class ReadTheme {
    public int theme;
}

package com.lanlevel.tframework.utils;

import com.lanlevel.tframework.TFrameworkApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Build settings read from the asset "config.properties"; a missing file or key means false.
 */
public class PropertiesUtil {
    private static PropertiesUtil instance;
    private final Properties mProperties = new Properties();

    private PropertiesUtil() {
        try (InputStream in = TFrameworkApp.getInstance().getAssets().open("config.properties")) {
            mProperties.load(in);
        } catch (IOException e) {
            // no settings file: defaults apply
        }
    }

    public static PropertiesUtil getInstance() {
        if (instance == null) {
            instance = new PropertiesUtil();
        }
        return instance;
    }

    /**
     * Whether the welcome gallery shows on every start, not just the first.
     */
    public boolean getShowGallery() {
        return Boolean.parseBoolean(mProperties.getProperty("showGallery"));
    }
}

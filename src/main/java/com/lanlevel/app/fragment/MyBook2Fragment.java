package com.lanlevel.app.fragment;

/**
 * Holds the cache key under which the signed-in user's last reply is kept.
 */
public class MyBook2Fragment {
    public static String cache_key_user = "cache_key_user";
}

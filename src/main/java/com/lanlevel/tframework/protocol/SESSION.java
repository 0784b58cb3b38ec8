package com.lanlevel.tframework.protocol;

/**
 * The running session: the token sent with every API request. It is kept in memory only; the
 * saved copy lives in SharedPrefsUtil (getSession/setSession).
 */
public class SESSION {
    private static SESSION instance;

    public String token;

    public static SESSION getInstance() {
        if (instance == null) {
            instance = new SESSION();
        }
        return instance;
    }
}

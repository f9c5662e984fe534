/*
 * Static access to a "LOCKSCREEN" preferences file held in the shared mPref field. init must run
 * before any get or set, because every method uses that field. Both get methods write a default
 * value the first time a key is missing, then return what is stored.
 */
package com.LanvoZa.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

public class Rabada_SharedPreferencesUtil {

    private static final String NAME = "LOCKSCREEN";

    public static void init(Context context) {
        mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * For a Cmd missing from the file, its default is committed first; the key checked is name()
     * and the key written is toString(), which are the same for this enum.
     */
    public static String get(Cmd cmd) {
        if (mPref == null || !mPref.contains(cmd.name())) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(cmd.toString(), cmd.getDefault());
            editor.commit();
        }
        // "null" here is a literal string fallback, which also matches the INIT default.
        return mPref.getString(cmd.toString(), "null");
    }

    public static void set(Cmd cmd, String value) {
        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(cmd.toString(), value);
            editor.commit();
        }
    }

    public static void setBoolean(final String cmd, final boolean value) {
        if (cmd == null || mPref == null) {
            return;
        }
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(cmd, value);
        editor.commit();
    }

    /**
     * The first read of a missing key commits false for it, so later contains checks find the key.
     */
    public static boolean get(final String cmd) {
        if (mPref == null || !mPref.contains(cmd)) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(cmd, false);
            editor.commit();
        }
        return mPref.getBoolean(cmd, false);
    }

    private static SharedPreferences mPref;

    /**
     * Each constant carries the string default that get(Cmd) stores the first time its key is
     * read.
     */
    public enum Cmd {

        INIT("null");
        private String mDefault;

        Cmd(String def) {
            mDefault = def;
        }

        public String getDefault() {
            return mDefault;
        }
    }

}

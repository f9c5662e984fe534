/*
 * The edge-lighting settings, kept in one SharedPreferences file. Each getter reads the key its
 * setter writes; the defaults make the lighting visible on first use.
 */
package com.LanvoZa.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Key strings are the names values are saved under in the file, and Rabada_LightingActivityTest
 * reads several of them directly, so renaming a key makes every getter fall back to its default
 * for values saved under the old name.
 */
public class Rabada_AppPrefrences {
    /**
     * The file name is also opened directly by the static speed getter and by the lighting
     * screen's tests, so all of them share one store.
     */
    private static final String PREF_NAME = "edge_lighting";
    private static final String KEY_COLOR1 = "key_edge_color1";
    private static final String KEY_COLOR2 = "key_edge_color2";
    private static final String KEY_OPACITY = "key_edge_opacity";
    private static final String KEY_RADIUS = "key_edge_radius_round";
    private static final String KEY_SPEED = "key_current_edge_speed";
    private static final String KEY_THICK = "key_current_edge_thick";
    private static final String KEY_MIX = "key_edge_mix_color";
    private static final String KEY_TYPE = "key_current_edge_lighting_type";
    private static final String KEY_ENABLE = "edge_switch_enable";
    private static final String KEY_ENABLE_SCREEN = "edge_switch_enableScreen";
    private static final String KEY_ENABLE_CALL = "edge_switch_enableCall";
    private static final String KEY_ENABLE_NOTIFICATION = "edge_switch_enableNotification";

    /**
     * Setters use apply(), which updates the in-memory map at once and writes to disk in the
     * background, so a getter called right after a setter already returns the new value.
     */
    private SharedPreferences preferences;

    public Rabada_AppPrefrences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int key_edge_color1() {
        // Color.parseColor turns the "#RRGGBB" default into an ARGB int with full alpha, so the
        // default colour is always opaque.
        return preferences.getInt(KEY_COLOR1, Color.parseColor("#00E5FF"));
    }

    public void set_key_edge_color1(int color) {
        preferences.edit().putInt(KEY_COLOR1, color).apply();
    }

    public int key_edge_color2() {
        return preferences.getInt(KEY_COLOR2, Color.parseColor("#FF00E5"));
    }

    public void set_key_edge_color2(int color) {
        preferences.edit().putInt(KEY_COLOR2, color).apply();
    }

    /**
     * The opacity stored by set_key_edge_opacity, 20 to 255.
     */
    public int key_current_edge_alpha_color() {
        // Before anything is saved the opacity is 255, fully opaque. The lighting screen saves 20
        // plus its bar's progress, so a bar at 0 stores 20.
        return preferences.getInt(KEY_OPACITY, 255);
    }

    public void set_key_edge_opacity(int opacity) {
        preferences.edit().putInt(KEY_OPACITY, opacity).apply();
    }

    public int key_edge_radius_round() {
        // The default of 10 is a raw setting and not pixels; Rabada_EdgeLightingView multiplies it
        // by 6, so 10 gives 60 px corners.
        return preferences.getInt(KEY_RADIUS, 10);
    }

    public void set_key_edge_radius_round(int radius) {
        preferences.edit().putInt(KEY_RADIUS, radius).apply();
    }

    /**
     * Static so a caller needs only a Context; it opens the same file by name and so sees what any
     * instance's setter wrote. The default of 1000 gives the edge view a run of 3000 − 1000 = 2000
     * ms.
     */
    public static int key_current_edge_speed(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_SPEED, 1000);
    }

    public void set_key_current_edge_speed(int speed) {
        preferences.edit().putInt(KEY_SPEED, speed).apply();
    }

    public int key_current_edge_thick() {
        // Default thickness 10; the edge view raises anything under 1 to 1.
        return preferences.getInt(KEY_THICK, 10);
    }

    public void set_key_current_edge_thick(int thick) {
        preferences.edit().putInt(KEY_THICK, thick).apply();
    }

    public boolean key_edge_mix_color() {
        return preferences.getBoolean(KEY_MIX, false);
    }

    public void set_key_edge_mix_color(boolean mix) {
        preferences.edit().putBoolean(KEY_MIX, mix).apply();
    }

    /**
     * 1 is galaxy; any other value is flashing.
     */
    public int key_current_edge_lighting_type() {
        // With nothing saved the type is 1.
        return preferences.getInt(KEY_TYPE, 1);
    }

    public void set_key_current_edge_lighting_type(int type) {
        preferences.edit().putInt(KEY_TYPE, type).apply();
    }

    public boolean edge_switch_enable() {
        // The master switch starts off, so no lighting shows until the user turns it on.
        return preferences.getBoolean(KEY_ENABLE, false);
    }

    public void set_edge_switch_enable(boolean enable) {
        preferences.edit().putBoolean(KEY_ENABLE, enable).apply();
    }

    /**
     * These three flags have no getter in this class; readers such as the tests look the keys up
     * in the file themselves.
     */
    public void set_edge_switch_enableScreen(boolean enable) {
        preferences.edit().putBoolean(KEY_ENABLE_SCREEN, enable).apply();
    }

    public void set_edge_switch_enableCall(boolean enable) {
        preferences.edit().putBoolean(KEY_ENABLE_CALL, enable).apply();
    }

    public void set_edge_switch_enableNotification(boolean enable) {
        preferences.edit().putBoolean(KEY_ENABLE_NOTIFICATION, enable).apply();
    }
}

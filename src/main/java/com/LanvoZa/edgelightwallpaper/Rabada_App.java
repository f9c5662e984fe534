/*
 * Application subclass that initialises Rabada_SharedPreferencesUtil with the app before any
 * activity or service is created.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Application;

import com.LanvoZa.lockscreen.Rabada_SharedPreferencesUtil;

public class Rabada_App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Rabada_SharedPreferencesUtil.init(this);
    }
}

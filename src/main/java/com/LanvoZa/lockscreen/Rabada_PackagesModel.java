/*
 * One row of Rabada_DatabaseHelper's app list: the app's name, package, icon and checked status.
 */
package com.LanvoZa.lockscreen;

import android.graphics.drawable.Drawable;

public class Rabada_PackagesModel {
    public int id;
    public String appName;
    public String packageName;
    public Drawable icon;
    public int status;

    public Rabada_PackagesModel(int id, String appName, String packageName, Drawable icon, int status) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }
}

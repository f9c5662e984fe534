/*
 * Process-wide singleton that starts Rabada_LockscreenViewService. getInstance is synchronized, so
 * concurrent first calls build one instance, and it keeps only the application context, so an
 * Activity passed in is not held.
 */
package com.LanvoZa.lockscreen;

import android.content.Context;
import android.content.Intent;

public class Rabada_Lockscreen {
    private static Rabada_Lockscreen instance;
    private Context mContext;

    private Rabada_Lockscreen(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized Rabada_Lockscreen getInstance(Context context) {
        if (instance == null) {
            instance = new Rabada_Lockscreen(context);
        }
        return instance;
    }

    public void startLockscreenService() {
        mContext.startService(new Intent(mContext, Rabada_LockscreenViewService.class));
    }
}

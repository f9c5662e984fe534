package com.LanvoZa.Utils;

import android.content.Context;
import android.provider.Settings;

public class Rabada_AppConstant {

    /**
     * True when this app is among the enabled notification listeners.
     */
    public static boolean checkNotificationAccess(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }
}

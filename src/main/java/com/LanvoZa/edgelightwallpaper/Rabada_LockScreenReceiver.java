/*
 * For whatever broadcast it receives, sets the ISLOCK flag, starts the lockscreen service through
 * the Rabada_Lockscreen singleton, and then tries to launch an activity for the broadcast's own
 * action.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.LanvoZa.lockscreen.Rabada_Lockscreen;
import com.LanvoZa.lockscreen.Rabada_SharedPreferencesUtil;

public class Rabada_LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("asdasdas","called");
        Rabada_SharedPreferencesUtil.setBoolean("ISLOCK",true);
        Rabada_Lockscreen mLockscreen = Rabada_Lockscreen.getInstance(context);
        mLockscreen.startLockscreenService();
        try {
            // The launch goes through a PendingIntent. Any failure, such as no activity handling
            // the action, is swallowed so onReceive still returns normally.
            Intent launch = new Intent(intent.getAction());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launch, 0);
            pendingIntent.send();
        } catch (Exception e) {
        }
    }
}

/*
 * On any broadcast it receives, logged as a service stop, opens the system live wallpaper picker
 * on Rabada_BorderlightWallpaperService and then restarts the lockscreen service with the ISLOCK
 * flag set.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.LanvoZa.lockscreen.Rabada_Lockscreen;
import com.LanvoZa.lockscreen.Rabada_SharedPreferencesUtil;

public class Rabada_SensorRestartBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "Rabada_SensorRestartBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "Service Stops, let's restart again.");
		// Both steps share one try block: if opening the picker throws, the lockscreen restart is
		// skipped and the exception is dropped. A receiver has no task, so the picker starts one.
		try
		{
			Intent chooser = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			chooser.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, Rabada_BorderlightWallpaperService.class));
			context.startActivity(chooser);

			Rabada_SharedPreferencesUtil.setBoolean("ISLOCK",true);
			Rabada_Lockscreen mLockscreen = Rabada_Lockscreen.getInstance(context);
			mLockscreen.startLockscreenService();

		}
		catch (Exception ex)
		{

		}
	}
}

/*
 * Checks that the lock screen comes up both after boot and after the sensor-restart broadcast. The
 * boot broadcast must start the lockscreen view service, whose start command adds a window holding
 * the foreground layout. The restart receiver must then set ISLOCK in the LOCKSCREEN preferences,
 * start the same service again and open the chooser for the border-light wallpaper service in a
 * new task.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.LanvoZa.lockscreen.Rabada_Lockscreen;
import com.LanvoZa.lockscreen.Rabada_LockscreenViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Rabada_LockScreenReceiversTest {

    @Test
    public void bootAndRestartBroadcastsSetTheLockFlagAndStartTheLockScreen() {
        // Clears the static instance so a value left by an earlier test cannot change how the
        // broadcast is handled.
        ReflectionHelpers.setStaticField(Rabada_Lockscreen.class, "instance", null);
        // Overlay permission is granted before any broadcast, so the service can add its window.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered through the main looper, so it must idle before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Rabada_LockscreenViewService.class.getName(), service.getComponent().getClassName());
        // Running the service from the captured intent with startId 1 mimics its first start.
        Robolectric.buildService(Rabada_LockscreenViewService.class, service).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(android.content.Context.WINDOW_SERVICE));
        // The window manager shadow records added views in order; index 0 is the first window
        // added.
        assertNotNull(windows.getViews().get(0).findViewById(R.id.lockscreen_forground_layout));

        // Clearing the store first means the ISLOCK check proves the restart receiver wrote it,
        // not something left by the boot path.
        app.getSharedPreferences("LOCKSCREEN", 0).edit().clear().commit();
        app.sendBroadcast(new Intent(app, Rabada_SensorRestartBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("LOCKSCREEN", 0).getBoolean("ISLOCK", false));
        assertEquals(service.getComponent(), shadowOf(app).getNextStartedService().getComponent());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The mask tests FLAG_ACTIVITY_NEW_TASK alone, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(new ComponentName(app, Rabada_BorderlightWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}

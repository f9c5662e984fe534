/*
 * Robolectric test that StartApp.launch opens Rabada_AppLauncher and that the view tree, written
 * out by StartApp.describe, contains each of the four main buttons as "id: label". The failure
 * message is the whole description, so a missing button shows everything that was on screen.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    public void startOpensTheLauncherWithItsFourButtons() throws Exception {
        Activity launcher = StartApp.launch();
        assertTrue(launcher instanceof Rabada_AppLauncher);
        StringBuilder screen = new StringBuilder();
        StartApp.describe(launcher.getWindow().getDecorView(), screen);
        for (String button : new String[]{"videoBtn: Edge Lighting", "notch_edge: Notch Edge",
                "magicbtn: Video Wallpaper", "magiclock: Lock Screen"}) {
            assertTrue(screen.toString(), screen.indexOf(button) >= 0);
        }
    }
}

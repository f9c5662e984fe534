/*
 * Robolectric tests of the exit screen reached by pressing back on the launcher. exitFromLauncher
 * checks that back finishes the launcher and starts Rabada_ExitActivity, clears the recorded
 * starts, and then builds the exit screen from that same intent. returnsToLauncher checks that the
 * exit screen finishes and starts the launcher again.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Rabada_ExitActivityTest {

    /** Back on the launcher, as a user presses it: the exit screen it starts, opened. */
    private Activity exitFromLauncher() throws Exception {
        Activity launcher = StartApp.launch();
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
        Intent exit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Rabada_ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Cleared so the later getNextStartedActivity calls see only what the exit screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(Rabada_ExitActivity.class, exit).setup().get();
    }

    private static void returnsToLauncher(Activity exit) {
        assertTrue(exit.isFinishing());
        assertEquals(Rabada_AppLauncher.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheLauncherAsksAndNoReturnsToIt() throws Exception {
        Activity exit = exitFromLauncher();
        exit.findViewById(R.id.no).performClick();
        returnsToLauncher(exit);
    }

    @Test
    public void yesClosesAndBackReturnsToTheLauncher() throws Exception {
        Activity exit = exitFromLauncher();
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        // Yes finishes without starting anything, so the app closes instead of going back to the
        // launcher.
        assertNull(shadowOf(exit).getNextStartedActivity());

        exit = exitFromLauncher();
        exit.onBackPressed();
        returnsToLauncher(exit);
    }
}

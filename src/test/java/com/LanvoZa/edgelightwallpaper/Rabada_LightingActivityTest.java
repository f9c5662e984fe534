/*
 * Robolectric tests of Rabada_LightingActivity, checked through the edge_lighting file that
 * Rabada_AppPrefrences writes. Helpers open the screen, idle the main looper, send raw touches,
 * pick a colour in the ambilwarna dialog, drag a SeekBar to a fraction of its width and read a
 * card's colour. The tests cover reaching the screen from the launcher, saving and restoring the
 * bars, how the call and notification toggles depend on the master switch and on notification
 * access, when colour two shows for each lighting type, toggle sizing, and how activity results
 * update the controls.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.LanvoZa.lockscreen.Rabada_DatabaseHelper;
import com.LanvoZa.lockscreen.Rabada_PackagesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Rabada_LightingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same file name as PREF_NAME in Rabada_AppPrefrences, so the tests read exactly what the
     * screen saved.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("edge_lighting", 0);

    private static Rabada_LightingActivity open() {
        return Robolectric.buildActivity(Rabada_LightingActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Opens a colour card's picker, touches the top of the hue bar (red) if asked, presses a button. */
    private static void pick(Activity a, int card, boolean red, int button) {
        a.findViewById(card).performClick();
        idle();
        // The dialog only appears after the looper idles, which is why pick idles before fetching
        // it.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (red) {
            touch(d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue), MotionEvent.ACTION_DOWN, 1, 0);
        }
        d.getButton(button).performClick();
        idle();
    }

    /**
     * A down and an up at the same point set the bar, because a SeekBar jumps to the touched
     * position. The bar's progress after release is returned so callers can compare it with what
     * was saved.
     */
    private static int drag(Activity a, int bar, float fraction) {
        SeekBar s = a.findViewById(bar);
        touch(s, MotionEvent.ACTION_DOWN, s.getWidth() * fraction, 5);
        touch(s, MotionEvent.ACTION_UP, s.getWidth() * fraction, 5);
        return s.getProgress();
    }

    private static int card(Activity a, int id) {
        // The card's background colour shows which colour is currently chosen.
        return ((CardView) a.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    private void grantNotificationAccess() {
        // Rabada_AppConstant.checkNotificationAccess does a substring search for the package name
        // in this setting, so any entry that contains it counts as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
    }

    @Test
    public void magiclockOpensLightingScreenThatSavesWhatTheUserSets() throws Exception {
        Rabada_DatabaseHelper db = new Rabada_DatabaseHelper(app);
        // Two apps, with only Alpha at status 1, should give the count "(1 apps selected)".
        db.insertPackage(new Rabada_PackagesModel(0, "Beta", "b.pkg", null, 0));
        db.insertPackage(new Rabada_PackagesModel(0, "Alpha", "a.pkg", null, 1));
        // Overlay permission is granted first; without it, as the toggle test shows, turning the
        // master switch on does not save the screen flag.
        ShadowSettings.setCanDrawOverlays(true);
        Activity launcher = StartApp.launch();
        launcher.findViewById(R.id.magiclock).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        Rabada_LightingActivity a = Robolectric.buildActivity(Rabada_LightingActivity.class, intent).setup().get();
        assertEquals("(1 apps selected)", ((TextView) a.findViewById(R.id.selectedAppsCount)).getText().toString());

        a.findViewById(R.id.switchEnable).performClick();
        assertTrue(prefs.getBoolean("edge_switch_enable", false));
        assertTrue(prefs.getBoolean("edge_switch_enableScreen", false));

        // Accepting without touching the hue bar must save 0xff0000ff as colour 1 and show it on
        // its card.
        pick(a, R.id.img_singleColorLighting, false, AlertDialog.BUTTON_POSITIVE);
        // Mix colour must be on before the colour-two card is shown.
        a.findViewById(R.id.switchMixEnable).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_color2).getVisibility());
        pick(a, R.id.img_MixColorLighting, true, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0xff0000ff, prefs.getInt("key_edge_color1", 0));
        assertEquals(0xff0000ff, card(a, R.id.img_singleColorLighting));
        assertEquals(0xffff0000, prefs.getInt("key_edge_color2", 0));
        assertEquals(0xffff0000, card(a, R.id.img_MixColorLighting));

        int opacity = drag(a, R.id.seekBarLightingOpecity, 0.5f);
        assertTrue(opacity > 0);
        // The opacity key holds 20 plus the bar's progress, so a bar at 0 stores 20.
        assertEquals(20 + opacity, prefs.getInt("key_edge_opacity", 0));

        // Back opens a rate dialog instead of leaving. Rate opens the market page and keeps the
        // screen open; a second back followed by close returns to the launcher and finishes.
        a.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertEquals(Rabada_AppLauncher.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void barsAreSavedOnReleaseAndRestoredWhenReopened() {
        Rabada_LightingActivity a = open();
        // Opacity is checked only by restoring the bar, because its saved value carries the +20
        // offset; the other three bars save their progress unchanged.
        int opacity = drag(a, R.id.seekBarLightingOpecity, 0.3f);
        int radius = drag(a, R.id.seekBarLightingRadious, 0.6f);
        int speed = drag(a, R.id.seekBarSpeed, 0.8f);
        int thick = drag(a, R.id.seekBarThickness, 0.2f);
        assertEquals(radius, prefs.getInt("key_edge_radius_round", -1));
        assertEquals(speed, prefs.getInt("key_current_edge_speed", -1));
        assertEquals(thick, prefs.getInt("key_current_edge_thick", -1));
        // A second instance reads the same file, so each bar starts where the first instance left
        // it.
        Rabada_LightingActivity b = open();
        assertEquals(opacity, ((SeekBar) b.findViewById(R.id.seekBarLightingOpecity)).getProgress());
        assertEquals(radius, ((SeekBar) b.findViewById(R.id.seekBarLightingRadious)).getProgress());
        assertEquals(speed, ((SeekBar) b.findViewById(R.id.seekBarSpeed)).getProgress());
        assertEquals(thick, ((SeekBar) b.findViewById(R.id.seekBarThickness)).getProgress());
    }

    @Test
    public void callAndNotificationTogglesNeedTheMasterSwitchAndNotificationAccess() {
        Rabada_LightingActivity a = open();
        CompoundButton call = a.findViewById(R.id.switchEnableCall);
        CompoundButton notification = a.findViewById(R.id.switchEnableNotification);
        // With the master switch off, both toggles refuse to turn on and save false to their own
        // files, "enable" and "enablen", and the notification row stays hidden. The true defaults
        // prove the false values were really written.
        call.performClick();
        notification.performClick();
        assertFalse(call.isChecked() || notification.isChecked());
        assertFalse(app.getSharedPreferences("enable", 0).getBoolean("enable", true));
        assertFalse(app.getSharedPreferences("enablen", 0).getBoolean("enablen", true));
        assertEquals(View.GONE, a.findViewById(R.id.layout_notification).getVisibility());

        // Turning the master switch on without overlay permission leaves the screen flag false.
        a.findViewById(R.id.switchEnable).performClick();
        assertFalse(prefs.getBoolean("edge_switch_enableScreen", false));
        // Without notification access the toggle shows as checked, but nothing is saved under the
        // notification key.
        notification.performClick();
        assertTrue(notification.isChecked());
        assertFalse(prefs.contains("edge_switch_enableNotification"));

        // Once access is granted, clicks are saved: call goes on with one click, and notification,
        // already checked, goes off and then on again, ending true.
        grantNotificationAccess();
        call.performClick();
        notification.performClick();
        notification.performClick();
        assertTrue(prefs.getBoolean("edge_switch_enableCall", false));
        assertTrue(prefs.getBoolean("edge_switch_enableNotification", false));
        // A newly opened screen restores the call toggle from the saved flag.
        assertTrue(open().<CompoundButton>findViewById(R.id.switchEnableCall).isChecked());

        // Turning the master switch off unchecks both toggles and saves false for both keys.
        a.findViewById(R.id.switchEnable).performClick();
        assertFalse(call.isChecked() || notification.isChecked());
        assertFalse(prefs.getBoolean("edge_switch_enableCall", true));
        assertFalse(prefs.getBoolean("edge_switch_enableNotification", true));
    }

    @Test
    public void colourTwoShowsOnlyWithGalaxyAndCancelKeepsTheColour() {
        Rabada_LightingActivity a = open();
        int before = card(a, R.id.img_singleColorLighting);
        // Cancelling leaves both the saved key and the card's colour as they were.
        pick(a, R.id.img_singleColorLighting, true, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("key_edge_color1"));
        assertEquals(before, card(a, R.id.img_singleColorLighting));

        assertEquals(View.GONE, a.findViewById(R.id.layout_color2).getVisibility());
        a.findViewById(R.id.switchMixEnable).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_color2).getVisibility());
        // Choosing flashing saves type 2, and galaxy saves 1.
        a.findViewById(R.id.rb_flashing).performClick();
        assertEquals(2, prefs.getInt("key_current_edge_lighting_type", 1));
        Rabada_LightingActivity flashing = open();
        assertTrue(flashing.<RadioButton>findViewById(R.id.rb_flashing).isChecked());
        // With flashing, colour two stays hidden even though mix is saved as on; the two clicks
        // turn mix off and on again, so it ends true.
        assertEquals(View.GONE, flashing.findViewById(R.id.layout_color2).getVisibility());
        flashing.findViewById(R.id.switchMixEnable).performClick();
        flashing.findViewById(R.id.switchMixEnable).performClick();
        assertEquals(View.GONE, flashing.findViewById(R.id.layout_color2).getVisibility());
        assertTrue(prefs.getBoolean("key_edge_mix_color", false));
        flashing.findViewById(R.id.rb_galaxy).performClick();
        assertEquals(1, prefs.getInt("key_current_edge_lighting_type", 2));
    }

    /** The code sizes the four toggles to 124 x 94 px on this screen; each must show its state by word and colour. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void togglesShowTheirWordWholeAndTheirStateInColour() {
        Rabada_LightingActivity a = open();
        for (int id : new int[]{R.id.switchEnable, R.id.switchEnableCall, R.id.switchEnableNotification, R.id.switchMixEnable}) {
            ToggleButton t = a.findViewById(id);
            // The listener is removed so that setChecked changes only the toggle's look and not
            // the saved settings.
            t.setOnCheckedChangeListener(null);
            assertEquals(124, t.getWidth());
            assertEquals(94, t.getHeight());
            int[] colours = new int[2];
            for (int on = 0; on < 2; on++) {
                t.setChecked(on == 1);
                assertEquals(on == 1 ? "ON" : "OFF", t.getText().toString());
                // A capital is at most about 0.7 em wide, and a line about 1 em tall.
                assertTrue(t.getTextSize() * 0.7f * t.length() <= t.getWidth() - t.getPaddingLeft() - t.getPaddingRight());
                assertTrue(t.getTextSize() <= t.getHeight() - t.getPaddingTop() - t.getPaddingBottom());
                // The background is a state list, and getCurrent gives the GradientDrawable for
                // the current state, whose colour must differ between off and on.
                colours[on] = ((GradientDrawable) t.getBackground().getCurrent()).getColor().getDefaultColor();
            }
            assertNotEquals(colours[0], colours[1]);
        }
    }

    @Test
    public void resultsUpdateTheControls() {
        Rabada_LightingActivity a = open();
        CompoundButton master = a.findViewById(R.id.switchEnable);
        CompoundButton call = a.findViewById(R.id.switchEnableCall);
        // 563 carries the selected-app count in the "Count" extra; 101 is the overlay result; 501
        // and 505 are checked against notification access and set the call toggle to match.
        a.onActivityResult(563, Activity.RESULT_OK, new Intent().putExtra("Count", 2));
        assertEquals("(2 apps selected)", ((TextView) a.findViewById(R.id.selectedAppsCount)).getText().toString());

        ShadowSettings.setCanDrawOverlays(true);
        // Every result here passes RESULT_OK, yet the outcome follows the setting, so the screen
        // checks the permission again instead of relying on the result code.
        a.onActivityResult(101, Activity.RESULT_OK, null);
        assertTrue(master.isChecked());
        assertTrue(prefs.getBoolean("edge_switch_enableScreen", false));

        grantNotificationAccess();
        a.onActivityResult(501, Activity.RESULT_OK, null);
        assertTrue(call.isChecked());
        assertTrue(prefs.getBoolean("edge_switch_enableCall", false));

        // An empty listener list counts as no access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        a.onActivityResult(505, Activity.RESULT_OK, null);
        assertFalse(call.isChecked());
        assertFalse(prefs.getBoolean("edge_switch_enableCall", true));

        ShadowSettings.setCanDrawOverlays(false);
        // With overlay access revoked, the master switch goes off and its flag is saved as false.
        a.onActivityResult(101, Activity.RESULT_OK, null);
        assertFalse(master.isChecked());
        assertFalse(prefs.getBoolean("edge_switch_enable", true));
    }
}

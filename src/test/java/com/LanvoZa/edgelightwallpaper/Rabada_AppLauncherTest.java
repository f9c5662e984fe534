/*
 * Robolectric tests of Rabada_AppLauncher. Each one starts the launcher through StartApp.launch
 * and checks one behaviour: button sizes, the runtime-permission and overlay requests and what the
 * overlay result sets off, the no-internet toast and the ad banner, the auto-start prompt by
 * maker, where each button leads, and the more menu. The menu helper opens the popup, clicks an
 * item and returns the activity the launcher started, so one test can call it several times. Each
 * test sets the device state it needs, such as network, maker and granted permissions, before
 * launching.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.LanvoZa.lockscreen.Rabada_LockscreenUtil;
import com.LanvoZa.lockscreen.Rabada_SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Rabada_AppLauncherTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080x1920 px, the buttons' design size
    public void startSizesTheButtonsAndAsksForThePermissionsAndOverlay() throws Exception {
        Activity launcher = StartApp.launch();
        for (int id : new int[]{R.id.videoBtn, R.id.notch_edge, R.id.magicbtn, R.id.magiclock}) {
            ViewGroup.LayoutParams lp = launcher.findViewById(id).getLayoutParams();
            // 734 x 157 px is the size the launcher is expected to give each button at 1080 x 1920
            // px; changing the qualifiers changes both numbers.
            assertEquals(734, lp.width);
            assertEquals(157, lp.height);
        }
        // The request must list exactly the manifest's permissions in the same order, because
        // assertArrayEquals compares position by position.
        String[] listed = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertArrayEquals(listed, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // Overlay access is requested by starting the system settings screen for a result, with
        // this package's URI as data.
        ShadowActivity.IntentForResult overlay = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.intent.getDataString());

        // Granted in settings: the lock screen hears of it when the launcher comes back.
        AtomicBoolean heard = new AtomicBoolean();
        // Subscribe before the result arrives: a PublishSubject passes on only values emitted
        // after subscription, so a later subscriber would miss the true.
        Rabada_LockscreenUtil.getInstance(app).getPermissionCheckSubject().subscribe(heard::set);
        // The shadow reports overlay access as granted before the result is delivered, so the
        // launcher's check on return finds it allowed.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(launcher).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertTrue(heard.get());
    }

    @Test
    public void grantedPermissionsAndOverlayAreNotAskedAgain() throws Exception {
        // With every manifest permission and overlay access granted up front, the launcher must
        // make neither request, and both getters then return null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        Activity launcher = StartApp.launch();
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
    }

    @Test
    public void offlineShowsNoInternetAndNoBannerOnlineTheBannerIsTried() throws Exception {
        // With Robolectric's default network the launcher treats the device as online: it shows no
        // toast and adds one child to the banner container.
        ViewGroup banner = StartApp.launch().findViewById(R.id.adView);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility()); // the stand-in's banner never loads

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the active network info and all networks leaves getActiveNetworkInfo null,
        // so InternetConnection.checkConnection returns false and a new launch shows the toast and
        // adds nothing to the banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        banner = StartApp.launch().findViewById(R.id.adView);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void xiaomiIsAskedForAutoStartOnce() throws Exception {
        // Only the manufacturer is set, and that alone must bring up the auto-start dialog.
        ShadowBuild.setManufacturer("Xiaomi");
        Activity launcher = StartApp.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Xiaomi device detected", shadowOf(dialog).getTitle().toString());
        // Idling the main looper lets the click's work run, after which the launcher has started
        // the auto-start management activity named below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A second launch must not build a new dialog; the latest dialog is still the first one,
        // so within this test the prompt appears once.
        StartApp.launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherMakersAreNotAskedButBrandedOnesAre() throws Exception {
        // For this maker no dialog appears, and the session's auto-start flag reads true
        // afterwards.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBrand("samsung");
        StartApp.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Rabada_SessionManager session = new Rabada_SessionManager(app);
        assertTrue(session.getAutoStart());

        // With the flag cleared, a launch as the second maker must show a prompt whose title gives
        // the maker in lower case.
        session.setAutoStart(false);
        ShadowBuild.setManufacturer("OPPO");
        ShadowBuild.setBrand("OPPO");
        StartApp.launch();
        assertEquals("oppo device detected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        Activity launcher = StartApp.launch();
        // Each row lists the button id, the activity it must start, and the notch flag it must
        // save, or null where the flag is not checked.
        Object[][] buttons = {{R.id.videoBtn, Rabada_SettingActivity.class, false},
                {R.id.notch_edge, Rabada_SettingActivity_notch.class, true},
                {R.id.magicbtn, Rabada_VideoLiveWallpaperSettings.class, null},
                {R.id.magiclock, Rabada_LightingActivity.class, null}};
        for (Object[] b : buttons) {
            launcher.findViewById((Integer) b[0]).performClick();
            assertEquals(((Class<?>) b[1]).getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
            if (b[2] != null) {
                // The default passed is the opposite of the expected value, so the assertion also
                // fails when the key was never written.
                assertEquals(b[2], app.getSharedPreferences(app.getPackageName(), 0).getBoolean(app.getPackageName() + ".enablenotch", !(Boolean) b[2]));
            }
        }
    }

    /**
     * Opens the more popup, clicks one item, checks that the click closed the popup, and returns
     * the intent the launcher started.
     */
    private Intent menu(Activity launcher, int item) {
        launcher.findViewById(R.id.btnmore).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void moreMenuOpensMoreAppsRateShareAndPrivacy() throws Exception {
        Activity launcher = StartApp.launch();
        // More apps opens the link in R.string.more, and rate opens the market page for this
        // package.
        assertEquals(app.getString(R.string.more), menu(launcher, R.id.llSetting).getDataString());
        assertEquals("market://details?id=" + app.getPackageName(), menu(launcher, R.id.llRate).getDataString());
        // Share goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
        Intent share = menu(launcher, R.id.llMore).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "Edge Lighting .click the link to download now http://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // The privacy intent is really started so the test can check that its WebView loads
        // R.string.privacy_policy and that the asset it names exists; opening a missing asset
        // throws.
        Activity privacy = Robolectric.buildActivity(Rabada_Priv_policy.class, menu(launcher, R.id.lyPrivacyPolicy)).setup().get();
        String url = shadowOf((WebView) privacy.findViewById(R.id.wv)).getLastLoadedUrl();
        assertEquals(app.getString(R.string.privacy_policy), url);
        app.getAssets().open(url.replace("file:///android_asset/", "")).close();
    }
}

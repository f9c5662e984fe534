/*
 * Runs the app's launcher screen. onCreate loads the layout, stores the screen size, may show a
 * one-time prompt for a vendor autostart settings page, starts FbInter ad loading, requests
 * runtime permissions and, on API 23 and up, opens the overlay-permission screen. Three image
 * buttons share one pattern: if FbInter reports a loaded ad it is shown and the target screen
 * opens from the ad-close callback, otherwise the screen opens at once. The notch button skips
 * ads. The notch and edge-lighting paths share one preference flag, getPackageName() +
 * ".enablenotch", set true or false before their settings activity opens.
 */
package com.LanvoZa.edgelightwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.LanvoZa.edgelightwallpaper.Facebook.AdsListner;
import com.LanvoZa.edgelightwallpaper.Facebook.FbInter;
import com.LanvoZa.edgelightwallpaper.Facebook.InternetConnection;
import com.LanvoZa.lockscreen.Rabada_LockscreenUtil;
import com.LanvoZa.lockscreen.Rabada_SessionManager;
import com.facebook.ads.AdChoicesView;

public class Rabada_AppLauncher extends Activity {

    @Nullable

    private LinearLayout adView;
    @Nullable

    private AdChoicesView adChoicesView;

    private ImageView btn_more;
    public static final int NUMBER_OF_ADS = 1;
    /**
     * Private preferences file named after the package. The notch and edge-lighting paths write
     * the .enablenotch flag here.
     */
    SharedPreferences preferences;
    private ImageView edgeLightingButton;
    private ImageView videoWallpaperButton, lockScreenButton;
    private ImageView notch_edge;
    private FrameLayout flNativeAds;
    LinearLayout adChoicesContainer;
    Rabada_SessionManager sessionManager;
    /**
     * TITLE, PACKAGE_NAME and PACKAGE_ACITIVITY are filled by deviceCheck for the detected device.
     * The Allow button reads them only when clicked, so they can be assigned after its listener is
     * built.
     */
    String TITLE;
    String PACKAGE_NAME;
    String PACKAGE_ACITIVITY;
    /**
     * Passed whole to hasPermissions and requestPermissions in goToMain. If any one is not
     * granted, the full list is requested again.
     */
    String[] PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.SET_WALLPAPER,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_TASKS,
            Manifest.permission.WAKE_LOCK,
            "android.permission.SYSTEM_OVERLAY_WINDOW",
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.WRITE_SETTINGS};

    /**
     * Screen size in pixels, written by initScreenSize on each onCreate. Being static, the values
     * outlive this activity instance.
     */
    static int widths = 0;
    static int heights = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applauncher);

        initScreenSize();


        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sessionManager = new Rabada_SessionManager(this);
        // Every branch of deviceCheck calls setAutoStart(true), so this check is skipped on later
        // launches as long as the session manager keeps that value.
        if (!sessionManager.getAutoStart()) {
            deviceCheck();
        }

        // The ad load starts whatever the connectivity. Only the banner below waits for the
        // connection check.
        FbInter.getInstance().FBinterLoad(this);
        if (InternetConnection.checkConnection(getBaseContext())) {

            FbInter.getInstance().fb_baner((RelativeLayout) findViewById(R.id.adView), getBaseContext());

        }


        goToMain();

        LinearLayout launcherLayout = findViewById(R.id.rrr);
        // Wifi and mobile are checked separately, and getNetworkInfo may return null for either.
        // If either is connected, the background is set. Otherwise only a toast appears and the
        // layout keeps its default background.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) {
            launcherLayout.setBackground(getResources().getDrawable(R.drawable.hide_bg));
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        btn_more = findViewById(R.id.btnmore);

        notch_edge = findViewById(R.id.notch_edge);
        notch_edge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the notch flag true before opening the notch settings. This is the
                // counterpart of openEdgeLighting, which sets it false.
                preferences.edit().putBoolean(getPackageName() + ".enablenotch", true).apply();
                startActivity(new Intent(Rabada_AppLauncher.this, Rabada_SettingActivity_notch.class));

            }
        });
        // Settings.canDrawOverlays exists only from API 23, hence the version guard. Request code
        // 123 must match the one checked in onActivityResult.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(i, 123);
        }

        // initView must run after notch_edge and btn_more are found above, because it sets their
        // layout params.
        initView();
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new popup and a newly inflated more_layout are built on every click of the
                // more button. Each item dismisses the popup before or after starting its intent.
                final PopupWindow popupWindow = new PopupWindow();
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                View moreView = layoutInflater.inflate(R.layout.more_layout, null, false);
                popupWindow.setContentView(moreView);

                LinearLayout ll_our_app = moreView.findViewById(R.id.llSetting);
                LinearLayout ll_rate_us = moreView.findViewById(R.id.llRate);
                LinearLayout ll_share = moreView.findViewById(R.id.llMore);
                LinearLayout privacy_policy = moreView.findViewById(R.id.lyPrivacyPolicy);
                ll_our_app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        // Opens whatever URI the R.string.more resource holds with ACTION_VIEW.
                        Intent googleStore = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
                        startActivity(googleStore);
                    }
                });
                ll_rate_us.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        String package_name = getPackageName();
                        // Uses the market scheme with this app's own package name, so the store
                        // page shown is this app's.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app store is installed, so there is no page to open.
                        }
                    }
                });
                ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT,
                                "Try this awesome application " +
                                        getResources().getString(R.string.app_name) +
                                        " .click the link to download now http://play.google.com/store/apps/details?id=" +
                                        getPackageName());
                        // A chooser lets the user pick the sharing app instead of a stored
                        // default.
                        startActivity(Intent.createChooser(intent, "Share using"));
                        popupWindow.dismiss();
                    }
                });
                privacy_policy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        startActivity(new Intent(getApplicationContext(), Rabada_Priv_policy.class));
                    }
                });
                popupWindow.setFocusable(true);
                // Focusable and outside-touchable let a tap outside the popup close it, and the
                // popup sizes to its content.
                popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Shows the popup under the more button, shifted 20 px right and 10 px down.
                popupWindow.showAsDropDown(v, 20, 10);
            }
        });
    }

    /**
     * Only request code 123 from onCreate is handled, and only if overlay drawing is now allowed.
     * In that case true is pushed through Rabada_LockscreenUtil's permission subject. A denial or
     * any other code does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123 && Settings.canDrawOverlays(this))
            Rabada_LockscreenUtil.getInstance(this).getPermissionCheckSubject().onNext(true);
    }

    private void initView() {

        // The field names do not match the screens they open. edgeLightingButton opens
        // openEdgeLighting, videoWallpaperButton opens Rabada_VideoLiveWallpaperSettings and
        // lockScreenButton opens Rabada_LightingActivity.
        edgeLightingButton = findViewById(R.id.videoBtn);
        videoWallpaperButton = findViewById(R.id.magicbtn);
        lockScreenButton = findViewById(R.id.magiclock);

        // Button sizes are scaled from a 1080x1920 design
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 734 / 1080,
                getResources().getDisplayMetrics().heightPixels * 157 / 1920);
        layoutParams.gravity = Gravity.CENTER;
        // All four buttons share one params object. On a 1440x2560 screen each is 978x209 px:
        // 1440*734/1080 = 978.67 and 2560*157/1920 = 209.33, and integer division drops the
        // fractions.
        lockScreenButton.setLayoutParams(layoutParams);
        videoWallpaperButton.setLayoutParams(layoutParams);
        edgeLightingButton.setLayoutParams(layoutParams);
        notch_edge.setLayoutParams(layoutParams);

        // The more button gets its own size. On a 1440x2560 screen it is 192x229 px (1440*144/1080
        // = 192, 2560*172/1920 = 229.33), aligned right.
        LinearLayout.LayoutParams layoutParamsrele = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 144 / 1080,
                getResources().getDisplayMetrics().heightPixels * 172 / 1920);
        layoutParamsrele.gravity = Gravity.RIGHT;
        btn_more.setLayoutParams(layoutParamsrele);

        edgeLightingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an ad ready, the ad is shown and openEdgeLighting runs only from FBAdclose.
                // Without one, CloseDialog is called and the screen opens straight away.
                if (FbInter.getInstance().FBinterisLoaded()) {
                    FbInter.getInstance().FBintershow();
                } else {
                    FbInter.getInstance().CloseDialog();
                    openEdgeLighting();
                }
                // The close listener is registered on every click, after the show call, even when
                // no ad was shown.
                FbInter.getInstance().setOnAdCloseListenr(new AdsListner() {
                    @Override
                    public void FBAdclose() {
                        // Starts the next ad load before opening the screen, so a later tap can
                        // show an ad again.
                        FbInter.getInstance().FBinterLoad(Rabada_AppLauncher.this);
                        openEdgeLighting();

                    }
                });
            }
        });

        // Same ad-then-open pattern as the edge-lighting button, with
        // Rabada_VideoLiveWallpaperSettings as the target.
        videoWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FbInter.getInstance().FBinterisLoaded()) {
                    FbInter.getInstance().FBintershow();
                } else {
                    FbInter.getInstance().CloseDialog();
                    startActivity(new Intent(Rabada_AppLauncher.this, Rabada_VideoLiveWallpaperSettings.class));
                }
                FbInter.getInstance().setOnAdCloseListenr(new AdsListner() {
                    @Override
                    public void FBAdclose() {
                        FbInter.getInstance().FBinterLoad(Rabada_AppLauncher.this);

                        startActivity(new Intent(Rabada_AppLauncher.this, Rabada_VideoLiveWallpaperSettings.class));
                    }
                });
            }
        });

        // Same ad-then-open pattern, with Rabada_LightingActivity as the target.
        lockScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FbInter.getInstance().FBinterisLoaded()) {
                    FbInter.getInstance().FBintershow();
                } else {
                    FbInter.getInstance().CloseDialog();
                    startActivity(new Intent(Rabada_AppLauncher.this, Rabada_LightingActivity.class));
                }
                FbInter.getInstance().setOnAdCloseListenr(new AdsListner() {
                    @Override
                    public void FBAdclose() {
                        FbInter.getInstance().FBinterLoad(Rabada_AppLauncher.this);

                        startActivity(new Intent(Rabada_AppLauncher.this, Rabada_LightingActivity.class));
                    }
                });
            }
        });

    }


    /**
     * Picks a vendor autostart settings screen. Matches are case-insensitive, checked in order,
     * and the first match wins. A match fills TITLE and the component fields, saves the flag and
     * shows the dialog. Any other device only saves the flag.
     */
    public void deviceCheck() {
        String manufacturer = Build.MANUFACTURER;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TITLE);
        builder.setMessage("This devices require additional auto start permission to work properly.");
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent();
                    // The component is built from the fields at click time. If that activity is
                    // missing or cannot start, the exception is swallowed, so nothing opens and no
                    // toast appears.
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
                    startActivity(intent);
                    Toast.makeText(Rabada_AppLauncher.this, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });
        // The first test uses Build.MANUFACTURER. The three after it compare Build.BRAND.
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            // The flag is saved before the dialog shows, so dismissing the dialog without Allow
            // still stops the prompt on the next launch.
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if ("Letv".equalsIgnoreCase(Build.BRAND)) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if ("vivo".equalsIgnoreCase(Build.BRAND)) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if ("oppo".equalsIgnoreCase(Build.BRAND)) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else {
            // With no matching vendor there is nothing to open. The flag is still set so the check
            // does not run again.
            sessionManager.setAutoStart(true);
        }
    }

    /**
     * Called directly on a button tap or from the ad-close callback. It clears the notch flag
     * before opening Rabada_SettingActivity, so that screen runs in edge mode.
     */
    public void openEdgeLighting() {
        preferences.edit().putBoolean(getPackageName() + ".enablenotch", false).apply();
        startActivity(new Intent(this, Rabada_SettingActivity.class));
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns false at the first permission not granted. It returns true below API 23, when
     * context or permissions is null, or when the list is empty, because the loop then never runs.
     */
    public static boolean hasPermissions(@Nullable final Context context, @Nullable final String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then opens Rabada_ExitActivity and finishes this
        // activity.
        super.onBackPressed();
        startActivity(new Intent(this, Rabada_ExitActivity.class));
        finish();
    }

    private void goToMain() {
        // Uses request code 1 and asks for the whole PERMISSIONS list whenever any entry is
        // missing.
        if (!hasPermissions(Rabada_AppLauncher.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(Rabada_AppLauncher.this, PERMISSIONS, 1);
        }
    }

    /**
     * Marks consent as done by writing isDone=true to the separate "consentpreff" file, which
     * isConsentDone reads.
     */
    public void setPref() {
        SharedPreferences pref = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * Returns false until setPref has written isDone to "consentpreff".
     */
    public boolean isConsentDone() {
        SharedPreferences pref = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return pref.getBoolean("isDone", false);
    }


    /**
     * Checks only the active network. The wifi and mobile check in onCreate looks at each network
     * type separately instead.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * Called first in onCreate so widths and heights are set before the rest of setup.
     */
    private void initScreenSize() {

        widths = getResources().getDisplayMetrics().widthPixels;
        heights = getResources().getDisplayMetrics().heightPixels;

    }


}

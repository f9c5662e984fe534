/*
 * Settings screen for the edge lighting feature. onCreate restores saved state into toggles, seek
 * bars and colour cards from Rabada_AppPrefrences and from the "enable"/"enablen" preference
 * files. Only afterwards does it attach the listeners that write user changes back and call
 * changeToolService. Enabling calls or notifications depends on the master switch and on
 * notification access. onActivityResult reconciles the toggles after other screens return, by
 * request code, and uses isNotification to tell which toggle started the round trip.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.LanvoZa.Utils.Rabada_AppConstant;
import com.LanvoZa.Utils.Rabada_AppPrefrences;
import com.LanvoZa.edgelightwallpaper.Facebook.FbInter;
import com.LanvoZa.edgelightwallpaper.Facebook.InternetConnection;
import com.LanvoZa.lockscreen.Rabada_DatabaseHelper;
import com.LanvoZa.lockscreen.Rabada_Lockscreen;
import com.LanvoZa.lockscreen.Rabada_SharedPreferencesUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Rabada_LightingActivity extends Activity
{
    public Context context;
    public Rabada_LightingActivity colorContext;
    /**
     * Request code matched in onActivityResult to re-check the overlay permission.
     */
    int REQUESTCODE = 101;
    private RadioGroup rg;
    private RadioButton rb_galaxy, rb_flashing;
    public ToggleButton switchEnableCall, switchEnableNotification, switchEnable, switchMixColor;
    private SeekBar seekBarDuration, seekBarLightingOpecity, seekBarLightingRadious, seekBarSpeed, seekBarThickness;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    private ImageView show_notification;
    private CardView img_singleColorLighting, img_MixColorLighting;
    LinearLayout layout_callEnable, layoutEnableLighting, layout_color2, layout_notification;
    ImageView btnset;
    TextView selectedAppsCount;
    private RadioGroup radioGroup;
    /**
     * Opacity is stored as minOpacity plus seek bar progress, so the stored range is 20 to 255.
     */
    private int maxOpacity = 255, minOpacity = 20;
    Rabada_AppPrefrences appPrefrences;
    /**
     * Set by callSwitch (false) and notificationSwitch (true). A request code 501 result updates
     * the toggle that was handled last.
     */
    boolean isNotification = false;
    ImageView bck;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);
        // Must run after setContentView, because the banner container is looked up by id in the
        // inflated layout.
        loadBanner();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.colorContext = this;
        this.context = this;
        appPrefrences = new Rabada_AppPrefrences(context);
        final Rabada_DatabaseHelper databaseHelper = new Rabada_DatabaseHelper(Rabada_LightingActivity.this);
        rg = findViewById(R.id.rg);
        rb_galaxy = findViewById(R.id.rb_galaxy);
        rb_flashing = findViewById(R.id.rb_flashing);
        btnset = findViewById(R.id.btnset);
        selectedAppsCount = findViewById(R.id.selectedAppsCount);
        bck = findViewById(R.id.bck1);
        // Shows the count of checked apps from the database, for example "(3 apps selected)". A
        // 563 result later replaces it.
        selectedAppsCount.setText("(" + databaseHelper.findCheckedCount() + " apps selected)");

        seekBarDuration = findViewById(R.id.seekBarDuration);
        seekBarLightingOpecity = findViewById(R.id.seekBarLightingOpecity);
        seekBarLightingRadious = findViewById(R.id.seekBarLightingRadious);
        // Corner radius progress is limited to 0..20 and stored unchanged when the user lets go.
        seekBarLightingRadious.setMax(20);
        seekBarSpeed = findViewById(R.id.seekBarSpeed);
        seekBarThickness = findViewById(R.id.seekBarThickness);

        radioGroup = findViewById(R.id.rg);
        switchMixColor = findViewById(R.id.switchMixEnable);
        switchEnable = findViewById(R.id.switchEnable);

        btnset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sets the ISLOCK flag before asking the Rabada_Lockscreen singleton to start its
                // service.
                Rabada_SharedPreferencesUtil.setBoolean("ISLOCK", true);
                Rabada_Lockscreen lockscreen = Rabada_Lockscreen.getInstance(Rabada_LightingActivity.this);
                lockscreen.startLockscreenService();
            }
        });

        switchEnableCall = findViewById(R.id.switchEnableCall);
        SharedPreferences preferences = getSharedPreferences("enable",
                Context.MODE_PRIVATE);
        // The call toggle is restored from the "enable" file, default false. setChecked runs
        // before any listener is attached, so restoring triggers no writes.
        switchEnableCall.setChecked(preferences.getBoolean("enable", false));

        switchEnableNotification = findViewById(R.id.switchEnableNotification);
        SharedPreferences preferencesn = getSharedPreferences("enablen",
                Context.MODE_PRIVATE);
        switchEnableNotification.setChecked(preferencesn.getBoolean("enablen", false));
        // One LayoutParams instance gives all four toggles a 124x94 size at 1080x1920. On 720x1280
        // that truncates to 82x62.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 124 / 1080,
                context.getResources().getDisplayMetrics().heightPixels * 94 / 1920);
        params.setMargins(5, 5, 5, 5);
        switchEnable.setLayoutParams(params);
        switchMixColor.setLayoutParams(params);
        switchEnableNotification.setLayoutParams(params);
        switchEnableCall.setLayoutParams(params);

        layout_notification = findViewById(R.id.layout_notification);

        layout_color2 = findViewById(R.id.layout_color2);
        layoutEnableLighting = findViewById(R.id.layout_lighting_enable);
        layout_callEnable = findViewById(R.id.layout_callEnable);
        img_MixColorLighting = findViewById(R.id.img_MixColorLighting);
        img_singleColorLighting = findViewById(R.id.img_singleColorLighting);
        show_notification = findViewById(R.id.show_notification);

        // Progress runs 0..235 and maps to opacity 20..255 when saved. Duration allows 0..10000
        // and speed 0..2000.
        seekBarLightingOpecity.setMax(maxOpacity - minOpacity);
        seekBarDuration.setMax(10000);
        seekBarSpeed.setMax(2000);

        layout_color2.setVisibility(View.GONE);

        img_MixColorLighting.setCardBackgroundColor(appPrefrences.key_edge_color2());
        img_singleColorLighting.setCardBackgroundColor(appPrefrences.key_edge_color1());
        seekBarLightingOpecity.setProgress(appPrefrences.key_current_edge_alpha_color() - minOpacity);

        seekBarLightingRadious.setProgress(appPrefrences.key_edge_radius_round());
        seekBarSpeed.setProgress(Rabada_AppPrefrences.key_current_edge_speed(context));
        seekBarThickness.setProgress(appPrefrences.key_current_edge_thick());
        switchEnable.setChecked(appPrefrences.edge_switch_enable());
        switchMixColor.setChecked(appPrefrences.key_edge_mix_color());
        switchEnableNotification.setChecked(preferencesn.getBoolean("enablen", false));


        // Type 1 selects galaxy and shows the second colour. Any other value selects flashing.
        if (appPrefrences.key_current_edge_lighting_type() == 1)
        {
            rb_galaxy.setChecked(true);
            layout_color2.setVisibility(View.VISIBLE);
        }
        else
            rb_flashing.setChecked(true);

        // The second colour card stays visible only when the type is galaxy and mix colour is on;
        // otherwise it is hidden.
        if (!appPrefrences.key_edge_mix_color())
        {
            layout_color2.setVisibility(View.GONE);
        }
        else
        {
            if (rb_galaxy.isChecked())
            {
                layout_color2.setVisibility(View.VISIBLE);
            }
        }
        bck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Stores the checked type: 1 for galaxy, 2 for flashing.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                appPrefrences.set_key_current_edge_lighting_type(checkedId == R.id.rb_galaxy ? 1 : 2);
                changeToolService();
            }
        });

        // Persists the mix flag first, then applies the same visibility rule as onCreate: colour 2
        // is shown only with galaxy selected.
        switchMixColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean status) {
                appPrefrences.set_key_edge_mix_color(status);
                if (!status)
                {
                    layout_color2.setVisibility(View.GONE);
                }
                else
                {
                    if (rb_galaxy.isChecked())
                    {
                        layout_color2.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        layout_color2.setVisibility(View.GONE);
                    }
                }
                changeToolService();
            }
        });

        // Turning the master switch off unchecks both sub-toggles, and their own listeners then
        // clear their stored flags. Turning it on sets the screen flag below API 23. From API 23
        // on, it does so only if overlay permission is already granted.
        switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPrefrences.set_edge_switch_enable(isChecked);

                if (!isChecked) {
                    switchEnableCall.setChecked(false);
                    switchEnableNotification.setChecked(false);
                    changeToolService();
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        appPrefrences.set_edge_switch_enableScreen(true);
                        changeToolService();

                    } else {
                        if (Settings.canDrawOverlays(context)) {
                            appPrefrences.set_edge_switch_enableScreen(true);
                            changeToolService();

                        }
                    }
                }
            }
        });
        // Writes the toggle state to the "enablen" file before running notificationSwitch. The
        // visibility set at the end follows the toggle as notificationSwitch left it.
        switchEnableNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                SharedPreferences preferences = getSharedPreferences("enablen",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editorn = preferences.edit();
                editorn.putBoolean("enablen", isChecked);
                editorn.commit();

                switch (buttonView.getId())
                {
                    case R.id.switchEnableCall:

                        callSwitch(isChecked);
                        break;
                    case R.id.switchEnableNotification:

                        Log.i("onCheckedChanged", "onCheckedChanged: aaaaaa");
                        notificationSwitch(isChecked);
                        break;
                }

                if (buttonView.isChecked())
                {
                    layout_notification.setVisibility(View.VISIBLE);
                }
                else
                    layout_notification.setVisibility(View.GONE);
            }
        });

        // The call toggle uses the shared field listener, which writes to the "enable" file rather
        // than "enablen".
        switchEnableCall.setOnCheckedChangeListener(onCheckedChangeListener);

        layout_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        img_singleColorLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at the same fixed starting colour, not the saved one.
                // Only onOk stores the picked colour; cancelling changes nothing.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(Rabada_LightingActivity.this, 0xff0000ff,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                img_singleColorLighting.setCardBackgroundColor(color);
                                appPrefrences.set_key_edge_color1(color);
                                changeToolService();
                            }

                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                            }
                        });
                dialog.show();
            }
        });

        img_MixColorLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(Rabada_LightingActivity.this, 0xff0000ff,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                img_MixColorLighting.setCardBackgroundColor(color);
                                // Colour 2 is stored separately from colour 1 and also tints its
                                // own card immediately.
                                appPrefrences.set_key_edge_color2(color);
                                changeToolService();
                            }

                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                            }
                        });
                dialog.show();
            }
        });

        // One listener serves all five bars, and the shared progress field holds the last value
        // any bar reported. Settings are written only when a touch ends, not on every step of a
        // drag.
        seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue,
                                          boolean fromUser) {
                progress = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do Nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("onStopTrackingTouch : ", "onStopTrackingTouch: "+progress);
                switch (seekBar.getId()) {
                    case R.id.seekBarLightingOpecity:

                        Log.d("seekBarLightingOpecit: ", "seekBarLightingOpecity: "+progress);
                        // Adds the opacity floor. Progress 100 is saved as 120, and progress 0 as
                        // 20.
                        appPrefrences.set_key_edge_opacity(minOpacity+progress);
                        break;

                    case R.id.seekBarLightingRadious:
                        appPrefrences.set_key_edge_radius_round(progress);
                        break;

                    // Duration movements are not saved.
                    case R.id.seekBarDuration:
                        break;

                    case R.id.seekBarSpeed:
                        appPrefrences.set_key_current_edge_speed(progress);
                        break;

                    case R.id.seekBarThickness:
                        appPrefrences.set_key_current_edge_thick(progress);
                        break;
                }
            }
        };

        seekBarLightingOpecity.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarLightingRadious.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarDuration.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarSpeed.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarThickness.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 505: without notification access, both toggles are turned off and both
        // stored flags are cleared.
        if (requestCode == 505)
        {
            if (!Rabada_AppConstant.checkNotificationAccess(this))
            {
                switchEnableNotification.setChecked(false);
                switchEnableCall.setChecked(false);
                appPrefrences.set_edge_switch_enableCall(false);
                appPrefrences.set_edge_switch_enableNotification(false);
            }
        }
        if (requestCode == 501)
        {
            // Request code 501: depending on isNotification, the toggle that was handled last is set
            // to match whether notification access is now granted. Its helper is then run with
            // that value.
            if (isNotification)
            {
                if (Rabada_AppConstant.checkNotificationAccess(this))
                {
                    switchEnableNotification.setChecked(true);
                    notificationSwitch(true);
                }
                else
                {
                    switchEnableNotification.setChecked(false);
                    notificationSwitch(false);
                }
            }
            else
            {
                if (Rabada_AppConstant.checkNotificationAccess(this))
                {
                    switchEnableCall.setChecked(true);
                    callSwitch(true);
                }
                else
                {
                    switchEnableCall.setChecked(false);
                    callSwitch(false);
                }
            }
        }
        // Request code 563 replaces the selected-apps label with the returned "Count" extra,
        // default 0. It applies only on RESULT_OK with data.
        if (requestCode == 563 && resultCode == RESULT_OK && data != null)
        {
            int count = data.getIntExtra("Count", 0);
            selectedAppsCount.setText("(" + count + " apps selected)");
        }
        if (requestCode == REQUESTCODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 on, the master switch is made to match the overlay permission.
                // setChecked(true) also fires the master switch listener, which saves the enable
                // flag again.
                if (!Settings.canDrawOverlays(context)) {
                    switchEnable.setChecked(false);
                } else {
                    changeToolService();
                    switchEnable.setChecked(true);
                }
            }
        }
    }

    /**
     * Created with the activity. getSharedPreferences is called only when a toggle changes, after
     * the activity is set up.
     */
    final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            SharedPreferences preferences = getSharedPreferences("enable",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("enable", isChecked);
            editor.commit();

            switch (buttonView.getId())
            {
                case R.id.switchEnableCall:

                    callSwitch(isChecked);
                    break;
                case R.id.switchEnableNotification:

                    Log.i("onCheckedChanged", "onCheckedChanged: aaaaaa");
                    notificationSwitch(isChecked);
                    break;
            }
        }
    };

    private void callSwitch(boolean isChecked)
    {
        // Marks the call toggle as the last one handled, for the 501 result.
        isNotification = false;

        Log.i("onCheckedChanged", "onCheckedChanged: switchEnableCall" + isChecked);
        if (!isChecked)
        {
            appPrefrences.set_edge_switch_enableCall(false);
        }
        else {
            // Turning calls on while the master switch is off reverts the toggle. setChecked does
            // not re-enter the running listener, so it is run here with false to clear the stored
            // flag. With the master on, true is stored only if notification access is already
            // granted; otherwise the toggle stays checked with nothing saved.
            if (!appPrefrences.edge_switch_enable()) {
                switchEnableCall.setChecked(false);
                onCheckedChangeListener.onCheckedChanged(switchEnableCall, false);
            } else {
                if (Rabada_AppConstant.checkNotificationAccess(this)) {
                    appPrefrences.set_edge_switch_enableCall(true);
                }
            }
        }
    }

    private void notificationSwitch(boolean isChecked) {
        // Marks the notification toggle as the last one handled, for the 501 result.
        isNotification = true;
        if (!isChecked) {
            layout_notification.setVisibility(View.GONE);
            appPrefrences.set_edge_switch_enableNotification(false);
        } else {
            // Follows the same rules as callSwitch, and also hides or shows the notification
            // section to match what is stored.
            if (!appPrefrences.edge_switch_enable()) {
                layout_notification.setVisibility(View.GONE);
                switchEnableNotification.setChecked(false);
                getSharedPreferences("enablen", Context.MODE_PRIVATE).edit().putBoolean("enablen", false).commit();
            } else {
                if (Rabada_AppConstant.checkNotificationAccess(this)) {

                    layout_notification.setVisibility(View.VISIBLE);
                    appPrefrences.set_edge_switch_enableNotification(true);
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back shows a rate dialog instead of leaving directly. The activity closes only through
        // the dialog's close button.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
        ImageView btn_close = dialog.findViewById(R.id.btn_close);

        ImageView btn_rate = dialog.findViewById(R.id.btn_rate);
        btn_rate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String packageName = getPackageName();
                try {
                    // Opens the store page for this app's own package, then dismisses the dialog.
                    // The activity stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // No app store is installed, so there is no page to open.
                }
                dialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                Intent intent = new Intent(Rabada_LightingActivity.this, Rabada_AppLauncher.class);
                // Returns to Rabada_AppLauncher with CLEAR_TOP and NEW_TASK, then finishes this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();

    }

    private void loadBanner() {
        // The banner is requested only when the connection check passes; otherwise the container
        // stays empty.
        if (InternetConnection.checkConnection(getBaseContext())) {
            RelativeLayout adContainer = findViewById(R.id.adView);
            FbInter.getInstance().fb_baner(adContainer, getBaseContext());
        }
    }

    private void changeToolService()
    {
    }
}

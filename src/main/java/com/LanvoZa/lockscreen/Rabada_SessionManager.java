/*
 * Wraps one SharedPreferences file with typed getters and setters for lock-screen and call state:
 * the PIN, the theme video path, the incoming caller's number and name, and several boolean flags.
 * Every setter writes a single key through the same editor and commits immediately. Getters return
 * false or null when a key has never been written. The file opened in the constructor is
 * "Location", not the value of PREF_NAME.
 */
package com.LanvoZa.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

public class Rabada_SessionManager {
    public static final String PREF_NAME = "LockScreen";
    private static String TAG = Rabada_SessionManager.class.getSimpleName();
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * A single editor is created in the constructor and reused by every setter. Each commit writes
     * synchronously, so a setter returns only after the value is stored.
     */
    SharedPreferences.Editor editor;
    public SharedPreferences pref;

    /**
     * The stored key names are held in public, non-final fields, so reassigning one changes which
     * entry the matching getter and setter use.
     */
    public String phone = "phone";
    public String phone_number = "phone_number";
    public String phone_name = "phone_name";
    public String pincode = "pincode";
    public String service = "service";
    public String volume = "ringtone_volume";
    public String phoneState = "phone_state";
    public String autostart_state = "autostart_state";
    public String incoming_call = "incoming_call";
    public String iscall = "call";
    public String iscalling = "iscalling";
    public String theme_video_path = "theme_video_path";


    public Rabada_SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences("Location", PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Removes every key in the file at once, including the PIN and the theme path.
     */
    public void clearSession() {
        editor.clear();
        editor.commit();
    }

    public boolean getVolume() {

        return pref.getBoolean(volume, false);

    }

    public void setVolume(boolean state) {

        editor.putBoolean(volume, state);
        editor.commit();
    }

    public boolean getPhoneVolumeState() {

        return pref.getBoolean(phoneState, false);

    }

    public void setPhoneVolumeState(boolean state) {

        editor.putBoolean(phoneState, state);
        editor.commit();
    }

    public boolean getAutoStart() {

        return pref.getBoolean(autostart_state, false);

    }

    public void setAutoStart(boolean state) {

        editor.putBoolean(autostart_state, state);
        editor.commit();
    }

    public String getThemeVideoPath() {

        // Returns null until setThemeVideoPath has stored a path.
        return pref.getString(theme_video_path, null);

    }

    public void setThemeVideoPath(String path) {

        editor.putString(theme_video_path, path);
        editor.commit();
    }

    
    public String getIncomingNumber() {

        return pref.getString(phone_number, null);

    }

    public void setIncomingNumber(String number) {

        editor.putString(phone_number, number);
        editor.commit();
    }

    public String getIncomingName() {

        return pref.getString(phone_name, null);

    }

    public void setIncomingName(String name) {

        editor.putString(phone_name, name);
        editor.commit();
    }

    public boolean getIncomingCall() {

        return pref.getBoolean(incoming_call, false);

    }

    public void setIncomingCall(boolean incoming_call) {

        editor.putBoolean(this.incoming_call, incoming_call);
        editor.commit();
    }

    public boolean getCallState() {

        return pref.getBoolean(iscall, false);

    }

    public void setCallState(boolean iscall) {

        editor.putBoolean(this.iscall, iscall);
        editor.commit();
    }

    public boolean getisCalling() {

        return pref.getBoolean(iscalling, false);

    }

    public void setisCalling(boolean state) {

        editor.putBoolean(this.iscalling, state);
        editor.commit();
    }


    /**
     * Reads the same "incoming_call" key as getIncomingCall, so setBusyCall and setIncomingCall
     * overwrite each other's value.
     */
    public boolean getBusyCall() {

        return pref.getBoolean(incoming_call, false);

    }


    public void setBusyCall(boolean incoming_call) {

        editor.putBoolean(this.incoming_call, incoming_call);
        editor.commit();
    }


    /**
     * Stores the PIN string as given under the "pincode" key; getPin returns null until this has
     * been called.
     */
    public void setPin(String pin) {

        editor.putString(pincode, pin);
        editor.commit();
    }

    public String getPin() {

        return pref.getString(pincode, null);

    }

    /**
     * Defaults to false when the flag has never been set.
     */
    public boolean getStartServices() {

        return pref.getBoolean(service, false);
    }

    public void setStartServices(boolean value) {
        editor.putBoolean(service, value);
        editor.commit();
    }

}

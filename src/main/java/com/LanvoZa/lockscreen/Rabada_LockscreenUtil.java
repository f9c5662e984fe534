package com.LanvoZa.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;

import rx.subjects.PublishSubject;

public class Rabada_LockscreenUtil {
    private static Rabada_LockscreenUtil instance;
    private Context mContext;
    /**
     * Rabada_AppLauncher pushes true here when overlay permission comes back granted; the lock
     * screen service waits on it.
     */
    private PublishSubject<Boolean> permissionCheckSubject = PublishSubject.create();

    private Rabada_LockscreenUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized Rabada_LockscreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new Rabada_LockscreenUtil(context);
        }
        return instance;
    }

    /**
     * True when the device has a secure keyguard (PIN, pattern or password).
     */
    public boolean isStandardKeyguardState() {
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    public int getStatusBarHeight() {
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public PublishSubject<Boolean> getPermissionCheckSubject() {
        return permissionCheckSubject;
    }
}

/*
 * Shows a full-screen swipe-to-unlock overlay and a short-lived edge-lighting overlay through the
 * WindowManager while the "ISLOCK" preference is set. Each start command removes any earlier
 * overlay, picks the window type and flags from the keyguard state and API level, inflates the
 * layout and attaches it, waiting for overlay permission on API 26 and up when needed. The
 * foreground layout follows a horizontal drag that starts near the left; letting go past half the
 * screen width animates it away, detaches the overlay and may vibrate and play a sound, while a
 * shorter drag snaps it back. The edge-lighting view runs on a 0-to-1 ValueAnimator and removes
 * itself when that animator ends, and both overlays are resized on configuration changes through
 * the shared layoutParams field.
 */
package com.LanvoZa.lockscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LanvoZa.edgelightwallpaper.R;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.util.functions.Action1;

public class Rabada_LockscreenViewService extends Service {

    /**
     * Subtracted from the touch-down x, so together with LOCK_OPEN_OFFSET_VALUE a drag is accepted
     * only when it starts at x <= 550 within the foreground layout.
     */
    private static final float TOUCH_SLOP = 500.0f; // 터치 위치 보정 offset 값.
    private final int LOCK_OPEN_OFFSET_VALUE = 50; // 기준 터치 위치값



    /**
     * Set in initState and cleared by detachLockScreenView, so the next start command fetches it
     * again.
     */
    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mParams = null;

    private RelativeLayout mBackgroundInLayout = null;
    private RelativeLayout mBackgroundLayout = null;
    private ImageView mBackgroundLockImageView = null;
    private Context mContext = null;

    private int mDeviceWidth = 0;
    /**
     * Half of mDeviceWidth: the release threshold for unlocking and the starting left shift of the
     * background image.
     */
    private int mHalfDeviceWidth = 0;
    private RelativeLayout mForegroundLayout = null;
    private LayoutInflater mInflater = null;
    private boolean mIsLockEnable = false; // 화면 잠금 사용 여부.
    private boolean mIsSoftkeyEnable = false; // 하단 소프트키 사용 여부.
    /**
     * Copied from the touch listener on each move and read by SendMessageHandler.
     */
    private float mLastLayoutX = 0;
    private View mLockscreenView = null;
    /**
     * Created on every start command with no explicit looper, so it binds to the looper of the
     * thread that runs onStartCommand.
     */
    private SendMessageHandler mMainHandler = null;
    /**
     * Fade from full to 10% alpha, configured in onStartCommand and played on the edge-lighting
     * view when its animator ends.
     */
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
    RainbowTextView txt_time,txt_date;
    ImageView lock_img;
    Rabada_EdgeLightingView edgeLightingView;
    /**
     * Not assigned here, so updateRoundedCornerLayout does nothing while it stays null.
     */
    Rabada_RoundedCornerLayout roundedCornerLayout =null;
    /**
     * 현재 시작된 서비스 ID
     */
    private int mServiceStartId = 0;

    private ShimmerTextView mShimmerTextView = null;

    private RelativeLayout mStatusBackgroundDummyView = null;
    private RelativeLayout mStatusForegroundDummyView = null;


    /**
     * Recreated on every start command and handed to each new edge-lighting view.
     */
    ValueAnimator valueAnimator;

    /**
     * Drag handler for the foreground layout; its fields hold the gesture state from down to up
     * and are reset on every ACTION_UP.
     */
    private View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {

        private float firstTouchX = 0;
        private boolean isLockOpen = false;
        private float lastLayoutX = 0;
        private float layoutInPrevX = 0;
        private float layoutPrevX = 0;

        private int touchInMoveX = 0;

        private int touchMoveX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {


                case MotionEvent.ACTION_DOWN: {
                    // Example: a touch at x = 300 gives -200, which is <= 50, so the drag is
                    // armed; a touch at x = 600 gives 100 and is ignored.
                    firstTouchX = event.getX() - TOUCH_SLOP;
                    // Stored 500 to the left of the layout's real position, which cancels the same
                    // offset in firstTouchX during moves.
                    layoutPrevX = mForegroundLayout.getX() - TOUCH_SLOP;
                    layoutInPrevX = mBackgroundLockImageView.getX();
                    if (firstTouchX <= LOCK_OPEN_OFFSET_VALUE) {
                        isLockOpen = true;
                    }

                    return true;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (isLockOpen) {
                        // Raw screen x minus the shifted down x; with the layout at 0 and a down
                        // at x = 300, a move to raw x 400 gives 600, and the layout goes to -500 +
                        // 600 = 100.
                        touchMoveX = (int) (event.getRawX() - firstTouchX);
                        // Checks the position before the move is applied; a move that would go
                        // negative is clamped to 0 below, so later moves still pass this check.
                        if (mForegroundLayout.getX() >= 0) {
                            mForegroundLayout.setX((int) (layoutPrevX + touchMoveX));
                            // The background image moves at 1/1.8 of the drag speed, so a 540 px
                            // drag shifts it by 300 px.
                            mBackgroundLockImageView.setX((int) (layoutInPrevX + ((double) touchMoveX / 1.80)));

                            // Takes the value from the previous move, so the handler sees one step
                            // behind the current position.
                            mLastLayoutX = lastLayoutX;
                            mMainHandler.sendEmptyMessage(0);

                            if (mForegroundLayout.getX() < 0) {
                                mForegroundLayout.setX(0);
                            }

                            lastLayoutX = mForegroundLayout.getX();

                            return true;
                        }
                    }
                    // Moves that were not armed on ACTION_DOWN are not consumed.
                    return false;
                }

                case MotionEvent.ACTION_UP: {

                    if (isLockOpen) {
                        // Puts the layout back at the last clamped position before
                        // optimizeForeground decides between snapping back and unlocking.
                        mForegroundLayout.setX(lastLayoutX);
                        mForegroundLayout.setY(0);

                        optimizeForeground(lastLayoutX);


                    }

                    // Reset here so the next gesture starts clean whether or not this one was
                    // armed.
                    isLockOpen = false;
                    firstTouchX = 0;
                    layoutPrevX = 0;
                    layoutInPrevX = 0;
                    touchMoveX = 0;
                    lastLayoutX = 0;

                    return true;
                }
            }
            return true;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        // Must run before isLockScreenAble reads the "ISLOCK" flag in onStartCommand.
        Rabada_SharedPreferencesUtil.init(mContext);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);


        mMainHandler = new Rabada_LockscreenViewService.SendMessageHandler();

        // Kept in a field because optimizeForeground reads the sound and vibrate settings from it
        // when the unlock animation ends.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (isLockScreenAble()) {
            // Removes an overlay left by an earlier start so repeated start commands do not stack
            // views; a view still waiting for overlay permission was never added and has no
            // parent. The null fields then make initState and initView build fresh ones.
            if (null != mWindowManager) {
                if (null != mLockscreenView && null != mLockscreenView.getParent()) {
                    mWindowManager.removeView(mLockscreenView);
                }
                mWindowManager = null;
                mParams = null;
                mInflater = null;
                mLockscreenView = null;
            }

            initState();
            initView();
            attachLockScreenView();

            // The edge-lighting view must be created after this, since addEdgeLightingView passes
            // this animator to it.
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

            alphaAnimation.setDuration(300);
            alphaAnimation.setStartOffset(50);
            alphaAnimation.setFillAfter(true);

            // Removal comes first so at most one edge-lighting view is attached at a time.
            removeEdgeLightingView();
            addEdgeLightingView(true);

        }

        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * 기본 초기화를 위한 상태 설정/
     */
    private void initState() {

        // When this is true the window is built without the show-when-locked and dismiss-keyguard
        // flags; otherwise those flags are added.
        mIsLockEnable = Rabada_LockscreenUtil.getInstance(mContext).isStandardKeyguardState();
        if (mIsLockEnable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);

            } else {
                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                        PixelFormat.TRANSLUCENT);
            } else {
                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                        PixelFormat.TRANSLUCENT);
            }

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The flag chosen in this block is added to those passed to the constructors above.
            mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            if (true == mIsLockEnable && true == mIsSoftkeyEnable) {
                mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                mParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            }
        }

        // Fetched only when missing, so a manager kept from an earlier start is reused.
        if (null == mWindowManager) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * 터치뷰를 위한 초기화.
     */
    private void initView() {

        if (null == mInflater) {
            mInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        // Inflated only once per attach cycle; onStartCommand and detachLockScreenView null it to
        // force a new view.
        if (null == mLockscreenView) {
            mLockscreenView = mInflater.inflate(R.layout.view_locokscreen,
                    null);



        }
    }


    /**
     * Does nothing until initState has set mWindowManager; a failed addView is swallowed and
     * leaves edgeLightingView null.
     */
    private void addEdgeLightingView(boolean start) {
        if (mWindowManager != null && mContext != null) {

            Log.i("onConfigurationChanged","setEdgeLightingView: ");

            edgeLightingView = new Rabada_EdgeLightingView(mContext, animatorListener, valueAnimator, start);

            try {
                this.mWindowManager.addView(edgeLightingView, createEdgeLightingLayoutParams());
            } catch (Exception e) {
                edgeLightingView = null;
            }

        }
    }
    /**
     * If removeView throws, the method returns early and the field keeps its value, so a later
     * call tries again.
     */
    private void removeEdgeLightingView() {
        if (edgeLightingView != null && mWindowManager != null) {
            try {
                mWindowManager.removeView(edgeLightingView);
                edgeLightingView.setVisibility(View.GONE);
                edgeLightingView = null;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
    }
    /**
     * Fires when the edge-lighting animator finishes: the view gets the fade animation and is then
     * removed from the window at once.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator anim) {
            if (alphaAnimation != null && edgeLightingView != null) {
                edgeLightingView.startAnimation(alphaAnimation);
            }
            removeEdgeLightingView();
            super.onAnimationEnd(anim);
        }
    };
    /**
     * Window flags of the edge-lighting overlay: it takes no input, lays out over the whole
     * screen, and shows over the keyguard.
     */
    private static final int EDGE_LIGHTING_FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
    WindowManager.LayoutParams layoutParams;
    /**
     * Writes into the shared layoutParams field, which updateRoundedCornerLayout and
     * onConfigurationChanged also use; the type given to the constructor is replaced below on API
     * 26 and up, and under the keyguard condition.
     */
    private WindowManager.LayoutParams createEdgeLightingLayoutParams() {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                EDGE_LIGHTING_FLAGS, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (hasNavigationBarOnSide(mContext)) {
            // Shifts the window right by the navigation bar height when the bar sits on the side.
            layoutParams.x = getNavigationBarHeight(mContext);
        }
        if (isPackageInstalled(mContext.getPackageName(), mContext) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && isKeyguardRestricted(mContext)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // The window is sized explicitly to the full display rather than left to match its parent.
        int[] arrScreen = getScreenSize(mContext);
        layoutParams.width = arrScreen[0];
        layoutParams.height = arrScreen[1];
        return layoutParams;
    }
    /**
     * True only when the system shows a navigation bar, the API level is above 24 and the display
     * is rotated by 270 degrees.
     */
    public static boolean hasNavigationBarOnSide(Context context) {
        boolean hasNavigationBarOnBottom =
                hasNavigationBar(context.getResources()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.N;
        boolean onSide = hasNavigationBarOnBottom
                && ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_270;
        return onSide;
    }

    /**
     * Returns 0 when the platform dimension is missing or the device shows no navigation bar, so
     * callers can add it to an x offset unconditionally.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId <= 0 || !hasNavigationBar(resources)) {
            return 0;
        }
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Reads the platform boolean resource; a missing resource counts as no navigation bar.
     */
    private static boolean hasNavigationBar(Resources resources) {
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId <= 0 || !resources.getBoolean(resourceId)) {
            return false;
        }
        return true;
    }


    /**
     * True when the package manager finds the package; any exception, such as the package not
     * being found, gives false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True while the keyguard is in restricted input mode, i.e. the device is locked.
     */
    public static boolean isKeyguardRestricted(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Returns {width, height} in pixels; from API 17 the real size includes system decorations, so
     * the overlay can cover the navigation bar area.
     */
    public static int[] getScreenSize(Context context) {
        int width;
        int height;
        int[] arrScreen = new int[2];
        Display display = ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            } else {
                display.getSize(size);
                width = size.x;
                height = size.y;
            }
        } else {
            width = display.getWidth();
            height = display.getHeight();
        }

        arrScreen[0] = width;
        arrScreen[1] = height;
        return arrScreen;
    }

    /**
     * Same as createEdgeLightingLayoutParams but without the keyguard-dependent type change; it
     * also overwrites the shared layoutParams field.
     */
    private WindowManager.LayoutParams createBaseLayoutParams() {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                EDGE_LIGHTING_FLAGS, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (hasNavigationBarOnSide(mContext)) {
            layoutParams.x = getNavigationBarHeight(mContext);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        int[] arrScreen = getScreenSize(mContext);
        layoutParams.width = arrScreen[0];
        layoutParams.height = arrScreen[1];
        return layoutParams;
    }
    /**
     * Reuses the shared params when present and only refreshes size and side offset, resetting x
     * to 0 when the bar is no longer on the side.
     */
    private void updateRoundedCornerLayout() {
        if (roundedCornerLayout != null && mWindowManager != null) {
            roundedCornerLayout.invalidate();

            if (layoutParams == null) {
                layoutParams = createBaseLayoutParams();
            } else {
                int[] arrScreen = getScreenSize(mContext);
                layoutParams.width = arrScreen[0];
                layoutParams.height = arrScreen[1];

                if (hasNavigationBarOnSide(mContext)) {
                    layoutParams.x = getNavigationBarHeight(mContext);
                } else {

                    layoutParams.x = 0;
                }
            }
            mWindowManager.updateViewLayout(roundedCornerLayout, layoutParams);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateRoundedCornerLayout();

        int[] arrScreen = getScreenSize(mContext);
        if (edgeLightingView != null && mWindowManager != null) {
            // Builds fresh params for the edge-lighting view, which also replaces the shared
            // layoutParams field.
            WindowManager.LayoutParams edgeLayoutParams = createEdgeLightingLayoutParams();
            layoutParams.width = arrScreen[0];
            layoutParams.height = arrScreen[1];

            if (hasNavigationBarOnSide(mContext)) {
                edgeLayoutParams.x = getNavigationBarHeight(mContext);
            } else {

                edgeLayoutParams.x = 0;
            }
            mWindowManager.updateViewLayout(edgeLightingView, edgeLayoutParams);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the "ISLOCK" flag through Rabada_SharedPreferencesUtil; onStartCommand builds the lock
     * screen only when it is true.
     */
    private boolean isLockScreenAble() {
        return Rabada_SharedPreferencesUtil.get("ISLOCK");
    }

    private void attachLockScreenView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            addLockScreenView();
        } else {
            // Without overlay permission the view is added once the permission subject emits,
            // whatever the emitted value.
            if (Settings.canDrawOverlays(mContext)) {
                addLockScreenView();
            } else {
                Rabada_LockscreenUtil.getInstance(mContext).getPermissionCheckSubject()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean o) {
                                addLockScreenView();
                            }
                        });

            }
        }
    }

    private void addLockScreenView() {
        // Any missing piece makes this a no-op, so a detached service shows nothing until the next
        // start command. So does a view that is already added: every start that waited for the
        // permission is told of it, and the first adds the current view.
        if (null != mWindowManager && null != mLockscreenView && null != mParams && null == mLockscreenView.getParent()) {

            mLockscreenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    return false;
                }
            });

            // The view must be in the window before settingLockView wires its children and starts
            // the clock updates.
            mWindowManager.addView(mLockscreenView, mParams);

            settingLockView();
        }
    }

    private boolean detachLockScreenView() {

        // Removes only a view that is attached, then clears both fields so a later start inflates
        // and attaches from scratch.
        if (null != mWindowManager && null != mLockscreenView) {

             if (isAttachedToWindow()) {
                 mWindowManager.removeView(mLockscreenView);

                 mLockscreenView = null;
                 mWindowManager = null;

                 return true;
             }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isAttachedToWindow() {

        return mLockscreenView.isAttachedToWindow();
    }

    private void settingLockView() {

        mBackgroundLayout = mLockscreenView.findViewById(R.id.lockscreen_background_layout);
        mBackgroundInLayout = mLockscreenView.findViewById(R.id.lockscreen_background_in_layout);
        mBackgroundLockImageView = mLockscreenView.findViewById(R.id.lockscreen_background_image);
        mForegroundLayout = mLockscreenView.findViewById(R.id.lockscreen_forground_layout);

        mShimmerTextView = mLockscreenView.findViewById(R.id.shimmer_tv);
        txt_time = mLockscreenView.findViewById(R.id.txt_time);
        txt_date = mLockscreenView.findViewById(R.id.txt_date);
        // Uses the main looper so the clock text is always updated on the UI thread.
        final Handler handler = new Handler(getMainLooper());

        // Sets the time 10 ms after attach, then re-posts itself every second to keep the "HH:mm"
        // text current, until this view is unlocked or replaced.
        final View lockView = mLockscreenView;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lockView != mLockscreenView) return;
                txt_time.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
                handler.postDelayed(this,1000);
            }
        },10);



        Shimmer shimmer = new Shimmer();
        shimmer.start(mShimmerTextView);




        // The date is formatted once when the view is set up and is not refreshed while it stays
        // on screen.
        txt_date.setText(DateFormat.format("MMMM dd, EEEE", Calendar.getInstance().getTime()));

        lock_img = mLockscreenView.findViewById(R.id.lock_img);

        // A Base64 image stored under "bmp" replaces the lock image; without it the layout's own
        // image stays.
        str_bitmap = getDefaults("bmp",this);
        if (str_bitmap != null) {
            bitmap = decodeBase64(str_bitmap);

            lock_img.setImageBitmap(bitmap);
        }



        // The drag gesture is handled on the foreground layout, not on the root view.
        mForegroundLayout.setOnTouchListener(mViewTouchListener);

        mStatusBackgroundDummyView = mLockscreenView.findViewById(R.id.lockscreen_background_status_dummy);
        mStatusForegroundDummyView = mLockscreenView.findViewById(R.id.lockscreen_forground_status_dummy);

        setBackGroundLockView();

        // Taken from the display metrics; for a 1080 px width the half width is 540.
        mDeviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mHalfDeviceWidth = mDeviceWidth / 2;

        // Starts the background image half a screen to the left, e.g. at -540 for a 1080 px
        // screen, so the slower drag brings it into view.
        mBackgroundLockImageView.setX(mHalfDeviceWidth * -1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = Rabada_LockscreenUtil.getInstance(mContext).getStatusBarHeight();

            // Both dummy views get the status bar height so the content starts below the status
            // bar.
            RelativeLayout.LayoutParams statusForegroundDummyParams = (RelativeLayout.LayoutParams) mStatusForegroundDummyView.getLayoutParams();
            statusForegroundDummyParams.height = statusBarHeight;

            mStatusForegroundDummyView.setLayoutParams(statusForegroundDummyParams);
            // Zero-duration animation with fill-after keeps the foreground dummy at half alpha.
            AlphaAnimation animation = new AlphaAnimation(0.5f, .5f);
            animation.setDuration(0);
            animation.setFillAfter(true);
            mStatusForegroundDummyView.startAnimation(animation);
            RelativeLayout.LayoutParams statusBackgroundDummyParams = (RelativeLayout.LayoutParams) mStatusBackgroundDummyView.getLayoutParams();
            statusBackgroundDummyParams.height = statusBarHeight;

            mStatusBackgroundDummyView.setLayoutParams(statusBackgroundDummyParams);
        }


    }

    private void setBackGroundLockView() {
        // With the keyguard state on, the background gets the lock color and the image; otherwise
        // it is transparent and the image is hidden.
        if (mIsLockEnable) {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(R.color.lock_background_color));

            mBackgroundLockImageView.setVisibility(View.VISIBLE);

        } else {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            mBackgroundLockImageView.setVisibility(View.GONE);

        }
    }

    private void changeBackGroundLockView(float mAnchorPositionX) {
    }


    /**
     * Decides on release: for a 1080 px screen, a release at x = 400 ends with the layout set back
     * to 0, while x = 600 plays the unlock animation.
     */
    private void optimizeForeground(float xPos) {


        if (xPos < mHalfDeviceWidth) {
            for (int i = mHalfDeviceWidth; i >= 0; i--) {
                mForegroundLayout.setX(i);
            }

        } else {
            // Moves the layout by half the screen width relative to where it already is, over 300
            // ms.
            TranslateAnimation animation = new TranslateAnimation(0f, mHalfDeviceWidth, 0f, 0f);

            animation.setDuration(300);

            removeEdgeLightingView();

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Leaves the layout at half the screen width once the animation has finished.
                    mForegroundLayout.setX(mHalfDeviceWidth);
                    mForegroundLayout.setY(0);

                    // Both settings default to on when never saved.
                    Boolean sound = preferences.getBoolean("sound", true);
                    Boolean vibrate = preferences.getBoolean("vibrate", true);
                    // Removing the overlay resets the view fields, so the next start command
                    // builds a new lock screen.
                    detachLockScreenView();
                    removeEdgeLightingView();
                    if (vibrate) {

                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrates for 500 ms.
                            v.vibrate(500);

                    }
                    if (sound) {
                        MediaPlayer mp = MediaPlayer.create(Rabada_LockscreenViewService.this, R.raw.sound);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mp.start();
                    }
                    detachLockScreenView();

                }
            });

            mForegroundLayout.startAnimation(animation);

        }


    }


    private Bitmap bitmap;
    /**
     * Base64 text read from the "bmp" preference, decoded into bitmap in settingLockView.
     */
    String str_bitmap;

    public void onHomePressed() {
    }

    /**
     * Receives the empty messages sent on each armed drag move and passes the last layout x to
     * changeBackGroundLockView.
     */
    private class SendMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            changeBackGroundLockView(mLastLayoutX);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the edge-lighting view and the lock view, if they are still shown.
        removeEdgeLightingView();
        detachLockScreenView();

    }

    /**
     * Returns null when the key has never been stored.
     */
    public static String getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }


    public static Bitmap decodeBase64(String input) {
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Assigned in onStartCommand; must be set before an unlock animation ends, since
     * optimizeForeground reads it there.
     */
    SharedPreferences preferences;

}

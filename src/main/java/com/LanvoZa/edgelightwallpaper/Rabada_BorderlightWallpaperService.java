/*
 * Runs a live wallpaper that draws an animated, rounded-corner glowing border around the screen
 * edge, optionally over a blurred, desaturated and dimmed background image. The service creates
 * one BorderEngine per wallpaper instance. onCreate loads settings from SharedPreferences, and
 * onSurfaceChanged builds the paints, gradient and border path. onVisibilityChanged then starts a
 * self-reposting draw loop on the engine's Handler. A preferences listener updates the shared
 * fields that drawFrame reads every frame, and settings edits take effect without restarting the
 * loop.
 */
package com.LanvoZa.edgelightwallpaper;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.service.wallpaper.WallpaperService;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import com.LanvoZa.extra.Rabada_bcheckedchange;

import java.io.File;
import java.io.IOException;

public class Rabada_BorderlightWallpaperService extends WallpaperService {
    // Blur radius used by blurImage
    public int blurRadius;

    /**
     * Sends a broadcast whose action string is the app's package name, which matches the
     * IntentFilter each engine registers in onCreate; the "action" extra carries 257.
     */
    public static void setVoiceSilence(Context context) {
        Intent intent = new Intent(context.getPackageName());
        intent.putExtra("action", 257);
        context.sendBroadcast(intent);

    }

    /**
     * Same broadcast as setVoiceSilence, but with 258 as the "action" extra.
     */
    public static void setVoiceNormal(Context context) {

        Intent intent = new Intent(context.getPackageName());
        intent.putExtra("action", 258);
        context.sendBroadcast(intent);

    }


    /**
     * Each call yields an independent engine with its own Handler, preferences listener and
     * broadcast receiver.
     */
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new BorderEngine();
    }

    /**
     * Clears the current wallpaper, then after a delay opens the system live-wallpaper chooser
     * with this service preselected.
     */
    public void setToWallPaper(final Context context) {

        try {
            context.clearWallpaper();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    Intent setWallpaper = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

                    ComponentName name = new ComponentName(context,Rabada_BorderlightWallpaperService.class);

                    setWallpaper.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, name);
                    // If no activity handles the chooser intent, the exception is swallowed and
                    // nothing is shown.
                    context.startActivity(setWallpaper);
                } catch (ActivityNotFoundException e) {
                    // We couldn't launch the chooser for some reason
                }
            }
        }, 500);

    }



    /**
     * Blurs a bitmap with RenderScript's intrinsic Gaussian blur using the service-wide radius
     * blurRadius, which comes from the ".blur" preference.
     */
    @SuppressLint("NewApi")
    public Bitmap blurImage(Bitmap input) {
        RenderScript rsScript = null;
        try {
            // Each call creates its own RenderScript context and destroys it before returning.
            rsScript = RenderScript.create(getApplicationContext());
            Allocation alloc = Allocation.createFromBitmap(rsScript, input);

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rsScript,
                    Element.U8_4(rsScript));
            blur.setRadius(blurRadius);
            blur.setInput(alloc);

            System.gc();

            // The output bitmap has the input's size in ARGB_8888; the blur writes into its
            // allocation, which is then copied back into the bitmap.
            Bitmap result = Bitmap.createBitmap(input.getWidth(),
                    input.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation outAlloc = Allocation.createFromBitmap(rsScript, result);

            blur.forEach(outAlloc);
            outAlloc.copyTo(result);
            rsScript.destroy();
            return result;
        } catch (Exception e) {
            // Any failure, including a radius the blur rejects, returns the input bitmap unchanged
            // instead of throwing.
            if (rsScript != null) rsScript.destroy();
            return input;
        }

    }
    /**
     * Holds all drawing state for one wallpaper surface; every method runs on the thread that owns
     * handler, so fields are shared without locking.
     */
    private class BorderEngine extends WallpaperService.Engine {
        /**
         * Closed outline of the screen edge, rebuilt from geometry preferences; drawFrame strokes
         * it with the rotating gradient.
         */
        private Path borderPath;
        private Paint strokePaint;
        private Paint fillPaint;
        private Paint imagePaint;
        private SweepGradient gradient;
        private Bitmap bgBitmap;

        /**
         * Gate for the draw loop; drawFrame draws and reposts itself only while this is true.
         */
        private boolean visible;
        /**
         * System.nanoTime() when the wallpaper last became visible; the grow-in animation and
         * colour rotation are timed from it.
         */
        private long visibleSince = 0L;
        private boolean landscape;
        private int screenWidth;
        private int screenHeight;
        /**
         * Copy of borderPath with an inverse fill type, so filling it paints everything outside
         * the outline.
         */
        private Path invertedPath;

        /**
         * Reposted at the end of every frame to form a continuous render loop.
         */
        private Runnable drawTask = new FrameDrawer(this);
        private Runnable loadTask = new BackgroundLoader(this);

        private Handler handler;
        private SurfaceHolder surfaceHolder;

        // App settings
        private SharedPreferences prefs;
        /**
         * Whether the keyguard was up when the wallpaper became visible; decides how
         * getTransitionProgress ramps after unlock.
         */
        private boolean lockedOnShow;
        private boolean keyguardLocked;
        /**
         * nanoTime of the last locked-to-unlocked change seen by updateLockState; 0 when shown
         * while locked.
         */
        private long unlockedSince = 0L;
        private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
        private BroadcastReceiver mVideoVoiceControlReceiver;

        private ColorMatrixColorFilter imageColorFilter;
        private ColorMatrix saturationMatrix;
        private ColorMatrix scaleMatrix;
        /**
         * Image brightness multipliers as percentages (0–100) for the locked and unlocked states;
         * drawFrame blends between them.
         */
        float lockedImageAlpha;
        float unlockedImageAlpha;
        /**
         * Stroke widths in pixels for unlocked and lock-screen states, blended by
         * getTransitionProgress.
         */
        float borderSize;
        float lockedBorderSize;
        int pendingCount;
        float lockedDesaturation;
        float unlockedDesaturation;
        /**
         * Higher values rotate the gradient faster; drawFrame divides elapsed time by (21 -
         * cycleSpeed)^1.3.
         */
        float cycleSpeed;
        /**
         * Four ARGB stops for the sweep gradient, evenly spaced around the centre because no
         * positions are passed.
         */
        int color1;
        int color2;
        int color3;
        int color4;

        /**
         * The Handler is bound to the thread that creates the engine, and every posted task later
         * runs there.
         */
        private BorderEngine() {
            this.handler = new Handler();
        }

        /**
         * A SweepGradient's colours cannot change after construction, so any colour change builds
         * a new one centred on the portrait-space screen centre and reattaches it to strokePaint.
         */
        private void updateGradient() {
            this.gradient = new SweepGradient((float)(this.screenWidth / 2), (float)(this.screenHeight / 2), new int[]{this.color1, this.color2, this.color3, this.color4}, null);
            this.strokePaint.setShader(this.gradient);
        }

        /**
         * Renders one frame. It clears the canvas, optionally draws the filtered background image,
         * strokes the border and blacks out everything outside it, then queues the next frame.
         * lockHardwareCanvas needs API 23, hence the annotation.
         */
        @RequiresApi(
                api = VERSION_CODES.M
        )
        public void drawFrame(BorderEngine engine) {
            if (engine.visible) {
                engine.updateLockState();
                Canvas c = engine.surfaceHolder.getSurface().lockHardwareCanvas();

                // Paths are built in portrait coordinates, so in landscape the canvas is rotated
                // -90° and shifted down by the portrait width to map them onto the landscape
                // surface.
                if (engine.landscape) {
                    Matrix m = new Matrix();
                    m.preRotate(-90.0F);
                    m.postTranslate(0.0F, (float)engine.screenWidth);
                    c.setMatrix(m);
                }

                // Milliseconds since visibility plus 300 ms; this stays negative for the first 300
                // ms, so the border starts appearing only after that delay.
                int elapsedMillis = (int)((System.nanoTime() - (engine.visibleSince + 300000000L)) / 1000000L);
                int clampedMillis = Math.max(Math.min(elapsedMillis, 1000), 0);
                // Linear blend from lock-screen to unlocked width. Example: lockedBorderSize 10,
                // borderSize 20, progress 0.5 gives 15 px.
                float size = engine.lockedBorderSize + (engine.borderSize - engine.lockedBorderSize) * engine.getTransitionProgress();
                // Over one second the width grows from 0 to full, overshooting above full size
                // before settling back to 1.0 at 1000 ms.
                float interpolatorValue = (new OvershootInterpolator()).getInterpolation((float)clampedMillis / 1000.0F);
                size *= interpolatorValue;
                c.drawColor(0, PorterDuff.Mode.CLEAR);
                // The image is drawn only when a bitmap has loaded and the ".enableimage"
                // preference is true.
                if (engine.bgBitmap != null && engine.prefs.getBoolean(getPackageName()+".enableimage", false)) {

                    // Centres the bitmap on the portrait-space screen; integer division rounds the
                    // offset toward zero before the float cast.
                    float dx = (float)((engine.screenWidth - engine.bgBitmap.getWidth()) / 2);
                    float dy = (float)((engine.screenHeight - engine.bgBitmap.getHeight()) / 2);
                    // Desaturation percent becomes a saturation factor. Example: 50 gives 0.5, 0
                    // keeps full colour, and the locked and unlocked values are blended by
                    // progress.
                    float saturation = 1.0F - engine.lockedDesaturation / 100.0F;
                    float endSaturation = 1.0F - engine.unlockedDesaturation / 100.0F;
                    saturation = saturation + (endSaturation - saturation) * engine.getTransitionProgress();
                    // Alpha percent becomes an RGB multiplier. Example: 50 halves each colour
                    // channel while the scale keeps alpha at 1.0, which darkens the image rather
                    // than making it transparent.
                    float lockedScaleValue = engine.lockedImageAlpha / 100.0F;
                    float unlockedScaleValue = engine.unlockedImageAlpha / 100.0F;
                    float scaleValue = lockedScaleValue + (unlockedScaleValue - lockedScaleValue) * engine.getTransitionProgress();
                    // setSaturation resets the matrix, so the postConcat below does not build up
                    // across frames.
                    engine.saturationMatrix.setSaturation(saturation);
                    engine.scaleMatrix.setScale(scaleValue, scaleValue, scaleValue, 1.0F);
                    engine.saturationMatrix.postConcat(new ColorMatrix(engine.scaleMatrix));
                    engine.imagePaint.setColorFilter(new ColorMatrixColorFilter(engine.saturationMatrix));

                    c.drawBitmap(engine.bgBitmap, dx, dy, engine.imagePaint);
                }

                // Rotation in degrees grows with time. Example: cycleSpeed 10 gives 11^1.3 ≈ 22.6,
                // so after 1000 ms the gradient has turned about 44°.
                double colorPos = (double)elapsedMillis / Math.pow((double)(21.0F - engine.cycleSpeed), 1.3D);
                Matrix m = new Matrix();
                m.preRotate((float)colorPos, (float)(engine.screenWidth / 2), (float)(engine.screenHeight / 2));
                gradient.setLocalMatrix(m);
                strokePaint.setStrokeWidth(size);
                // Skips the stroke while the grow-in width is still effectively zero.
                if (size > 0.001F) {
                    c.drawPath(borderPath, strokePaint);
                }

                // Paints black over everything outside the border outline, masking whatever lies
                // beyond the rounded corners.
                c.drawPath(invertedPath, fillPaint);
                surfaceHolder.getSurface().unlockCanvasAndPost(c);
                handler.post(drawTask);
            }
        }

        /**
         * Traces the screen outline clockwise from the top-right corner with quadratic rounded
         * corners, using radii and notch sizes from preferences, then derives invertedPath from
         * it.
         */
        private void buildBorderPath() {
            int radiusTop = prefs.getInt(getPackageName()+".radiustop", 70);
            int radiusBottom = prefs.getInt(getPackageName()+".radiusbottom", 70);
            int notchHeight = prefs.getInt(getPackageName()+".notchheight", 80);
            // The stored value is half the notch width, so it is doubled here.
            int notchWidth = prefs.getInt(getPackageName()+".notchwidth", 140) * 2;
            int notchRadiusTop = prefs.getInt(getPackageName()+".notchradiustop", 20);
            int notchRadiusBottom = prefs.getInt(getPackageName()+".notchradiusbottom", 0);
            // Outline coordinates extend one pixel past each screen edge so the stroke's outer
            // half sits off-screen with no gap at the edges.
            float sw = (float)(screenWidth + 2);
            float sh = (float)(screenHeight + 2);
            // Straight top span between the two corners. Example: width 1080 gives sw 1082, and
            // radius 70 leaves 942; with notch width 280 each side segment is (942-280)/2 = 331.
            float topLine = sw - (float)(radiusTop + radiusTop);
            float horizontalSegmentWidth = (topLine - (float)notchWidth) / 2.0F;
            float notchFullnessBottom = prefs.getInt(getPackageName()+".notchfullnessbottom", 25) / 100.0F;
            // Pulls the lower notch corners' control points inward. Example: fullness 25 with
            // radius 20 gives 0.75·20 = 15.
            float notchRadiusBottomCount = (1.0F - notchFullnessBottom) * (float)notchRadiusBottom;
            float bottomLine;
            borderPath = new Path();
            // Starts on the right edge where the top-right corner ends, then curves up and left
            // onto the top edge.
            borderPath.moveTo(sw - 1.0F, (float)radiusTop - 1.0F);
            borderPath.rQuadTo(0.0F, (float)(-radiusTop), (float)(-radiusTop), (float)(-radiusTop));
            // The notch is traced only in portrait and only when enabled. The top edge runs in
            // from the right, goes around a notchWidth by notchHeight cutout with its own corner
            // radii, continues to the left corner, and then follows the remaining sides.
            if (!landscape && prefs.getBoolean(getPackageName()+".enablenotch", false)) {
                topLine = -horizontalSegmentWidth + (float)notchRadiusTop;
                borderPath.rLineTo(topLine, 0.0F);
                borderPath.rQuadTo((float)(-notchRadiusTop), 0.0F, (float)(-notchRadiusTop), (float)notchRadiusTop);
                borderPath.rLineTo(0.0F, (float)notchHeight - (float)notchRadiusTop - (float)notchRadiusBottom);
                borderPath.rQuadTo(-notchRadiusBottomCount, (float)notchRadiusBottom - notchRadiusBottomCount, (float)(-notchRadiusBottom), (float)notchRadiusBottom);
                borderPath.rLineTo((float)(-notchWidth) + (float)notchRadiusBottom + (float)notchRadiusBottom, 0.0F);
                borderPath.rQuadTo(notchRadiusBottomCount + (float)(-notchRadiusBottom), -notchRadiusBottomCount, (float)(-notchRadiusBottom), (float)(-notchRadiusBottom));
                borderPath.rLineTo(0.0F, (float)(-notchHeight) + (float)notchRadiusTop + (float)notchRadiusBottom);
                borderPath.rQuadTo(0.0F, (float)(-notchRadiusTop), (float)(-notchRadiusTop), (float)(-notchRadiusTop));
                borderPath.rLineTo(topLine, 0.0F);
                borderPath.rQuadTo((float)(-radiusTop), 0.0F, (float)(-radiusTop), (float)radiusTop);
                sh -= (float)radiusTop + (float)radiusBottom;
                borderPath.rLineTo(0.0F, sh);
                borderPath.rQuadTo(0.0F, (float)radiusBottom, (float)radiusBottom, (float)radiusBottom);
                borderPath.rLineTo(sw - (float)radiusBottom - (float)radiusBottom, 0.0F);
                borderPath.rQuadTo((float)radiusBottom, 0.0F, (float)radiusBottom, (float)(-radiusBottom));
                borderPath.rLineTo(0.0F, -sh);
                borderPath.close();
                invertedPath = new Path(borderPath);
                invertedPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                // The notch outline above is already closed; the plain outline below is only for
                // the case without a notch.
                return;
            } else {
                // Without a notch the bottom span is based on the full padded width, matching the
                // top.
                bottomLine = sw;
            }

            // Plain top edge leftward, top-left corner, left side, bottom corners and bottom edge,
            // then back up the right side to the start. Example: height 2340 gives sh 2342 and a
            // side of 2342-140 = 2202.
            borderPath.rLineTo(-topLine, 0.0F);
            borderPath.rQuadTo((float)(-radiusTop), 0.0F, (float)(-radiusTop), (float)radiusTop);
            float sideHeight = sh - ((float)radiusTop + (float)radiusBottom);
            borderPath.rLineTo(0.0F, sideHeight);
            borderPath.rQuadTo(0.0F, (float)radiusBottom, (float)radiusBottom, (float)radiusBottom);
            borderPath.rLineTo(bottomLine - ((float)radiusBottom + (float)radiusBottom), 0.0F);
            borderPath.rQuadTo((float)radiusBottom, 0.0F, (float)radiusBottom, (float)(-radiusBottom));
            borderPath.rLineTo(0.0F, -sideHeight);
            borderPath.close();
            // INVERSE_EVEN_ODD makes fills cover everything outside the outline; drawFrame uses
            // this to mask the area beyond the corners.
            invertedPath = new Path(borderPath);
            invertedPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        }



        /**
         * Replaces the background with files-dir/bg.png, decoded and blurred once with the current
         * radius. bgBitmap stays null when the file is absent or cannot be decoded, and drawFrame
         * then skips the image.
         */
        public void loadBackground(BorderEngine engine) {
            Context context = Rabada_BorderlightWallpaperService.this.getApplicationContext();

            engine.bgBitmap = null;
            String filePath = context.getFilesDir() + File.separator + "bg.png";
            File file = new File(filePath);
            if (file.exists()) {
                engine.bgBitmap = blurImage(BitmapFactory.decodeFile(filePath));
            }

        }

        /**
         * Returns 0 while locked and 1 when the wallpaper was shown already unlocked. After an
         * unlock it ramps linearly from unlockedSince: over 120 ms if the unlock came within 200
         * ms of becoming visible, otherwise over 500 ms. Example: 250 ms into the slow ramp gives
         * 0.5.
         */
        private float getTransitionProgress() {
            float progress;
            if (keyguardLocked) {
                progress = 0.0F;
            } else if (!lockedOnShow) {
                progress = 1.0F;
            } else {
                float fadeTimeMillis;
                if (unlockedSince - visibleSince < 200000000L) {
                    fadeTimeMillis = (float)((System.nanoTime() - unlockedSince) / 1000000L);
                    progress = Math.min(1.0F, fadeTimeMillis / 120.0F);
                } else {
                    fadeTimeMillis = (float)((System.nanoTime() - unlockedSince) / 1000000L);
                    progress = Math.min(1.0F, fadeTimeMillis / 500.0F);
                }
            }

            return progress;
        }

        /**
         * Polls the keyguard each frame and stamps unlockedSince only on the locked-to-unlocked
         * edge, so later calls while unlocked keep the original timestamp.
         */
        @SuppressLint({"WrongConstant"})
        private void updateLockState() {
            KeyguardManager keyguardManager = (KeyguardManager)Rabada_BorderlightWallpaperService.this.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                keyguardLocked = true;
            } else if (keyguardLocked) {
                keyguardLocked = false;
                unlockedSince = System.nanoTime();
            }

        }


        /**
         * Reports colours taken from a bundled drawable rather than from the rendered frame.
         */
        @Override
        @SuppressLint("NewApi")
        public final WallpaperColors onComputeColors() {
            return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(Rabada_BorderlightWallpaperService.this.getResources(), R.drawable.img_tranperent_bg));
        }

        /**
         * Registers the engine's broadcast receiver, opens the app's preferences file and reads
         * every setting into fields. Both run before any surface callback, because buildBorderPath
         * and drawFrame rely on prefs.
         */
        public final void onCreate(SurfaceHolder surfaceHolder) {

            super.onCreate(surfaceHolder);
            IntentFilter videoIntent = new IntentFilter(getPackageName());
            mVideoVoiceControlReceiver = new VideoVoiceControlReceiver();
            Rabada_BorderlightWallpaperService.this.registerReceiver(mVideoVoiceControlReceiver ,videoIntent);
            new Rabada_bcheckedchange();
            this.surfaceHolder = surfaceHolder;
            this.prefs = getSharedPreferences(Rabada_BorderlightWallpaperService.this.getPackageName(), MODE_PRIVATE);


            this.prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Any geometry key rebuilds the border path; every other key is handled by the
                    // branches below.
                    if (!key.equals(getPackageName()+".enablenotch") && !key.equals(getPackageName()+".radiustop") && !key.equals(getPackageName()+".radiusbottom") && !key.equals(getPackageName()+".notchwidth") && !key.equals(getPackageName()+".notchheight") && !key.equals(getPackageName()+".notchradiustop") && !key.equals(getPackageName()+".notchradiusbottom") && !key.equals(getPackageName()+".notchfullnessbottom")) {
                        // Clears the flag and reloads the image. The apply() fires this listener
                        // again, but the flag is then false, so no second load follows;
                        // removeCallbacks drops any load still queued.
                        if (key.equals(getPackageName()+".hasnewimage") && BorderEngine.this.prefs.getBoolean(getPackageName()+".hasnewimage", false)) {
                            BorderEngine.this.prefs.edit().putBoolean(getPackageName()+".hasnewimage", false).apply();
                            BorderEngine.this.handler.removeCallbacks(BorderEngine.this.loadTask);
                            BorderEngine.this.handler.post(BorderEngine.this.loadTask);
                        } else if (key.equals(getPackageName()+".imagevisibilitylocked")) {
                            // Scalar settings only update fields; the running draw loop picks them
                            // up on its next frame.
                            BorderEngine.this.lockedImageAlpha = prefs.getInt(getPackageName()+".imagevisibilitylocked", 50);
                        } else if (key.equals(getPackageName()+".imagevisibilityunlocked")) {
                            BorderEngine.this.unlockedImageAlpha = prefs.getInt(getPackageName()+".imagevisibilityunlocked", 50);
                        } else if (key.equals(getPackageName()+".bordersize")) {
                            BorderEngine.this.borderSize = prefs.getInt(getPackageName()+".bordersize", 20);
                        } else if (key.equals(getPackageName()+".bordersizelockscreen")) {
                            BorderEngine.this.lockedBorderSize = prefs.getInt(getPackageName()+".bordersizelockscreen", 20);
                        } else if (key.equals(getPackageName()+".imagedesaturationlocked")) {
                            BorderEngine.this.lockedDesaturation = prefs.getInt(getPackageName()+".imagedesaturationlocked", 50);
                        } else if (key.equals(getPackageName()+".imagedesaturationunlocked")) {
                            BorderEngine.this.unlockedDesaturation = prefs.getInt(getPackageName()+".imagedesaturationunlocked", 50);
                        } else if (key.equals(getPackageName()+".cyclespeed")) {
                            BorderEngine.this.cycleSpeed = prefs.getInt(getPackageName()+".cyclespeed", 10);
                        } else if (key.equals(getPackageName()+".color.1")) {
                            // Each colour change recreates the gradient, because the existing
                            // SweepGradient cannot be modified.
                            BorderEngine.this.color1 = prefs.getInt(getPackageName()+".color.1", Color.parseColor("#00000000"));
                            BorderEngine.this.updateGradient();
                        } else if (key.equals(getPackageName()+".color.2")) {
                            BorderEngine.this.color2 = prefs.getInt(getPackageName()+".color.2", Color.parseColor("#ff7373"));
                            BorderEngine.this.updateGradient();
                        } else if (key.equals(getPackageName()+".color.3")) {
                            BorderEngine.this.color3 = prefs.getInt(getPackageName()+".color.3", Color.parseColor("#4141d8"));
                            BorderEngine.this.updateGradient();
                        } else if (key.equals(getPackageName()+".color.4")) {
                            BorderEngine.this.color4 = prefs.getInt(getPackageName()+".color.4", Color.parseColor("#ff4cff"));
                            BorderEngine.this.updateGradient();
                        } else if (key.equals(getPackageName()+".blur")) {
                            // A new blur radius triggers a fresh load of the image from disk.
                            Rabada_BorderlightWallpaperService.this.blurRadius = prefs.getInt(getPackageName()+".blur", 0);
                            BorderEngine.this.handler.removeCallbacks(BorderEngine.this.loadTask);
                            BorderEngine.this.handler.post(BorderEngine.this.loadTask);
                        }

                    } else {
                        synchronized (this) {
                            BorderEngine.this.buildBorderPath();
                        }
                    }

                }
            };
            // The field keeps a strong reference to the listener, because SharedPreferences holds
            // registered listeners only weakly.
            this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
            // Initial values use the same keys as the listener, so later edits overwrite them in
            // place.
            this.lockedImageAlpha = this.prefs.getInt(getPackageName()+".imagevisibilitylocked", 50);
            this.unlockedImageAlpha = this.prefs.getInt(getPackageName()+".imagevisibilityunlocked", 50);
            this.borderSize = this.prefs.getInt(getPackageName()+".bordersize", 20);
            this.lockedBorderSize = this.prefs.getInt(getPackageName()+".bordersizelockscreen", 20);
            this.lockedDesaturation = this.prefs.getInt(getPackageName()+".imagedesaturationlocked", 0);
            this.unlockedDesaturation = this.prefs.getInt(getPackageName()+".imagedesaturationunlocked", 0);
            this.cycleSpeed = this.prefs.getInt(getPackageName()+".cyclespeed", 10);
            this.color1 = this.prefs.getInt(getPackageName()+".color.1", Color.parseColor("#00000000"));
            this.color2 = this.prefs.getInt(getPackageName()+".color.2", Color.parseColor("#ff7373"));
            this.color3 = this.prefs.getInt(getPackageName()+".color.3", Color.parseColor("#4141d8"));
            this.color4 = this.prefs.getInt(getPackageName()+".color.4", Color.parseColor("#ff4cff"));
            Rabada_BorderlightWallpaperService.this.blurRadius = prefs.getInt(getPackageName()+".blur", 0);
        }

        public final void onDestroy() {
            // Unregisters the receiver that onCreate registered on the service context.
            unregisterReceiver(mVideoVoiceControlReceiver);
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
            super.onDestroy();
        }
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

        }

        /**
         * Recreates paints, colour matrices, gradient and border path for the new size; drawing
         * depends on all of these, so this must run before the first frame.
         */
        public final void onSurfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            super.onSurfaceChanged(holder, format, w, h);
            // In landscape, width and height are swapped so that all geometry stays in portrait
            // coordinates.
            if (Rabada_BorderlightWallpaperService.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.screenWidth = h;
                this.screenHeight = w;
                this.landscape = true;
            } else {
                this.screenWidth = w;
                this.screenHeight = h;
                this.landscape = false;
            }

            // The black fill masks the area outside the border.
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setColor(Color.parseColor("#000000"));
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(Color.parseColor("#ff7373"));
            this.imagePaint = new Paint();
            this.imagePaint.setColor(Color.parseColor("#4141d8"));
            // Both matrices start as identity, so the first filter leaves the image unchanged
            // until drawFrame sets real values.
            this.saturationMatrix = new ColorMatrix();
            this.scaleMatrix = new ColorMatrix();
            this.saturationMatrix.postConcat(this.scaleMatrix);
            this.imageColorFilter = new ColorMatrixColorFilter(this.saturationMatrix);
            this.imagePaint.setColorFilter(this.imageColorFilter);

            // updateGradient needs strokePaint, and buildBorderPath needs the screen size set
            // above, hence this order; the image load is queued after them.
            this.updateGradient();
            this.buildBorderPath();
            this.handler.post(this.loadTask);
        }
        /**
         * Starts the draw loop when shown and cancels any queued frame when hidden.
         */
        public final void onVisibilityChanged(boolean isVisible) {
            Log.d("s\u1ea3ggrgrg","onVisibilityChanged()+");
            this.visible = isVisible;
            if (isVisible) {
                this.visibleSince = System.nanoTime();
                this.updateLockState();
                // Records whether the wallpaper appeared over the lock screen; if so,
                // unlockedSince is zeroed and the next unlock starts a fresh fade.
                this.lockedOnShow = this.keyguardLocked;
                if (this.lockedOnShow) {
                    this.unlockedSince = 0L;
                }

                this.handler.post(this.drawTask);

            } else {
                this.handler.removeCallbacks(this.drawTask);
            }

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        /**
         * Runnable wrapper so image loading can be posted to, and removed from, the engine's
         * Handler.
         */
        class BackgroundLoader implements Runnable {
            final BorderEngine engine;

            BackgroundLoader(BorderEngine engine) {
                this.engine = engine;
            }

            public final void run() {
                BorderEngine.this.loadBackground(this.engine);
            }
        }

        /**
         * Runnable wrapper for drawFrame; each frame reposts this same instance.
         */
        class FrameDrawer implements Runnable {
            final BorderEngine engine;

             FrameDrawer(BorderEngine engine) {
                this.engine = engine;
            }

            public final void run() {
                BorderEngine.this.drawFrame(this.engine);
            }
        }

        class VideoVoiceControlReceiver extends android.content.BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }
    }


}

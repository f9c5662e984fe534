/*
 * Live wallpaper service that plays a video on the wallpaper surface. Each engine reads the video
 * URI from the SHARED_PREFS_NAME file and the loop, audio and offscreen options from the "abc"
 * file. Creating the surface starts an asynchronous MediaPlayer, and onPrepared starts playback.
 * Completion restarts the video when looping is on, and visibility changes pause or resume it.
 * Destroying the surface releases the player, and any change to the wallpaper preferences releases
 * it and starts a new one.
 */
package com.LanvoZa.edgelightwallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

public class Rabada_VideoLiveWallpaper extends WallpaperService {

	/**
	 * This is the file where Rabada_List_Video_Activity.setSelectedVideoAsWallpaper writes the URI; every engine listens
	 * for writes to it.
	 */
	public static final String SHARED_PREFS_NAME="com.LanvoZa.edgelightwallpaper.Rabada_VideoLiveWallpaper";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {		
		// The same service instance is passed three times and kept as owner, host and context.
		return new VideoEngine(this, this, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public class VideoEngine extends Engine
			implements SharedPreferences.OnSharedPreferenceChangeListener, 
			MediaPlayer.OnBufferingUpdateListener, 
			MediaPlayer.OnCompletionListener, 
			MediaPlayer.OnErrorListener, 
			MediaPlayer.OnPreparedListener  {


		final Rabada_VideoLiveWallpaper wallpaperContext;
		SharedPreferences wallpaperPrefs;
		final Rabada_VideoLiveWallpaper wallpaperHost;
		final Rabada_VideoLiveWallpaper wallpaperOwner;
		Uri videoUri=null;
		public MediaPlayer mediaPlayer=null;	    

		Boolean loop_flag;
		Boolean audio_flag;
		Boolean offscreen_flag;
		SharedPreferences preferences=null;

		Handler handler=null;
		Boolean isPrepared=false;
		Paint paint=null;

		private boolean rotationLocked=false;
		Boolean screen_onoff_flag=false;
		Rabada_VideoContentObserver contentObserver;

		public VideoEngine(Rabada_VideoLiveWallpaper owner, Rabada_VideoLiveWallpaper host, Rabada_VideoLiveWallpaper context)
		{
			super();
			this.wallpaperOwner = owner;
			this.wallpaperHost = host;
			this.wallpaperContext = context;
			this.wallpaperPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			// Because of this listener, any write to the URI file, including the one from
			// setSelectedVideoAsWallpaper, rebuilds the player in this engine.
			this.wallpaperPrefs.registerOnSharedPreferenceChangeListener(this);
			// The loop, audio and offscreen options are read here and again on each change to
			// wallpaperPrefs. A change made only to the "abc" file takes effect after the next
			// change to wallpaperPrefs.
			preferences=Rabada_VideoLiveWallpaper.this.getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
			loop_flag=preferences.getBoolean("loopvideo", true);
			audio_flag=preferences.getBoolean("playaudio", true);
			offscreen_flag=preferences.getBoolean("offscreen", false);
			handler=new Handler();
			paint=new Paint();
			paint.setTextSize(42f);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.parseColor("#A6000000"));
			paint.setStyle(Paint.Style.STROKE);
			// The true flag makes Rabada_VideoContentObserver hear changes to every entry under
			// Settings.System, not only the root URI.
			wallpaperContext.getApplicationContext()
			.getContentResolver()
			.registerContentObserver(
					Settings.System.CONTENT_URI, true,
					contentObserver = new Rabada_VideoContentObserver(this,this,null,wallpaperHost));

		}

		@Override
		public void onCreate(SurfaceHolder holder)
		{
			super.onCreate(holder);

		}

		@Override
		public void onDestroy()
		{
			// A destroyed engine no longer follows the video preferences or the rotation setting.
			wallpaperPrefs.unregisterOnSharedPreferenceChangeListener(this);
			wallpaperContext.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
			super.onDestroy();
		}

		/**
		 * For example, a stored value of 0 gives true and a value of 1 gives false.
		 */
		private boolean isAutoRotationDisabled() {
			int rotation = 1; // a missing setting counts as auto-rotation enabled
			try {
				rotation = Settings.System
						.getInt(wallpaperContext.getContentResolver(),
								android.provider.Settings.System.ACCELEROMETER_ROTATION);
			} catch (Settings.SettingNotFoundException e) {
			}
			return rotation == 0;
		}

		/**
		 * Without a stored URI nothing happens and the surface shows no video. The player draws
		 * through Rabada_SurfaceHolderWrapper and is prepared asynchronously, so playback starts
		 * only in onPrepared. Any exception is printed and no playback starts.
		 */
		@SuppressLint("NewApi")
		public void startPlayback()
		{

			String videoString =  wallpaperPrefs.getString(
					wallpaperContext.getString(R.string.uri), null);


			if (videoString != null) {
				try {
					Rabada_SurfaceHolderWrapper surfaceHolder = new Rabada_SurfaceHolderWrapper(getSurfaceHolder());
					videoUri =Uri.parse(videoString);
					mediaPlayer =new MediaPlayer();
					Rabada_Util.media_player = mediaPlayer;
					mediaPlayer.setDataSource(wallpaperContext.getApplicationContext(), videoUri);
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.setOnErrorListener(this);
					mediaPlayer.setOnPreparedListener(this);
					mediaPlayer.setDisplay(surfaceHolder);
					mediaPlayer.prepareAsync();

					// With playaudio false both channels are set to volume 0; otherwise the player
					// keeps its default volume.
					if (audio_flag == false)
						mediaPlayer.setVolume(0, 0);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}


		/**
		 * With no player this only clears isPrepared, so it can be called more than once. Clearing
		 * isPrepared makes onCompletion and onVisibilityChanged ignore any old player.
		 */
		public void releasePlayer()
		{

			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				if (Rabada_Util.media_player == mediaPlayer) Rabada_Util.media_player = null;
				mediaPlayer = null;
				screen_onoff_flag=false;
			}
			isPrepared = false;			
		}

		/**
		 * Copies the current result of isAutoRotationDisabled into rotationLocked.
		 */
		public void updateRotationLocked() {
			boolean currentState = isAutoRotationDisabled();
			if (rotationLocked != currentState) {
				rotationLocked = currentState;
			}
		}

		@Override
		public void onBufferingUpdate(MediaPlayer player, int percent)
		{


		}

		@Override
		public void onCompletion(MediaPlayer player)
		{
			// Looping is done by hand: the finished player is restarted only when it was prepared
			// and loop_flag is true. Otherwise it stays stopped at the end.
			if (isPrepared) {
				if (loop_flag == true) {
					player.start();

				}
			}
		}


		@Override
		public boolean onError(MediaPlayer player, int what, int extra)
		{

			// The player is reset and released, so mediaPlayer is null afterwards. Returning
			// false makes MediaPlayer also call onCompletion, which does nothing because
			// isPrepared is now false.
			isPrepared = false;
			player.reset();

			releasePlayer();
			Toast.makeText(wallpaperContext.getApplicationContext(), "Video format not supported",Toast.LENGTH_SHORT).show();


			return false;
		}

		@Override
		public void onPrepared(MediaPlayer player)
		{
			isPrepared = true;
			player.start();
		}

		/**
		 * Every key change in wallpaperPrefs, not only the URI, reloads the three options and
		 * rebuilds the player from scratch.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			loop_flag=preferences.getBoolean("loopvideo", true);
			audio_flag=preferences.getBoolean("playaudio", true);
			offscreen_flag=preferences.getBoolean("offscreen", false);
			releasePlayer();
			startPlayback();

		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		{

			super.onSurfaceChanged(holder, format, width, height);


			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)

		{


			super.onSurfaceCreated(holder);

			// The push-buffer type is set before startPlayback, so the player renders into this
			// surface; onSurfaceChanged sets it again after each resize.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			startPlayback();

		}


		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{

			super.onSurfaceDestroyed(holder);
			releasePlayer();
		}

		/**
		 * Visibility changes act only once the player is prepared. Becoming visible resumes a
		 * paused player, and being hidden pauses it.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) 
		{			
			super.onVisibilityChanged(visible);

			if (isPrepared) {
				if (visible) {

					if (!mediaPlayer.isPlaying()) {
						mediaPlayer.start();					
					}
				} else {
					// keep playing while hidden only when the "offscreen" option is on
					if (offscreen_flag == false) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						}	
					}				
				}
			}

		}
	}
}

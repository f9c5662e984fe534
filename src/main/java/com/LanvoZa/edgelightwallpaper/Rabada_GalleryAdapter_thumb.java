/*
 * Supplies an AdapterView with rows of preset thumbnails loaded from the app's assets, and turns a
 * tap on a thumbnail into a colour preset. getView inflates a row or recycles one, sizes its two
 * image views from the screen dimensions, and decodes the asset under "thumb1/" named by fileNames
 * at that position. It then attaches a click listener that captures the position. On a tap the
 * listener picks a branch by position, calls saveColor on the hosting Rabada_SettingActivity for
 * slots 1 to 4, and then calls setToWallPaper on a new Rabada_BorderlightWallpaperService. The
 * order of fileNames must therefore match the order of presets 0 to 49 in the listener.
 */
package com.LanvoZa.edgelightwallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Items are asset file names, and an item's id is its index. The same number therefore selects the
 * array entry, the thumbnail shown and the preset applied on a tap.
 */
public class Rabada_GalleryAdapter_thumb extends BaseAdapter
{
	/**
	 * In practice this has to be a Rabada_SettingActivity, because the click listener casts it to
	 * that type; any other Context makes a tap throw ClassCastException. It also supplies the
	 * assets, resources and display metrics used in getView.
	 */
	Context context;
	LayoutInflater inflater;
	/**
	 * Asset names relative to the "thumb1/" folder, exactly as the caller passed them. The
	 * constructor stores the caller's array reference, so later changes the caller makes to its
	 * elements show up in getView.
	 */
	String[] fileNames;
	String applicationname;
	int newwidth,width;
	/**
	 * Field initialisers run before the constructor body, so width is still 0 here and height
	 * starts as 0 + 100 = 100. The later assignment to width does not change it.
	 */
	int newheight,height=width+100;
	public static String videoName,videoName1;
	File[] listFile;
	public Rabada_GalleryAdapter_thumb(Context context, String[] fileNames)
	{
		// The inflater is fetched once here, so every inflation in getView reuses it instead of
		// looking up the system service again.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.fileNames = fileNames;
		
		// widthPixels is in physical pixels, so width counts pixels, not dp.
		width = context.getResources().getDisplayMetrics().widthPixels;
		// Integer halving rounds down: a 1080-pixel-wide display gives 540, and 1081 also gives
		// 540.
		width=width/2;
	}

	@Override
	public int getCount() {
		// Bounds the positions the AdapterView passes to getView and getItem. A null array from
		// the constructor makes this throw NullPointerException.
		return fileNames.length;
	}

	@Override
	public String getItem(int position) {
		// Returns the bare asset name, without the "thumb1/" prefix that getView adds when opening
		// it.
		return fileNames[position];
	}

	@Override
	public long getItemId(int position) {
		// The index doubles as the id, so ids follow the array order and change if the caller
		// reorders fileNames.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row whenever the AdapterView supplies one. Only a null convertView
		// costs an inflation plus the view lookups and sizing below.
		View v = convertView;
		ViewHolder viewholder;
		if (convertView == null)
		{
			// Inflating with a null parent means the root element's layout_ attributes in row1 are
			// not resolved against a parent; the lint warning for this is suppressed on the
			// method.
			v = inflater.inflate(R.layout.row1, null);
			viewholder = new ViewHolder();
			viewholder.imageview = v.findViewById(R.id.thumbnail1);
			viewholder.img_play= v.findViewById(R.id.play_thumb1);
			
			// Sizes the play overlay as a share of the screen, scaled from a 1080 by 1920
			// reference. On a 720 by 1280 screen it is 720*340/1080 = 226 by 1280*410/1920 = 273
			// pixels. Multiplying before dividing keeps integer precision, because 340/1080 alone
			// would be 0.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 340 / 1080),(context.getResources().getDisplayMetrics().heightPixels * 410 / 1920)); 
			// These are RelativeLayout parameters, so img_play's parent in row1 has to be a
			// RelativeLayout for the centring rule to apply.
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			viewholder.img_play.setLayoutParams(layoutParams);
			
			// The thumbnail gets the same width as the overlay but a taller share of the height.
			// That is 1280*450/1920 = 300 pixels on a 720 by 1280 screen, and exactly 450 on a
			// 1080 by 1920 one.
			FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 340 / 1080),(context.getResources().getDisplayMetrics().heightPixels * 450 / 1920));
			layoutParams1.gravity=Gravity.CENTER;
			// The margins are raw pixels, 5 above and 5 below, and are not scaled by screen
			// density.
			layoutParams1.setMargins(0,5,0,5);
			viewholder.imageview.setLayoutParams(layoutParams1);
			
			// Storing the holder lets the else branch skip findViewById. The sizes set above stay
			// on the view when it is recycled, so they are computed once per inflated row, not
			// once per bind.
			v.setTag(viewholder);
		}
		else
		{
			// Relies on every recycled row having been created by the branch above, so its tag is
			// always a ViewHolder.
			viewholder = (ViewHolder) v.getTag();
		}
		
		// Starts as null so that a failed open leaves it null, while the decode and close below
		// still run.
		InputStream thumbStream=null;
		
				
				try {
					
					// Opens "thumb1/" plus the name at this position; an entry "a.png" would open
					// thumb1/a.png inside the APK assets. A missing asset throws IOException.
					thumbStream =context.getAssets().open("thumb1/" + fileNames[position]);
					
				} catch (IOException e) {
					// The failure is only logged; the row is still bound and returned, just
					// without a picture.
					e.printStackTrace();
				}
				
				// Decodes the full image on the calling thread at every bind, including rebinds of
				// recycled rows. If the stream is null or cannot be decoded, decodeStream returns
				// null, and setImageBitmap then clears the picture left from the row's previous
				// use.
				viewholder.imageview.setImageBitmap(BitmapFactory.decodeStream(thumbStream));
				try {
					// Closed only after decoding, because decodeStream reads from it. The null
					// check covers the case where opening failed.
					if (thumbStream != null) thumbStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// each thumbnail applies its own preset of four colours and sets the wallpaper
				viewholder.imageview.setOnClickListener(new OnClickListener() {
					// Each bind attaches a fresh listener that replaces the previous one. A
					// recycled row therefore always applies the preset for its current position,
					// which this listener captures through the final parameter.
					@Override
					public void onClick(View v) {

							
						// Each branch writes slots 1, 2 and 3, then slot 4, before the wallpaper
						// call. Color.parseColor turns "#RRGGBB" into an opaque ARGB int, so
						// "#0d9cf5" becomes 0xFF0D9CF5. Positions 0 to 6 repeat one value across
						// slots 1 to 3 and put Color.BLACK in slot 4.
						if(position == 0){
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#0d9cf5"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#0d9cf5"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#0d9cf5"));
							((Rabada_SettingActivity) context).saveColor(4, Color.BLACK);
							
							// The service object is built here and used only for this call, which
							// comes after all four saves in every branch.
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							 
							} 
						else if(position == 1){
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#daf50d"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#daf50d"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#daf50d"));
							
							
							((Rabada_SettingActivity) context).saveColor(4, Color.BLACK);
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
							
													} 
						
						else if(position == 2){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#ac0df5"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ac0df5"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#ac0df5"));
							((Rabada_SettingActivity) context).saveColor(4, Color.BLACK);
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
							
													} 
						else if(position == 3){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#f5720d"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#f5720d"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#f5720d"));
							((Rabada_SettingActivity) context).saveColor(4, Color.BLACK);
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
													} 
						else if(position == 4){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#f50de9"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#f50de9"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#f50de9"));
							((Rabada_SettingActivity) context).saveColor(4, Color.BLACK);
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						else if(position == 5){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#a3d7f7"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#a3d7f7"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#a3d7f7"));
							((Rabada_SettingActivity) context).saveColor(4, Color.BLACK);
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						else if(position == 6){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#0df55e"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#0df55e"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#0df55e"));
							((Rabada_SettingActivity) context).saveColor(4, Color.BLACK);
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						else if(position == 7){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#3c1cff"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ff0100"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#a4f300"));
							((Rabada_SettingActivity) context).saveColor(4, Color.BLACK);
							// Position 7 is the first preset that uses three different values in
							// slots 1 to 3, while slot 4 still gets Color.BLACK.
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						else if(position == 8){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#ee4345"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#c8ae55"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#acdb20"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#c0c152"));
							// From position 8 on, slot 4 is also given as a parse string, and it
							// is not always black: here it is "#c0c152".
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
													} 
						else if(position == 9){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#7162ed"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#abc1e7"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#bbe7e8"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#92abef"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						
							else if(position == 10){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#59f834"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#9df1b4"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#a5fbe6"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#9ef2c2"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							

						}  else if(position == 11){
							 
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#e0e8f1"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#e0e8f1"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#e0e8f1"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							// "#000000" parses to 0xFF000000, the same int as Color.BLACK. This
							// slot 4 value therefore equals the one in the earlier presets that
							// use the constant.
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
													} 
					
						else if(position == 12){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#1482ff"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ff1482"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#67ca10"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#7210ca"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						
						else if(position == 13){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#cda3b9"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#cda3b9"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#cda3b9"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 

						else if(position == 14){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#004080"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#004080"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#004080"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#e0e8f1"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						
						else if(position == 15){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						
							else if(position == 16){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#f1137b"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#f1137b"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#f1137b"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						
						else if(position == 17){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#008080"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#008080"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#008080"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 

						else if(position == 18){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#595900"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#595900"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#595900"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#ff0000"));
							// Slot 4 here is "#ff0000" instead of "#000000", one of the presets
							// whose fourth value differs from the first three and from black.
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						else if(position == 19){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#a6a618"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#a6a618"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#a6a618"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						else if(position == 20){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#f26b6b"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#f26b6b"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#f26b6b"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#f2f26b"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						
						
						else if(position == 21){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#00ffdb"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#0023ff"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#0023ff"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						
						else if(position == 22){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#00ffd6"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#00ffd6"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#00ffd6"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													} 
						
						else if(position == 23){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#ff5e5e"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ff5e5e"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#ff5e5e"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 24){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#5f5fff"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ff5fff"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#fffe5e"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						
						else if(position == 25){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#b292a9"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#5e1eff"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#ffffff"));
							// Position 25 puts "#ffffff" in slot 4, as do positions 28, 29, 40 and
							// 46.
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 26){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#88a288"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#c81cc8"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#7b687b"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 27){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#ff6b47"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#00bdc6"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 28){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#000063"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#000063"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#000063"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#ffffff"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 29){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#513667"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#513667"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#513667"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#ffffff"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 30){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#9efaff"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#9efaff"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#9efaff"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 31){
						
						((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#ffc4fb"));
						((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ffc4fb"));
						((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#ffc4fb"));
						((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
						new Rabada_BorderlightWallpaperService().setToWallPaper(context);
						
												}
						
						else if(position == 32){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#ffc7c4"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ffc7c4"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#ffc7c4"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 33){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#78787b"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ffffff"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#ffffff"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
													}
						
						else if(position == 34){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							// Uses the same four values as position 15, so both thumbnails save
							// identical colours.
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 35){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#a29d51"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#a29d51"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#65999f"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 36){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#6d0271"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ffffff"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#6d0271"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 37){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#0b4f68"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ffc7c4"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#513667"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 38){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#8a9300"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#464293"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#a9a6df"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 39){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#70ff78"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ff0b00"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#98ff9d"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 40){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#631313"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#9999c6"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#f06666"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#ffffff"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 41){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#2020ff"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#6cff6c"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#ffdeff"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#feff77"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
													}
						
						else if(position == 42){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#ffa8fa"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#f0f0f0"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#347b7b"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 43){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#04ffff"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#ff50ff"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#ffe8ff"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 44){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#feff81"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#fefff3"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#7366ff"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 45){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#dbd8ff"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#0affff"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#3c3c2f"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 46){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#3c0039"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#c300ba"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#ff00f2"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#ffffff"));
							
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 47){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#98f9ff"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#fdffe4"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#0000ff"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 48){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#ff0000"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#0000b1"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#fffd00"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
						else if(position == 49){
							
							((Rabada_SettingActivity) context).saveColor(1, Color.parseColor("#fffd4c"));
							((Rabada_SettingActivity) context).saveColor(2, Color.parseColor("#515100"));
							((Rabada_SettingActivity) context).saveColor(3, Color.parseColor("#804040"));
							((Rabada_SettingActivity) context).saveColor(4, Color.parseColor("#000000"));
							
							// Position 49 is the last branch. A tap at any position outside 0 to
							// 49 matches no branch and does nothing, so entries of fileNames past
							// the fiftieth have no effect when tapped.
							new Rabada_BorderlightWallpaperService().setToWallPaper(context);
							
													}
						
					}
				});
		
		// Returns either the newly inflated row or the recycled one, now showing this position's
		// thumbnail and carrying its listener.
		return v;
	}
	
	/**
	 * Caches the two image views found in row1 so recycled rows skip findViewById. It is attached
	 * to the row as its tag when the row is inflated.
	 */
	class ViewHolder {
		/**
		 * Looked up by R.id.thumbnail1. It receives the decoded asset bitmap and the click
		 * listener on every bind.
		 */
		ImageView imageview;
		/**
		 * Looked up by R.id.play_thumb1. Only its size and centring are set here; it gets no image
		 * or listener from this adapter.
		 */
		ImageView img_play;
		FrameLayout frm;
		TextView tv;

	}
}

/*
 * Shows a grid of video thumbnails named in videoNames. getView inflates R.layout.row once per
 * recycled view, sizes its thumbnail and play icon from the screen metrics and caches the child
 * views in a ViewHolder tag. On every bind it loads a raw resource through Glide by a resource id
 * looked up from the name. A thumbnail tap stores the name without ".mp4" in the static
 * selectedVideoName and then calls Rabada_List_Video_Activity.setSelectedVideoAsWallpaper().
 */
package com.LanvoZa.edgelightwallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Rabada_GalleryAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    Context context;
    /**
     * Replaced by the list passed to the constructor, so the adapter reads the caller's list.
     */
    List<String> videoNames = new ArrayList<>();
    int width, height;
    File[] listFile;
    int newwidth, newheight;
    public static String videoName;
    public static String selectedVideoName;
    String applicationname;

    public Rabada_GalleryAdapter(Context c, List<String> videoNames)
    {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = c;
        this.videoNames = videoNames;
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        // Half the screen width. On a 1080 px wide screen width becomes 540 and height 640.
        int temp = (metrics.widthPixels) / 2;
        width = temp;
        height = temp + 100;
    }

    @Override
    public int getCount()
    {
        // Reports one fewer row than there are names, so the final entry of videoNames gets no
        // row.
        return videoNames.size() - 1;
    }

    @Override
    public String getItem(int i)
    {
        return videoNames.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        ViewHolder holder;
        // Layout params are set only when a row is first inflated. Recycled rows keep the sizes
        // they already have and reuse the holder stored in the tag.
        if (view == null)
        {
            view = inflater.inflate(R.layout.row, null);
            holder = new ViewHolder();
            holder.imageview = view.findViewById(R.id.thumbnail);
            holder.img_play = view.findViewById(R.id.play_thumb);
            holder.frm = view.findViewById(R.id.frm);


            // Scales a 92x92 icon from a 1080x1920 reference. On a 720x1280 screen, 720*92/1080
            // and 1280*92/1920 both truncate to 61.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 92 / 1080,
                    context.getResources().getDisplayMetrics().heightPixels * 92 / 1920);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.img_play.setLayoutParams(params);

            // The thumbnail is 490x690 at 1080x1920 and scales with each axis separately, with a 3
            // px margin on every side.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 490 / 1080,
                    context.getResources().getDisplayMetrics().heightPixels * 690 / 1920);
            params1.setMargins(3, 3, 3, 3);
            holder.imageview.setLayoutParams(params1);



            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        try
        {
            Uri photoURI = Uri.parse(videoNames.get(position));
            if (photoURI != null)
            {
                videoName = videoNames.get(position).replace(".mp4", "");

                // Looks up the full name, including any ".mp4", as a raw resource of this package.
                // The resulting id forms the android.resource URI given to Glide.
                int rawId = context.getResources().getIdentifier(videoNames.get(position), "raw",
                        context.getPackageName());
                Glide.with(context)
                        .load(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId))
                        .into(holder.imageview);

                holder.imageview.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The name is written to the static field before setSelectedVideoAsWallpaper() is called.
                        selectedVideoName = videoNames.get(position).replace(".mp4", "");
                        Rabada_List_Video_Activity.setSelectedVideoAsWallpaper();
                    }
                });
            }
        }
        catch (Exception ignored)
        {
        }
        return view;
    }

    /**
     * Holds the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder
    {

        SelectableRoundedImageView imageview;
        ImageView img_play;
        TextView tv;
        FrameLayout frm;
    }
}

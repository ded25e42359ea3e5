/*
 * Static helpers shared by the list screens. They provide a slide-in animation for rows past the
 * last animated position, Glide image loading with a cross-fade and full disk caching, two-state
 * row styling from the paired bks and colors arrays, and an empty-state view built into a given
 * LinearLayout. The class keeps no mutable state, so callers pass in the context, views and
 * positions on every call.
 */
package com.selnetra.bloggingtips_n_tricks;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class Utils {

    private static final String demo_id = "ca-app-pub-0000000000000000/0000000000";
    private static final String app_id = "ca-app-pub-0000000000000000~0000000000";
    /**
     * set_color pairs these arrays crosswise: the selected row gets bks[0] with colors[1] text,
     * and every other row gets bks[1] with colors[0] text.
     */
    public static final int[] bks = {R.drawable.dark_bk, R.drawable.light_bk};
    public static final int[] colors = {R.color.blk, R.color.wht};


    /**
     * Private so that the class is used only through its static members.
     */
    private Utils() {
        //not called
    }

    public static String getDemo_id() {
        return demo_id;
    }

    public static String getApp_id() {
        return app_id;
    }

    /**
     * Animates only when position is greater than lastPosition. This method never updates
     * lastPosition, so the caller has to track it; for example, a lastPosition of -1 animates
     * position 0.
     */
    public static void setAnimation(View viewToAnimate, int position, int lastPosition, Context context) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            animation.setDuration(490);
            animation.setRepeatMode(4);
            viewToAnimate.startAnimation(animation);
        }
    }

   /**
    * Uses a 400 ms cross-fade. DiskCacheStrategy.ALL keeps both the fetched data and the decoded
    * image on disk, so a recycled row that shows the same URL does not fetch it again.
    */
   public static void setFade(Context context,ImageView imageView,String imageUrl) {
        Glide.with(context).load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * The item layout must contain a TextView with id b_name_id, because it is looked up inside
     * the holder's own view.
     */
    public static void set_color(int pos,int pre_pos,RecyclerView.ViewHolder holder){
        TextView textView = holder.itemView.findViewById(R.id.b_name_id);
        if (pos == pre_pos){
            holder.itemView.setBackgroundResource(bks[0]);
            textView.setTextColor(holder.itemView.getResources().getColor(colors[1]));
        }else {
            holder.itemView.setBackgroundResource(bks[1]);
            textView.setTextColor(holder.itemView.getResources().getColor(colors[0]));
        }

    }
    /**
     * Clearing appear first means repeated calls leave a single image and caption. The sizes are
     * in pixels: the image is 500 tall with a 350 top margin, and the text sits centred below it.
     */
    public static void when_no_data(LinearLayout appear, Context context,String link,String txt){
        appear.removeAllViews();

        ImageView gif_image = new ImageView(context);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,500);
        //parameters for center
        linearParams.gravity = Gravity.CENTER;
        linearParams.topMargin = 350;
        gif_image.setLayoutParams(linearParams);

        gif_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(link).into(gif_image);
        appear.addView(gif_image);

        TextView textView = new TextView(context);

        LinearLayout.LayoutParams tex_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //parameters for horizontal center
        tex_param.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setText(txt);
        textView.setLayoutParams(tex_param);
        textView.setTextColor(context.getResources().getColor(R.color.un));

        appear.addView(textView);

    }

}

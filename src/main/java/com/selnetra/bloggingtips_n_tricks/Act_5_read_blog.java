/*
 * Shows one article passed in through Intent extras and reports what the reader does with it to
 * the Firebase Realtime Database. onCreate must find the views first, because receive_strings
 * fills them straight away, then it starts a chronometer, logs a "Started reading" event and loads
 * a native ad into ad_holder2. Each action writes a new event under activity_location, using the
 * text in actions at the matching index. Leaving through back reads the chronometer and adds the
 * seconds to an active_sec counter, while opening the link adds one to link_open; both counters
 * live under rate_node.
 */
package com.selnetra.bloggingtips_n_tricks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnetra.bloggingtips_n_tricks.data_model.Tips_model;
import com.selnetra.bloggingtips_n_tricks.sq_lite.bs_hpr;
import com.startapp.sdk.adsbase.StartAppAd;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Act_5_read_blog extends AppCompatActivity implements View.OnClickListener, Normal_action {
    public String main_title, sum, sub, user_name;
    /**
     * Path under which add_open_activity pushes one new child per reading event.
     */
    public String activity_location = "A20_live_act_list/";
    /**
     * Nothing in this class assigns rate_node except the "blank_call/" fallback, so as shown both
     * counters are kept there.
     */
    public String rate_node;
    TextView save_rate, link_txt, title_txt, exSum, name_txt;
    ImageView btn_img_3, cvr_img;
    /**
     * Event texts picked by the pos passed to add_open_activity: 0 open, 1 time spent, 2 saved
     * offline, 3 link checked, 4 rating. Index 1 is rewritten by update_time and index 4 by
     * btm_0_rating before they are logged.
     */
    public String[] actions = {"Started reading", "after", "Saved offline", "Checking link", null};
    View cover_main;
    RatingBar ratingbar;
    CoordinatorLayout coordinatorLayout;
    private bs_hpr off_db;
    public String cover;
    private Chronometer simpleChronometer;
    private FrameLayout frameLayout;

    @Override
    protected void onPause() {
        super.onPause();
        StartAppAd.showAd(this);
    }

    @Override
    protected void onDestroy() {
        // The native ad held for this screen is released with it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    private void button_listeners() {
        // The current star value is sent as it stands, even when the user has not moved the bar.
        save_rate.setOnClickListener(view -> {
            btm_0_rating(ratingbar.getRating());
        });
        link_txt.setOnClickListener(view -> {
            add_open_activity(3);
            // Counting the link open is best effort; any failure is swallowed so the link still
            // opens.
            try {
                btm_2_link();
            } catch (Exception e) {
            }
            try {
                call_action(sub);
            } catch (Exception e) {
                // Any exception from call_action lands here, for example when no activity can view
                // the link.
                Snackbar.make(coordinatorLayout, "User not provided link for this article.", Snackbar.LENGTH_LONG).show();
            }
        });
        btn_img_3.setOnClickListener(view -> {
            add_open_activity(2);
            Snackbar.make(coordinatorLayout, "Article: " + main_title + " saved offline.", Snackbar.LENGTH_SHORT).show();
            btn_img_3.setColorFilter(Color.parseColor("#7A8DF9"));
            // The offline copy is written after the event and the icon tint, so the snackbar shows
            // even if the insert does nothing.
            btm_3_offline();
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void cast_ids() {
        btn_img_3 = findViewById(R.id.share_post);
        cvr_img = findViewById(R.id.tip_cvr_id);
        link_txt = findViewById(R.id.visit_link_id);
        name_txt = findViewById(R.id.name_txt_id);
        save_rate = findViewById(R.id.save_rating);
        cover_main = findViewById(R.id.post_cover_id);
        coordinatorLayout = findViewById(R.id.x_con);
        exSum = findViewById(R.id.summery_txt_id);
        title_txt = findViewById(R.id.title_txt_id);
        ratingbar = findViewById(R.id.rating);
    }

    private String check_font() {
        // Falls back to "f_2" when the key is missing, which call_more_post maps to Roboto.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("font_in", "f_2");
    }

    private String check_font_size() {
        // Stored as text; call_more_post parses it as a float, so the default gives 18.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("text_size_is", "18");
    }

    //region Ads_init
    private UnifiedNativeAd nativeAd;

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.

        if (nativeAd.getBody() == null)
            adView.getBodyView().setVisibility(View.INVISIBLE);
        else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null)
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon uses GONE so it frees its space; a missing body or call to action above
        // uses INVISIBLE, which keeps theirs.
        if (nativeAd.getIcon() == null)
            adView.getIconView().setVisibility(View.GONE);
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    //endregion
    private void receive_strings() {
        Intent ipc = getIntent();
        sub = ipc.getStringExtra("link");
        main_title = ipc.getStringExtra("title");
        sum = ipc.getStringExtra("sum");
        cover = ipc.getStringExtra("crs");
        // Any extra that is absent comes back null; call_first_things then shows it as empty text,
        // or as "null" in the author line.
        user_name = ipc.getStringExtra("auth_name");
        // Writes straight into the views, so cast_ids must have run first.
        call_first_things();
    }

    private void refreshAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), Utils.getDemo_id());

        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            // The previous ad is destroyed before the new one is kept, so only one ad is held at a
            // time and onDestroy frees the last one.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = unifiedNativeAd;
            try {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified2, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);

                // Errors while inflating or filling the ad view are swallowed, leaving the holder
                // as it was.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            } catch (Exception e) {
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failed load is ignored, so the holder simply stays empty.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static BigDecimal round(float d, int decimal) {
        // Going through Float.toString rounds the printed decimal rather than the binary value:
        // round(2.675f, 2) reads "2.675" and gives 2.68 under HALF_UP.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    private void setWindowFlag(final int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // Turning on ORs the bits in; turning off clears only those bits and leaves every
            // other flag as it was.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void transparentStatusAndNavigation() {
        //make full transparent statusBar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags are cleared before the bar colors are set to transparent,
            // since while they are set the system draws its own tint behind the bars.
            setWindowFlag(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    , false);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_v);

        off_db = new bs_hpr(getApplicationContext());

        ImageView bck = findViewById(R.id.back_ic);
        bck.setOnClickListener(v -> {
            onBackPressed();
        });
        // Order matters: views first, then the extras that fill them, listeners, the timer that
        // onBackPressed reads later, and the "Started reading" event.
        cast_ids();
        receive_strings();
        button_listeners();
        start_timer();
        call_view_changes();

        transparentStatusAndNavigation();

        // frameLayout has to be set before refreshAd, because the ad callback adds its view to it.
        frameLayout = findViewById(R.id.ad_holder2);
        MobileAds.initialize(getApplicationContext(), Utils.getApp_id());
        refreshAd();
    }

    public boolean onSupportNavigateUp() {
        SharedPreferences sp = getSharedPreferences("play", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // Writes false to "email" in the private "play" preferences before going back;
        // onBackPressed then also reports the time spent.
        spe.putBoolean("email", false);
        spe.apply();

        onBackPressed();
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pin_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.save_post) {
            btm_3_offline();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void call_more_post(String summary) {
        String str_font = check_font();
        String f_size = check_font_size();

        Typeface font;
        // Unknown values, including any key other than f_1 to f_4, fall back to the Sniglet font.
        switch (str_font) {
            case "f_1":
                font = ResourcesCompat.getFont(getApplicationContext(), R.font.droid_sans);
                break;
            case "f_2":
                font = ResourcesCompat.getFont(getApplicationContext(), R.font.roboto);
                break;
            case "f_3":
                font = ResourcesCompat.getFont(getApplicationContext(), R.font.assistant_semibold);
                break;
            case "f_4":
                font = ResourcesCompat.getFont(getApplicationContext(), R.font.noto_serif);
                break;
            default:
                font = ResourcesCompat.getFont(getApplicationContext(), R.font.sniglet);
        }

        exSum.setTypeface(font);
        // setTextSize(float) takes scaled pixels, so "18" gives 18sp; a value that is not a number
        // throws NumberFormatException here.
        exSum.setTextSize(Float.parseFloat(f_size));
        exSum.setText(summary);
    }

    public String DateIs() {
        Date c = Calendar.getInstance().getTime();
        // Built on every call in the default locale: two-digit day, month number, four-digit year
        // and 24-hour time.
        SimpleDateFormat df = new SimpleDateFormat("dd MM, yyyy HH:mm:ss");
        return df.format(c);
    }

    public void add_open_activity(int pos) {
        DatabaseReference vdb = FirebaseDatabase.getInstance().getReference(activity_location);
        // push() makes a new unique key on each call, so repeated actions add separate entries and
        // never overwrite one another.
        String key = vdb.push().getKey();
        // The event holds the title, cover, action text, device model, timestamp and pos; two
        // fields are left null.
        Tips_model event = new Tips_model(main_title, cover, String.valueOf(actions[pos]),
                null, Build.MODEL, DateIs(), null, pos);

        vdb.child(key).setValue(event);
    }

    public void btm_0_rating(float val) {
        Snackbar.make(coordinatorLayout, "We received your feedback! Thanks", Snackbar.LENGTH_LONG).show();
        // For example a value of 3.5 is logged as "Appreciated this post by 3.5 rating."
        actions[4] = "Appreciated this post by " + val + " rating.";
        add_open_activity(4);
    }

    public void btm_2_link() {
        // As in update_time, with no rate node set the open is counted under "blank_call/".
        if (rate_node == null)
            rate_node = "blank_call/";
        final DatabaseReference db_lite = FirebaseDatabase.getInstance().getReference(rate_node);

        db_lite.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // If link_open is missing or not a number, parseInt throws and the update is
                    // skipped.
                    int prev_open = Integer.parseInt(String.valueOf(dataSnapshot.child("link_open").getValue()));
                    Map<String, Object> map = new HashMap<>();
                    map.put("link_open", prev_open + 1);
                    db_lite.updateChildren(map);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    public void btm_3_offline() {
        // Title and summary are joined with the literal "aaa" between them, for example "Tips" and
        // "Intro" give "TipsaaaIntro".
        String subject_name = main_title + "aaa" + sum;
        off_db.insertNote(subject_name, cover);
    }

    @Override
    public void call_action(String sub) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse throws on a null link, which the caller in button_listeners turns into a
        // snackbar.
        intent.setData(Uri.parse(sub));
        startActivity(intent);
    }

    public void call_first_things() {
        title_txt.setText(main_title);
        name_txt.setText(String.format("read more from %s", user_name));
        link_txt.setText(sub);
        exSum.setText(sum);

        // Clears the action bar title; the article title is shown in title_txt instead.
        setTitle(null);

        // The cover is cross-faded in over 550 ms, and both the source and the decoded images are
        // cached on disk.
        Glide.with(getApplicationContext())
                .load(cover)
                .transition(DrawableTransitionOptions.withCrossFade(550))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) cover_main);

        Utils.setFade(getApplicationContext(), cvr_img, cover);

        //additional calls
        call_more_post(sum);
    }

    public void call_rate_show() {
        LinearLayout re_call = findViewById(R.id.when_hide_id);
        re_call.setVisibility(View.VISIBLE);
    }

    public void call_view_changes() {
        call_rate_show();
        // Logs the "Started reading" event once per creation of the screen.
        add_open_activity(0);

    }

    public void start_timer() {
        simpleChronometer = findViewById(R.id.chronometer);
        simpleChronometer.start();
        // With "%s" the chronometer shows its plain elapsed text, MM:SS and then H:MM:SS after an
        // hour, which getSecondsFromDurationString parses.
        simpleChronometer.setFormat("%s");
    }

    public void getSecondsFromDurationString(String durationInHHMMSS) {
        String[] strArr = durationInHHMMSS.split(":");
        int hour, minute, sec;
        // Two parts mean minutes and seconds, three add hours: "01:05" gives 65 and "1:02:03"
        // gives 3723; any other shape counts as 0.
        if (strArr.length == 2) {
            hour = 0;
            minute = Integer.parseInt(strArr[0]);
            sec = Integer.parseInt(strArr[1]);
        } else if (strArr.length == 3) {
            hour = Integer.parseInt(strArr[0]);
            minute = Integer.parseInt(strArr[1]);
            sec = Integer.parseInt(strArr[2]);
        } else {
            hour = 0;
            minute = 0;
            sec = 0;
        }
        update_time(hour * 3600 + minute * 60 + sec);
    }

    public void onBackPressed() {
        // The time is reported before the screen closes; reaching back through onSupportNavigateUp
        // also comes through here.
        getSecondsFromDurationString(simpleChronometer.getText().toString());

        super.onBackPressed();
    }

    public void update_time(final int seconds) {
        actions[1] = "Switched after " + seconds + " seconds";
        // Logged as an event first, then added to the running total under rate_node.
        add_open_activity(1);

        if (rate_node == null)
            rate_node = "blank_call/";

        final DatabaseReference db_lite = FirebaseDatabase.getInstance().getReference(rate_node);

        db_lite.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // If active_sec is missing, its value prints as "null", parseInt throws and
                    // the total is left unchanged.
                    int prev_time = Integer.parseInt(String.valueOf(dataSnapshot.child("active_sec").getValue()));

                    Map<String, Object> map = new HashMap<>();
                    map.put("active_sec", prev_time + seconds);
                    db_lite.updateChildren(map);
                } catch (Exception e) {
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}

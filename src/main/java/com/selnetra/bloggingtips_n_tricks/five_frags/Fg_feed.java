/*
 * Feed page with two lists read from Firebase Realtime Database. One is a horizontal strip of
 * types, read once from Blogging/Types/ and shown in shuffled order. The other is a vertical list
 * of tips read from Blogging/Links/<type>/. The page opens on the "Food" type, and tapping a type
 * highlights it and calls timeline_method, which sets type_now for pull to refresh and sets
 * db_location when its read returns. Tapping a tip opens Act_5_read_blog and has
 * update_post_details read the tip's stored view count under db_location and write that count plus
 * one.
 */
package com.selnetra.bloggingtips_n_tricks.five_frags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnetra.bloggingtips_n_tricks.Act_5_read_blog;
import com.selnetra.bloggingtips_n_tricks.R;
import com.selnetra.bloggingtips_n_tricks.Utils;
import com.selnetra.bloggingtips_n_tricks.data_model.Tips_model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Fg_feed extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each read builds a new adapter. These fields keep the latest one, which the setAdapter calls
     * made right after registering a listener attach until that read returns.
     */
    private RecyclerView.Adapter adapt_list , feat_adapter;
    private final List<Tips_model> home_list_tips = new ArrayList<>();
    private final List<Tips_model> feat_user_list = new ArrayList<>();
    private RecyclerView rec_tips, blog_type_rec;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Path of the category whose tips are shown, set when its read returns. update_post_details
     * builds counter paths from it, so counters go under the category of the rows on screen.
     */
    private String db_location;
    /**
     * The type requested last, which pull to refresh reloads.
     */
    private String type_now;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // hm_a_first must contain swipe_out2, hm_rec_1 and hm_rec_2, which onViewCreated looks up.
        return inflater.inflate(R.layout.hm_a_first, container, false);

    }

    /**
     * nod names a child of Blogging/Links/; for example, "Food" reads Blogging/Links/Food/. The
     * read is one-shot, so later changes under that node do not reach the list until the next
     * call.
     */
    private void timeline_method(String nod){
        swipeLayout.setRefreshing(true);

        // Set before the read, so pull to refresh retries this type even when the read fails.
        type_now = nod;
        String location = "Blogging/Links/"+nod+"/";

        FirebaseDatabase.getInstance().getReference(location).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Emptied only when a result arrives, so two pending reads do not mix their rows.
                home_list_tips.clear();
                db_location = location;
                // Each child of the type node becomes one Tips_model row.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {


                    Tips_model data = postSnapshot.getValue(Tips_model.class);
                    home_list_tips.add(data);

                }
                swipeLayout.setRefreshing(false);
                // A new adapter starts with lastPosition at -1, so the rows of the new type slide
                // in again.
                adapt_list = new Fg_feed.time_Adapter(getContext(),home_list_tips);

                rec_tips.setAdapter(adapt_list);

            }

            // On failure the indicator stops, and the list keeps what it showed.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                swipeLayout.setRefreshing(false);
            }
        });
        // These lines run as soon as the listener is registered, so until onDataChange swaps in a
        // new adapter the list keeps the previous one, which is null on the first call.
        rec_tips.setLayoutManager(new LinearLayoutManager(getContext()));
        rec_tips.setAdapter(adapt_list);

    }
    /**
     * Loads the type strip. It is called once from onViewCreated, and pull to refresh does not
     * reload it.
     */
    private void type_method(){
        feat_user_list.clear();
        FirebaseDatabase.getInstance().getReference("Blogging/Types/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
              for (DataSnapshot postSnapshot: dataSnapshot.getChildren()){


                  Tips_model data = postSnapshot.getValue(Tips_model.class);
                  feat_user_list.add(data);
                        }
                // The adapter holds the same list object, so shuffling it right after the adapter
                // is built still changes the order the strip shows.
                feat_adapter = new Fg_feed.type_Adapter(getContext(),feat_user_list);

                Collections.shuffle(feat_user_list);
                blog_type_rec.setAdapter(feat_adapter);

                        }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal, so the type cards scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        blog_type_rec.setLayoutManager(manager);

        blog_type_rec.setAdapter(feat_adapter);

                }
        /**
         * Adapter for the tips list. lastPosition is the furthest row that has been animated so
         * far.
         */
        public class time_Adapter extends RecyclerView.Adapter<time_Adapter.TextItemViewHolder> {

            private final Context context;

            private int lastPosition = -1;
            private final List<Tips_model> MainImageUploadInfoList;

            time_Adapter(Context context, List<Tips_model> TempList) {

                this.MainImageUploadInfoList = TempList;
                this.context = context;
            }


            class TextItemViewHolder extends RecyclerView.ViewHolder {

                ImageView link_covers, share_text;
                TextView link_title, link_cats, num_txt;
                LinearLayout linearLayout_click;

                TextItemViewHolder(View itemView) {
                    super(itemView);
                    link_covers = itemView.findViewById(R.id.tips_cover_id);
                    link_title = itemView.findViewById(R.id.tips_title_id);
                    link_cats = itemView.findViewById(R.id.category_name);
                    share_text = itemView.findViewById(R.id.share);
                    linearLayout_click = itemView.findViewById(R.id.click_link);
                    num_txt = itemView.findViewById(R.id.num_id);

                }
            }

            /**
             * Slides a row in over 600 ms only when it is further down than any row already
             * animated. For example, once rows 0 to 5 have been shown, scrolling back to row 3
             * does not replay the animation.
             */
            public void setAnimation(View viewToAnimate, int position) {
                if (position > lastPosition) {
                    Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
                    animation.setDuration(600);
                    viewToAnimate.startAnimation(animation);
                    lastPosition = position;
                }
            }

            @Override
            public int getItemCount() {
                return MainImageUploadInfoList.size();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_feat_card, parent, false);
                return new TextItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(TextItemViewHolder holder, final int position) {

                final Tips_model val= MainImageUploadInfoList.get(position);
                // This adapter's own setAnimation, which advances lastPosition.
                setAnimation(holder.itemView,position);
                Utils.setFade(requireContext(),holder.link_covers,val.getTips_cover());


                holder.link_title.setText(val.getTips_title());

                holder.link_cats.setText(val.getTips_source());
                // Rows are numbered from 1, so position 0 shows "1".
                holder.num_txt.setText(String.valueOf(position + 1));

                holder.linearLayout_click.setOnClickListener(view -> {
                    // Counter slot 0 is tipsViews. The count read at load time is used only where
                    // the stored row has none.
                    update_post_details(val.getTipsViews(),val.getTips_node(),0);

                    timePage(val.getTips_link(), val.getTips_title(), val.getShort_summery(), val.getTips_cover(),val.getTips_source());
                });


            }
            /**
             * Sends link, title, sum, crs and auth_name. title, sum and crs share their keys with
             * FG_saved's timePage.
             */
            void timePage(String link, String title, String summery, String imageUrl, String source){

                Intent intent = new Intent(context, Act_5_read_blog.class);

                intent.putExtra("link",link);
                intent.putExtra("title",title);
                intent.putExtra("sum",summery);
                intent.putExtra("crs",imageUrl);
                intent.putExtra("auth_name",source);
                startActivity(intent);

            }

        }
    /**
     * Adapter for the type strip. pre_pos is the tapped card and stays -1 until a tap, so no card
     * is highlighted at first even though "Food" is already loading.
     */
    public class type_Adapter extends RecyclerView.Adapter<type_Adapter.TextItemViewHolder> {

        private final Context context;
        private int pre_pos = -1;
        private final List<Tips_model> MainImageUploadInfoList;

        type_Adapter(Context context, List<Tips_model> TempList) {

            this.MainImageUploadInfoList = TempList;
            this.context = context;
        }


        class TextItemViewHolder extends RecyclerView.ViewHolder {

            ImageView user_icon;
            TextView textView_title;

            TextItemViewHolder(View itemView) {
                super(itemView);
                user_icon = itemView.findViewById(R.id.type_pic_id);
                textView_title = itemView.findViewById(R.id.b_name_id);


            }
        }


        @Override
        public int getItemCount() {
            return MainImageUploadInfoList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_type_card, parent, false);
            return new TextItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TextItemViewHolder holder, final int position) {

            final Tips_model val= MainImageUploadInfoList.get(position);

            Glide.with(context).load(val.getTips_cover()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.user_icon);
            holder.textView_title.setText(val.getTips_title());
            holder.itemView.setOnClickListener(view -> {

                // Records the tap and rebinds every card so only this one is highlighted, then
                // loads the tips for that type. The card's title is used as the path segment under
                // Blogging/Links/.
                pre_pos=position;
                notifyDataSetChanged();
                timeline_method(val.getTips_title());
            });

            // Uses the same two-state styling as Utils.set_color, written inline with the
            // fragment's resources.
            if (pre_pos==position){

                holder.itemView.setBackgroundResource(Utils.bks[0]);
                holder.textView_title.setTextColor(getResources().getColor(Utils.colors[1]));
            }
            else
            {
                holder.itemView.setBackgroundResource(Utils.bks[1]);
                holder.textView_title.setTextColor(getResources().getColor(Utils.colors[0]));
            }


        }


    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout = view.findViewById(R.id.swipe_out2);
        swipeLayout.setOnRefreshListener(this);
        // The indicator is shown at once because the first read starts just below.
        swipeLayout.setRefreshing(true);

        rec_tips = view.findViewById(R.id.hm_rec_2);
        blog_type_rec = view.findViewById(R.id.hm_rec_1);
        // The page opens on "Food" before any type card has been tapped.
        timeline_method("Food");
        type_method();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the type requested last; the read's callback clears the
        // indicator.
        timeline_method(type_now);
    }
    /**
     * counts is the value known when the list loaded, and node_num is the tip's child key under
     * db_location. pos picks the counter: 0 is tipsViews, 1 is tips_likes and 2 is tips_share.
     */
    public void update_post_details(int counts, String node_num, int pos){
        String[] counters = {"tipsViews","tips_likes","tips_share"};
        // Built from db_location at tap time, so it points under the category whose read finished
        // last.
        DatabaseReference db_raw = FirebaseDatabase.getInstance().getReference(db_location+node_num);
        db_raw.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The stored count is used, so taps since the list was loaded are kept.
                Integer stored = dataSnapshot.child(counters[pos]).getValue(Integer.class);
                // For example, a stored value of 7 leads to writing 8, and a row with no stored
                // value and counts of 3 leads to writing 4.
                int num_up = stored == null ? counts : stored;

                HashMap<String, Object> map = new HashMap<>();
                // updateChildren touches only this one counter and leaves the tip's other fields
                // as they are.
                map.put(counters[pos], num_up +1);
                db_raw.updateChildren(map);
            }

            // If the read fails, no increment is written.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

}

/*
 * Shows a tips screen with a horizontal strip of categories read once from "Blogging/New_Types/"
 * and a vertical list of tips read once from "Blogging/A_All_tips/<title>". onViewCreated starts
 * both reads and opens the list on "Pro". Tapping a category highlights it and calls
 * timeline_method with its title, which stores type_now so a swipe refresh repeats that read. Each
 * tip card gets a random translucent background from getColor. Tapping a card opens
 * Act_5_read_blog with the tip's fields as extras.
 */
package com.selnetra.bloggingtips_n_tricks.five_frags;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnetra.bloggingtips_n_tricks.Act_5_read_blog;
import com.selnetra.bloggingtips_n_tricks.R;
import com.selnetra.bloggingtips_n_tricks.Utils;
import com.selnetra.bloggingtips_n_tricks.data_model.Category_model;
import com.selnetra.bloggingtips_n_tricks.data_model.Tips_model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Fg_one extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Both adapters stay null until their read returns, so the early setAdapter calls attach
     * nothing on first load.
     */
    private RecyclerView.Adapter feat_adapter, adapt_list;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView feat_rec, rec_tips;
    /**
     * The type requested last, which a refresh reloads.
     */
    private String type_now;
    public Fg_one() { }

    private final List<Category_model> feat_user_list = new ArrayList<>();
    /**
     * Every new time_Adapter shares this one list, so clearing it also empties earlier list
     * adapters.
     */
    private final List<Tips_model> home_list_tips = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hm_a_first,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout = view.findViewById(R.id.swipe_out2);
        swipeLayout.setOnRefreshListener(this);

        rec_tips = view.findViewById(R.id.hm_rec_2);
        feat_rec = view.findViewById(R.id.hm_rec_1);
        // Only the tips read turns this spinner off, whether it succeeds or fails.
        swipeLayout.setRefreshing(true);

        type_method();
        timeline_method("Pro");
    }
    private void timeline_method(String name)
    {
        // The spinner is not turned on here, so a category tap loads without one. Only the first
        // load or the swipe gesture itself shows it.
        type_now = name;

        // The title is appended with no trailing slash, so a category title must equal a child key
        // under A_All_tips or the list comes back empty.
        FirebaseDatabase.getInstance().getReference("Blogging/A_All_tips/"+name).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Emptied only when a result arrives, so two pending reads do not mix
                        // their tips.
                        home_list_tips.clear();
                        for (DataSnapshot postSnapshot:dataSnapshot.getChildren())
                        {
                            Tips_model data = postSnapshot.getValue(Tips_model.class);
                            home_list_tips.add(data);
                        }
                        swipeLayout.setRefreshing(false);
                        // A new adapter per result means every reload rebinds all cards, giving
                        // them fresh animations and fresh random colors.
                        adapt_list = new time_Adapter(getContext(), home_list_tips);
                        rec_tips.setAdapter(adapt_list);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // On failure the list keeps showing the previous type's tips.
                        swipeLayout.setRefreshing(false);
                    }
                });
        // The layout manager is replaced on every call, so a refresh also resets the scroll
        // position.
        rec_tips.setLayoutManager(new LinearLayoutManager(getContext()));
        rec_tips.setAdapter(adapt_list);
    }
    private void type_method()
    {
        // No limit is applied, so every child of New_Types becomes a strip item.
        FirebaseDatabase.getInstance().getReference("Blogging/New_Types/").
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Emptied when the result arrives, so the list never shows an empty gap
                        // while the read is pending.
                        feat_user_list.clear();
                        for (DataSnapshot postSnapshot:dataSnapshot.getChildren())
                        {
                            Category_model data = postSnapshot.getValue(Category_model.class);
                            feat_user_list.add(data);
                        }
                        feat_adapter = new type_Adapter(getContext(), feat_user_list);
                        feat_rec.setAdapter(feat_adapter);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        feat_rec.setLayoutManager(manager);
        // On first use feat_adapter is still null, so the strip stays blank until onDataChange
        // attaches one.
        feat_rec.setAdapter(feat_adapter);
    }
    public class type_Adapter extends RecyclerView.Adapter<type_Adapter.TextItemViewHolder>
    {
        /**
         * -1 matches no row, so "Pro" is loaded but not highlighted until a tap.
         */
        private int pre_pos = -1;
        private final Context context;
        private final List<Category_model> MainImageUploadInfoList;

        type_Adapter(Context context, List<Category_model> TempList) {
            MainImageUploadInfoList = TempList;
            this.context = context;
        }

        @NonNull
        @Override
        public TextItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_type_card, parent, false);
            return new TextItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Fg_one.type_Adapter.TextItemViewHolder holder, int position)
        {
            final Category_model val = MainImageUploadInfoList.get(position);
            Glide.with(context).load(val.getCat_cover()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.user_icon);
            holder.textView_title.setText(val.getCat_title());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Tapping row 3 after row 1 sets pre_pos to 3, and notifyDataSetChanged then
                    // rebinds row 1 with Utils.bks[1] and row 3 with Utils.bks[0].
                    pre_pos=position;
                    notifyDataSetChanged();
                    timeline_method(val.getCat_title());
                }
            });

            // Both states are set explicitly because recycled rows would otherwise keep a stale
            // highlight.
            if(pre_pos == position)
            {
                holder.itemView.setBackgroundResource(Utils.bks[0]);
                holder.textView_title.setTextColor(getResources().getColor(R.color.wht));
            }
            else
            {
                holder.itemView.setBackgroundResource(Utils.bks[1]);
                holder.textView_title.setTextColor(getResources().getColor(R.color.blk));
            }
        }

        @Override
        public int getItemCount()
        {
            return MainImageUploadInfoList.size();
        }

        class TextItemViewHolder extends RecyclerView.ViewHolder {
            ImageView user_icon;
            TextView textView_title;

            TextItemViewHolder(View itemView)
            {
                super(itemView);
                user_icon = itemView.findViewById(R.id.type_pic_id);
                textView_title = itemView.findViewById(R.id.b_name_id);
            }
        }
        @Override
        public long getItemId(int pos)
        {
            // The id is just the position, and the shown code never enables stable ids.
            return pos;
        }
    }
    public class time_Adapter extends RecyclerView.Adapter<time_Adapter.TextItemViewHolder>
    {
        private final Context context;
        private final List<Tips_model> MainImageUploadInfoList;

        time_Adapter(Context context, List<Tips_model> TempList) {
            MainImageUploadInfoList = TempList;
            this.context = context;
        }

        @NonNull
        @Override
        public TextItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tips_card, parent, false);
            return new TextItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Fg_one.time_Adapter.TextItemViewHolder holder, int position)
        {
            final Tips_model val = MainImageUploadInfoList.get(position);

            // A literal -1 is passed as the last position on every bind, including when scrolling
            // back to earlier rows.
            Utils.setAnimation(holder.itemView, position, -1, getContext());
            holder.tip_title.setText(val.getTips_title());
            holder.tip_sub.setText(val.getShort_summery());

            // requireContext throws IllegalStateException if a bind runs after the fragment is
            // detached.
            Utils.setFade(requireContext(),holder.tip_icc, val.getTip_icon());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Source goes in as name and lands under "auth_name", the cover goes under
                    // "crs", and the link lands under "link".
                    timePage(val.getTips_source(), val.getTips_title(), val.getShort_summery(), val.getTips_cover(),val.getTips_link());
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return MainImageUploadInfoList.size();
        }

        class TextItemViewHolder extends RecyclerView.ViewHolder
        {
            LinearLayout cardView;
            ImageView tip_icc;
            TextView tip_title, tip_sub;
            TextItemViewHolder(View itemView)
            {
                super(itemView);
                tip_icc = itemView.findViewById(R.id.tip_ic);
                tip_title = itemView.findViewById(R.id.tips_title_id);
                tip_sub = itemView.findViewById(R.id.tips_sub_id);

                cardView = itemView.findViewById(R.id.c_id);
                // The color is chosen once per created holder, not per bind, so a recycled card
                // keeps its color while showing a different tip.
                cardView.setBackgroundColor(getColor());
            }
        }

        @Override
        public long getItemId(int pos)
        {
            return pos;
        }

        /**
         * The parameter order differs from the Fg_gallery version, but the extra keys are the same
         * five, so the reader activity receives the same key set.
         */
        void timePage(String name, String title, String sub, String ic, String link)
        {
            Intent intent = new Intent(context, Act_5_read_blog.class);
            intent.putExtra("auth_name",name);
            intent.putExtra("title",title);
            intent.putExtra("sum",sub);
            intent.putExtra("crs",ic);
            intent.putExtra("link",link);
            startActivity(intent);
        }
    }

    // Random translucent card background
    public int getColor()
    {
        // A new Random is made per call, and nextInt(256) gives each channel a value from 0 to
        // 255.
        Random rand = new Random();
        // An alpha of 65 out of 255 is about 25% opacity, so the card tints the layout behind it
        // rather than hiding it.
        int alpha = 65;
        int red = rand.nextInt(256);
        int green = rand.nextInt(256);
        int blue = rand.nextInt(256);
        // Packs the channels as 0xAARRGGBB. For example, red 200, green 100 and blue 50 give
        // 0x41C86432.
        return Color.argb(alpha,red,green,blue);
    }

    @Override
    public void onRefresh()
    {
        // A refresh reloads the type requested last; the spinner hides when its data arrives.
        timeline_method(type_now);
    }
}

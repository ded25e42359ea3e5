/*
 * Shows a gallery screen with a horizontal strip of up to eight categories and a three-column grid
 * of posts for the chosen category. The categories come from one read of "Blogging/Gallery/". The
 * posts come from one read of "Blogging/Gallery_Posts/<title>/". onViewCreated starts both reads
 * and opens on "Social Media Posts". Tapping a category highlights it and calls timeline_method
 * with its title, which stores type_now so a swipe refresh repeats that read. Tapping a grid post
 * opens Act_5_read_blog with the post's fields as extras.
 */
package com.selnetra.bloggingtips_n_tricks.five_frags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.selnetra.bloggingtips_n_tricks.data_model.Tips_model;

import java.util.ArrayList;
import java.util.List;

public class Fg_gallery extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Both adapters are null until their first read returns, so the early setAdapter calls attach
     * nothing on first load.
     */
    private RecyclerView.Adapter feat_adapter, adapt_list;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView rec_tips, blog_type_rec;
    /**
     * The category requested last, which a refresh reloads.
     */
    private String type_now;
    public Fg_gallery()
    {
    }
    /**
     * Each new time_Adapter wraps this same list, so clearing it also empties any grid adapter
     * built earlier.
     */
    private final List<Tips_model> home_list_tips = new ArrayList<>();
    private final List<Tips_model> feat_user_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hm_a_first,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout = view.findViewById(R.id.swipe_out2);
        swipeLayout.setOnRefreshListener(this);
        // The spinner is turned on before either read starts, and only the posts read turns it
        // off.
        swipeLayout.setRefreshing(true);

        rec_tips = view.findViewById(R.id.hm_rec_2);
        blog_type_rec = view.findViewById(R.id.hm_rec_1);

        // The two reads run independently and either callback may fire first; neither depends on
        // the other's list.
        type_method();
        timeline_method("Social Media Posts");
    }
    private void timeline_method(String name)
    {
        // The spinner is turned on for every load, so a category tap shows it too, not only a
        // swipe.
        swipeLayout.setRefreshing(true);
        type_now = name;

        // The path is built from the category title, so a strip item's title must match a child
        // key under Gallery_Posts exactly or the grid comes back empty.
        FirebaseDatabase.getInstance().getReference("Blogging/Gallery_Posts/"+name+"/").
        addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Emptied only when a result arrives, so two pending reads do not mix their posts.
                home_list_tips.clear();
                // Each child is mapped to a Tips_model in the database's child order.
                for (DataSnapshot postSnapshot:dataSnapshot.getChildren())
                {
                    Tips_model data = postSnapshot.getValue(Tips_model.class);
                    home_list_tips.add(data);
                }
                swipeLayout.setRefreshing(false);
                // A fresh adapter is built per result, which restarts its lastPosition at -1 and
                // its item animations.
                adapt_list = new Fg_gallery.time_Adapter(getContext(), home_list_tips);
                rec_tips.setAdapter(adapt_list);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On failure only the spinner is hidden, and the grid keeps showing the previous
                // category's posts.
                swipeLayout.setRefreshing(false);
            }
        });

        // A new three-column GridLayoutManager replaces the old one on every call, including
        // refreshes.
        rec_tips.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // On the first call adapt_list is still null, so the grid has no adapter until
        // onDataChange builds one; later calls reattach the previous adapter until then.
        rec_tips.setAdapter(adapt_list);
    }

    private void type_method()
    {
        // Unlike the posts list, this list is emptied when the request is issued rather than when
        // the result arrives.
        feat_user_list.clear();
        // limitToFirst(8) with no orderBy keeps the first eight children by key order, so extra
        // categories never reach the strip.
        FirebaseDatabase.getInstance().getReference("Blogging/Gallery/").
                limitToFirst(8).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot postSnapshot:dataSnapshot.getChildren())
                        {
                            Tips_model data = postSnapshot.getValue(Tips_model.class);
                            feat_user_list.add(data);
                        }
                        feat_adapter = new type_Adapter(getContext(), feat_user_list);
                        blog_type_rec.setAdapter(feat_adapter);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        blog_type_rec.setLayoutManager(manager);
        // On this first call feat_adapter is still null, so the strip shows nothing until
        // onDataChange sets one.
        blog_type_rec.setAdapter(feat_adapter);
    }
    /**
     * Adapter for the category strip that tracks which chip was tapped.
     */
    public class type_Adapter extends RecyclerView.Adapter<type_Adapter.TextItemViewHolder>
    {
        private final Context context;
        private final List<Tips_model> MainImageUploadInfoList;

        /**
         * -1 matches no position, so no chip is highlighted at start, even though "Social Media
         * Posts" is already loading.
         */
        private int pre_pos = -1;

        type_Adapter(Context context, List<Tips_model> TempList) {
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
        public void onBindViewHolder(@NonNull Fg_gallery.type_Adapter.TextItemViewHolder holder, int position)
        {
            final Tips_model val = MainImageUploadInfoList.get(position);
             holder.textView_title.setText(val.getTips_title());

            Glide.with(context).load(val.getTip_icon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.user_icon);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The position is the one captured at bind time. notifyDataSetChanged rebinds
                    // every row, so tapping row 2 after row 0 redraws row 0 with Utils.bks[1] and
                    // row 2 with Utils.bks[0].
                    pre_pos=position;
                    notifyDataSetChanged();
                    timeline_method(val.getTips_title());
                }
            });

            // Both branches set background and text color because recycled views keep whatever the
            // previous binding left.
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

        /**
         * Returns the position as the id, and the shown code never enables stable ids, so these
         * ids are not used for diffing.
         */
        @Override
        public long getItemId(int pos)
        {
            return pos;
        }
    }

    /**
     * Adapter for the post grid; it binds only a cover image and a click handler per cell.
     */
    public class time_Adapter extends RecyclerView.Adapter<time_Adapter.TextItemViewHolder>
    {
        private final Context context;
        private final List<Tips_model> MainImageUploadInfoList;
        /**
         * Passed to Utils.setAnimation with each position, and nothing in this adapter changes it
         * from -1.
         */
        int lastPosition = -1;

        time_Adapter(Context context, List<Tips_model> TempList) {
            MainImageUploadInfoList = TempList;
            this.context = context;
        }

        @NonNull
        @Override
        public TextItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_card, parent, false);
            return new TextItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Fg_gallery.time_Adapter.TextItemViewHolder holder, int position)
        {
            final Tips_model val = MainImageUploadInfoList.get(position);
            Utils.setAnimation(holder.itemView, position, lastPosition, getContext());
            // requireContext throws IllegalStateException if a bind happens after the fragment is
            // detached.
            Utils.setFade(requireContext(),holder.link_covers, val.getTip_icon());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    timePage(val.getTips_link(), val.getTips_title(), val.getShort_summery(),
                            val.getTip_icon(),val.getTips_source());
                }
            });

        }

        @Override
        public int getItemCount()
        {
            return MainImageUploadInfoList.size();
        }

        class TextItemViewHolder extends RecyclerView.ViewHolder {
            ImageView link_covers;

            /**
             * Instantiates a new text item view holder.
             *
             * @param itemView the view
             */
            TextItemViewHolder(View itemView)
            {
                super(itemView);
                link_covers = itemView.findViewById(R.id.tips_cover_id);
            }
        }

        @Override
        public long getItemId(int pos)
        {
            return pos;
        }

        /**
         * Each value goes under a fixed extra key, so Act_5_read_blog sees the link under "link",
         * the icon under "crs" and the source under "auth_name". startActivity is the fragment's
         * own method.
         */
        void timePage(String link, String title, String sub, String ic, String source)
        {
            Intent intent = new Intent(context, Act_5_read_blog.class);
            intent.putExtra("link",link);
            intent.putExtra("title",title);
            intent.putExtra("sum",sub);
            intent.putExtra("crs",ic);
            intent.putExtra("auth_name",source);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh()
    {
        // A refresh reloads the category requested last; the spinner hides when its data arrives.
        timeline_method(type_now);
    }
}

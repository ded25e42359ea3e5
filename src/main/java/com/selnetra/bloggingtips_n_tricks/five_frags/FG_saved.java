/*
 * Shows the articles saved through bs_hpr as a swipe-to-refresh list. Call_FAV reloads list_i from
 * that store when the view is created, on refresh and after each delete, and it swaps in a
 * placeholder image and text when nothing is saved. A long press on a row reveals its delete
 * control, and confirming the dialog removes the note from the store and the list before
 * reloading. Tapping a row opens Act_5_read_blog with the saved title, summary and image.
 */
package com.selnetra.bloggingtips_n_tricks.five_frags;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.selnetra.bloggingtips_n_tricks.Act_5_read_blog;
import com.selnetra.bloggingtips_n_tricks.R;
import com.selnetra.bloggingtips_n_tricks.Utils;
import com.selnetra.bloggingtips_n_tricks.sq_lite.Note;
import com.selnetra.bloggingtips_n_tricks.sq_lite.bs_hpr;

import java.util.ArrayList;
import java.util.List;

public class FG_saved extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Container for the empty-state placeholder; Call_FAV either fills it or empties it.
     */
    LinearLayout linearLayout;
    private RecyclerView.Adapter adapter_i;
    /**
     * Each adapter built by Call_FAV is handed this same list object, so clearing and refilling it
     * changes what the current adapter shows.
     */
    private final List<Note> list_i = new ArrayList<>();
    /**
     * Replaced on every Call_FAV, so deleteNote works through the instance from the latest load.
     */
    private bs_hpr save_db;
    private RecyclerView rec_one;
    private SwipeRefreshLayout swipeLayout;
    String url = "https://firebasestorage.googleapis.com/v0/b/sample-project.appspot.com/o/Offline%2FOffline.png?alt=media&token=00000000-0000-0000-0000-000000000000";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // hm_b_sec must contain swipe_out2, add_here and fav_rec, which onViewCreated looks up.
        return inflater.inflate(R.layout.hm_b_sec, container, false);

    }

    /**
     * Rebuilds list_i from the database and attaches a new adapter each time. The placeholder is
     * shown only while the list comes back empty.
     */
    @SuppressLint("ResourceType")
    private void Call_FAV() {
        // Cleared first so that repeated loads do not duplicate rows.
        list_i.clear();
        save_db = new bs_hpr(getContext());
        list_i.addAll(save_db.getAllNotes());
        // An empty result draws the placeholder. A non-empty result removes it, so the placeholder
        // does not linger once something has been saved.
        if (list_i.size() == 0){
            Utils.when_no_data(linearLayout,getContext(),url,getString(R.string.offline_txt));
        } else {
            linearLayout.removeAllViews();
        }

        // A new adapter also resets pre_pos to -1, so no row keeps its delete control visible
        // after a reload.
        adapter_i = new favouriteAdapter(getContext(), list_i);

        rec_one.setLayoutManager(new LinearLayoutManager(getContext()));

        rec_one.setAdapter(adapter_i);

    }

    @Override
    public void onRefresh() {
        // Call_FAV fills the list before it returns, so the indicator can be cleared straight
        // afterwards.
        Call_FAV();
        swipeLayout.setRefreshing(false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views have to be found before Call_FAV, which uses linearLayout and rec_one.
        swipeLayout = view.findViewById(R.id.swipe_out2);
        swipeLayout.setOnRefreshListener(this);
        linearLayout = view.findViewById(R.id.add_here);

        rec_one = view.findViewById(R.id.fav_rec);
        Call_FAV();


    }
    /**
     * Binds the saved notes. pre_pos marks the single row, if any, whose delete control is shown.
     */
    public class favouriteAdapter extends RecyclerView.Adapter<favouriteAdapter.ViewHolder> {

        /**
         * A value of -1 means no row is marked.
         */
        private int pre_pos = -1;
        private final Context context;
        private final List<Note> f_lists ;

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView cat_img;
            TextView textView, sum_txt, delete_txt;
            LinearLayout click_post;

            ViewHolder(View itemView) {
                super(itemView);
                cat_img = itemView.findViewById(R.id.cat_image);
                textView = itemView.findViewById(R.id.blog_id);
                sum_txt = itemView.findViewById(R.id.off_sum_id);
                click_post = itemView.findViewById(R.id.click_color);
                delete_txt = itemView.findViewById(R.id.delete_me);

            }
        }

        favouriteAdapter(Context context, List<Note> data) {
            this.f_lists = data;
            this.context = context;

        }




        @Override
        public int getItemCount() {
            return f_lists.size();
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final Note model = f_lists.get(position);
            // The stored subject name holds the title and summary joined by "aaa". For example,
            // "TitleaaaBody" splits into "Title", shown as the heading, and "Body", shown as the
            // summary.
            final String[] spl = model.getSubject_name().split("aaa");
            final String subs = spl[0];
            final String des_txt = spl[1];

            holder.textView.setText(subs);

            // The same "nodes" test decides both whether the summary is shown and the personal
            // flag that is passed on tap.
            if (!des_txt.contains("nodes"))
                holder.sum_txt.setText(des_txt);

            Glide.with(requireContext()).load(model.getSub_code()).into(holder.cat_img);
            holder.click_post.setOnClickListener(v->{
                // Only the title, summary, image and personal flag are set; the other extras go
                // out as null.
                timePage(null,subs,des_txt,model.getSub_code(),null,null,
                        null,null,!des_txt.contains("nodes"));

            });
            // Returning true consumes the long press, so the release does not also count as a click.
            holder.click_post.setOnLongClickListener(v->{
                // Marks this row and rebinds every row, so the previously marked row hides its
                // delete control.
                pre_pos = position;
                notifyDataSetChanged();

                return true;
            });

            if (pre_pos == position){
                holder.delete_txt.setVisibility(View.VISIBLE);
                // Deleting goes through a confirmation dialog for the position this row was bound
                // at.
                holder.delete_txt.setOnClickListener(v-> popup(position));

            }else {
                holder.delete_txt.setVisibility(View.GONE);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mainGroup = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fav_card, parent, false);
            return new ViewHolder(mainGroup);
        }
    }
    /**
     * title, sum and crs use the same keys as Fg_feed's timePage; the other extras are sent only
     * from here.
     */
    void timePage(String subs, String title, String summery, String imageUrl, String blog_name,
                  String blog_node, String post_node, String post_auth, boolean personal){

        Intent intent = new Intent(getContext(), Act_5_read_blog.class);

        intent.putExtra("subs",subs);
        intent.putExtra("title",title);
        intent.putExtra("sum",summery);
        intent.putExtra("crs",imageUrl);
        intent.putExtra("blog_name",blog_name);
        intent.putExtra("blog_node",blog_node);
        intent.putExtra("post_node",post_node);
        intent.putExtra("post_auth",post_auth);
        intent.putExtra("personal",personal);
        startActivity(intent);

    }
    private void popup(final int i) {
        // Only the positive button deletes; the negative button just lets the dialog close.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    deleteNote(i);

                    break;
                case DialogInterface.BUTTON_NEGATIVE:

                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Remove this article?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
    private void deleteNote(int position) {


        // The note is removed from the store before list_i, because list_i.get(position) is what
        // identifies it.
        save_db.deleteNote(list_i.get(position));
        list_i.remove(position);
        adapter_i.notifyItemRemoved(position);

        // The reload rebinds every row with its new position, and it shows the placeholder if the
        // last note was removed.
        Call_FAV();
    }
}

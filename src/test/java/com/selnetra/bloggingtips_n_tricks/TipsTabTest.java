/*
 * Checks the tips tab. Categories under Blogging/New_Types fill the top row, and tips under
 * Blogging/A_All_tips/<category name> fill the list below. The first category's tips show at
 * first. Tapping a category must load its tips and mark its chip, and tapping a tip must open the
 * reader with that tip's fields.
 */
package com.selnetra.bloggingtips_n_tricks;

import static com.selnetra.bloggingtips_n_tricks.Screens.idle;
import static com.selnetra.bloggingtips_n_tricks.Screens.row;
import static com.selnetra.bloggingtips_n_tricks.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.selnetra.bloggingtips_n_tricks.data_model.Category_model;
import com.selnetra.bloggingtips_n_tricks.data_model.Tips_model;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_one;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsTabTest {

    @Before
    public void data() {
        Screens.clearDatabase();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // The keys "1" and "2" fix the chip order: Pro first, then SEO.
        db.getReference("Blogging/New_Types/").child("1").setValue(new Category_model("Pro", "pro.png", "l1", 0));
        db.getReference("Blogging/New_Types/").child("2").setValue(new Category_model("SEO", "seo.png", "l2", 0));
        // push() keys sort in creation order, so "Write daily" comes before "Use images".
        db.getReference("Blogging/A_All_tips/Pro").push().setValue(
                new Tips_model("http://a/1", "file:///i1.png", "file:///c1.png", "Write daily", "p1", "Ann", "Short posts win", 0));
        db.getReference("Blogging/A_All_tips/Pro").push().setValue(
                new Tips_model("http://a/2", "file:///i2.png", "file:///c2.png", "Use images", "p2", "Bob", "Pictures help", 0));
        db.getReference("Blogging/A_All_tips/SEO").push().setValue(
                new Tips_model("http://a/3", "file:///i3.png", "file:///c3.png", "Pick keywords", "s1", "Cy", "Search terms", 0));
    }

    @Test
    public void typesAndTipsShowAndOpenTheReader() {
        Act_1_main home = Screens.home(0);
        View tab = Screens.tab(home, Fg_one.class);
        RecyclerView types = tab.findViewById(R.id.hm_rec_1);
        RecyclerView tips = tab.findViewById(R.id.hm_rec_2);

        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals("SEO", text(row(types, 1), R.id.b_name_id));
        // Before any tap the list holds Pro's two tips.
        assertEquals(2, tips.getAdapter().getItemCount());
        assertEquals("Use images", text(row(tips, 1), R.id.tips_title_id));

        row(types, 1).performClick();
        idle();
        // After tapping SEO only its single tip is left.
        assertEquals(1, tips.getAdapter().getItemCount());
        TextView chip = row(types, 1).findViewById(R.id.b_name_id);
        // The chosen chip's title is drawn in R.color.wht.
        assertEquals(home.getColor(R.color.wht), chip.getCurrentTextColor());

        row(tips, 0).performClick();
        Screens.assertReaderOpened(home, "Pick keywords", "Search terms", "http://a/3", "Cy", "file:///c3.png");
    }
}

/*
 * Checks the gallery tab. Categories under Blogging/Gallery fill the top row, and each category's
 * posts under Blogging/Gallery_Posts/<category title> fill a three-column grid. Tapping a category
 * reloads the grid, and tapping a post opens the reader. A second test seeds twelve categories to
 * check that no more than eight are shown.
 */
package com.selnetra.bloggingtips_n_tricks;

import static com.selnetra.bloggingtips_n_tricks.Screens.idle;
import static com.selnetra.bloggingtips_n_tricks.Screens.row;
import static com.selnetra.bloggingtips_n_tricks.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.selnetra.bloggingtips_n_tricks.data_model.Tips_model;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTabTest {

    @Before
    public void data() {
        Screens.clearDatabase();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // Category entries only need a title, which is also the child name of their posts under
        // Gallery_Posts.
        db.getReference("Blogging/Gallery/1").setValue(new Tips_model(null, null, null, "Social Media Posts", null, null, null, 0));
        db.getReference("Blogging/Gallery/2").setValue(new Tips_model(null, null, null, "Quotes", null, null, null, 0));
        db.getReference("Blogging/Gallery_Posts/Social Media Posts/1").setValue(
                new Tips_model("http://g/1", "file:///g1.png", null, "Post one", null, "Gil", "First", 0));
        db.getReference("Blogging/Gallery_Posts/Social Media Posts/2").setValue(
                new Tips_model("http://g/2", "file:///g2.png", null, "Post two", null, "Hal", "Second", 0));
        db.getReference("Blogging/Gallery_Posts/Quotes/1").setValue(
                new Tips_model("http://q/1", "file:///q1.png", null, "Be brief", null, "Ida", "Short", 0));
    }

    @Test
    public void gridShowsPostsAndCategoryTapLoadsItsGrid() {
        Act_1_main home = Screens.home(2);
        View tab = Screens.tab(home, Fg_gallery.class);
        RecyclerView types = tab.findViewById(R.id.hm_rec_1);
        RecyclerView grid = tab.findViewById(R.id.hm_rec_2);

        assertEquals(2, types.getAdapter().getItemCount());
        // The grid lays posts out three per row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Before any tap the grid holds the two posts of the first category, Social Media Posts.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Categories appear in key order, so key 2, Quotes, sits at position 1.
        assertEquals("Quotes", text(row(types, 1), R.id.b_name_id));
        row(types, 1).performClick();
        idle();
        // After the tap only Quotes' one post is left.
        assertEquals(1, grid.getAdapter().getItemCount());

        row(grid, 0).performClick();
        Screens.assertReaderOpened(home, "Be brief", "Short", "http://q/1", "Ida", "file:///q1.png");
    }

    @Test
    public void showsNoMoreThanEightCategories() {
        // Adds keys 3 to 12 to the two from setup, twelve categories in all.
        for (int i = 3; i <= 12; i++) {
            FirebaseDatabase.getInstance().getReference("Blogging/Gallery/" + i)
                    .setValue(new Tips_model(null, null, null, "Type " + i, null, null, null, 0));
        }
        RecyclerView types = Screens.tab(Screens.home(2), Fg_gallery.class).findViewById(R.id.hm_rec_1);

        // Of the twelve stored categories, eight are shown.
        assertEquals(8, types.getAdapter().getItemCount());
    }
}

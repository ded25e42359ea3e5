/*
 * Checks the feed tab against a small Realtime Database tree: two types under Blogging/Types and
 * their links under Blogging/Links/<type title>. The test opens home on tab 1, reads the numbered
 * rows of the first type, and switches to Travel through its chip. Tapping a row must raise that
 * link's stored tipsViews by one and open the reader. A pull to refresh must keep showing the
 * chosen type. Each step that waits on the database is followed by idle(), because the answers
 * arrive as main-looper tasks.
 */
package com.selnetra.bloggingtips_n_tricks;

import static com.selnetra.bloggingtips_n_tricks.Screens.idle;
import static com.selnetra.bloggingtips_n_tricks.Screens.row;
import static com.selnetra.bloggingtips_n_tricks.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.FirebaseDatabase;
import com.selnetra.bloggingtips_n_tricks.data_model.Tips_model;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_feed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {

    @Before
    public void data() {
        Screens.clearDatabase();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // Type entries only need a title. The title is also the child name under Blogging/Links
        // that the tab loads for that type.
        db.getReference("Blogging/Types/1").setValue(new Tips_model(null, null, null, "Food", null, null, null, 0));
        db.getReference("Blogging/Types/2").setValue(new Tips_model(null, null, null, "Travel", null, null, null, 0));
        db.getReference("Blogging/Links/Food/n1").setValue(
                new Tips_model("http://f/1", null, "file:///f1.png", "Soup blogs", "n1", "Dee", "Warm", 3));
        db.getReference("Blogging/Links/Food/n2").setValue(
                new Tips_model("http://f/2", null, "file:///f2.png", "Cake blogs", "n2", "Eve", "Sweet", 5));
        // Travel's single link starts at 41 views, so the first tap below must store 42.
        db.getReference("Blogging/Links/Travel/t1").setValue(
                new Tips_model("http://t/1", null, "file:///t1.png", "Road trips", "t1", "Fay", "Maps", 41));
    }

    /**
     * Finds the chip by its shown title instead of by position, so the test does not depend on the
     * order of the chips.
     */
    private static View type(RecyclerView types, String title) {
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            View chip = row(types, i);
            if (title.equals(text(chip, R.id.b_name_id))) return chip;
        }
        // Fails with the title in the message when no chip shows it.
        throw new AssertionError("no type " + title);
    }

    @Test
    public void rowsShowNumberedAndATapCountsAViewAndOpensTheReader() {
        Act_1_main home = Screens.home(1);
        View tab = Screens.tab(home, Fg_feed.class);
        RecyclerView types = tab.findViewById(R.id.hm_rec_1);
        RecyclerView rows = tab.findViewById(R.id.hm_rec_2);

        assertEquals(2, types.getAdapter().getItemCount());
        // With no type chosen, the rows are Food's two links: Travel has only one.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row numbers are 1-based positions, so row 0 shows "1" and row 1 shows "2".
        assertEquals("1", text(row(rows, 0), R.id.num_id));
        assertEquals("Cake blogs", text(row(rows, 1), R.id.tips_title_id));
        assertEquals("Eve", text(row(rows, 1), R.id.category_name));
        assertEquals("2", text(row(rows, 1), R.id.num_id));

        type(types, "Travel").performClick();
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Road trips", text(row(rows, 0), R.id.tips_title_id));

        row(rows, 0).performClick();
        idle();
        // The tap stores 41 + 1 = 42 as a long, the type the database reads back for whole
        // numbers.
        assertEquals(42L, Screens.read("Blogging/Links/Travel/t1/tipsViews").getValue());
        // The title is still there after the tap, so the tap writes only the counter and leaves
        // the rest of the record in place.
        assertEquals("Road trips", Screens.read("Blogging/Links/Travel/t1/tips_title").getValue());

        Screens.assertReaderOpened(home, "Road trips", "Maps", "http://t/1", "Fay", "file:///t1.png");
        // A second tap counts from the stored 42, not from the 41 the row was loaded with.
        row(rows, 0).performClick();
        idle();
        assertEquals(43L, Screens.read("Blogging/Links/Travel/t1/tipsViews").getValue());

        // Pull to refresh reloads the chosen type, and the indicator stays on until it arrives.
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_out2);
        // Calls the fragment's refresh handler directly, as a swipe would.
        FragmentManager.<Fg_feed>findFragment(tab).onRefresh();
        // The indicator is still on before idle() because the reload's answer is queued and has
        // not been delivered yet.
        assertTrue(swipe.isRefreshing());
        idle();
        assertFalse(swipe.isRefreshing());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Road trips", text(row(rows, 0), R.id.tips_title_id));
    }
}

/*
 * Checks the saved tab against the local store. The test puts one article in the store first and
 * checks that the tab shows its title and summary split from the joined subject. A long press on
 * the row must reveal the delete button without opening the reader. Deleting asks for
 * confirmation, "No" keeps the article, and "Yes" removes it from both the list and the store. A
 * second test checks the placeholder shown when the store is empty.
 */
package com.selnetra.bloggingtips_n_tricks;

import static com.selnetra.bloggingtips_n_tricks.Screens.idle;
import static com.selnetra.bloggingtips_n_tricks.Screens.row;
import static com.selnetra.bloggingtips_n_tricks.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetra.bloggingtips_n_tricks.five_frags.FG_saved;
import com.selnetra.bloggingtips_n_tricks.sq_lite.bs_hpr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SavedTabTest {

    @Test
    public void savedArticleShowsAndYesRemovesIt() {
        // Uses the application context, so it opens the same database file the tab reads.
        bs_hpr store = new bs_hpr(RuntimeEnvironment.getApplication());
        // Title and summary joined by "aaa"; the tab must split them into two fields.
        store.insertNote("Write daily" + "aaa" + "Short posts win", "file:///c1.png");
        Act_1_main home = Screens.home(3);
        RecyclerView list = Screens.tab(home, FG_saved.class).findViewById(R.id.fav_rec);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Write daily", text(row(list, 0), R.id.blog_id));
        assertEquals("Short posts win", text(row(list, 0), R.id.off_sum_id));
        // The delete button starts hidden and is shown only after a long press.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.delete_me).getVisibility());

        View press = row(list, 0).findViewById(R.id.click_color);
        // A long press is made by hand: a down event, a wait past the system's long-press timeout,
        // then the up event.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Waiting one millisecond past the timeout lets the long-press callback fire before the up
        // event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 1));
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        View delete = row(list, 0).findViewById(R.id.delete_me);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The long press must not start the reader as a plain tap would.
        assertNull(Screens.started(home));
        // A consumed long press is confirmed by the long-press haptic.
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(press).lastHapticFeedbackPerformed());

        delete.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Remove this article?", text(ask.getWindow().getDecorView(), android.R.id.message));
        // "No" closes the dialog and leaves the store as it was.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, store.getAllNotes().size());

        // The row view is found again, because the list may have rebound it after the dialog.
        row(list, 0).findViewById(R.id.delete_me).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // "Yes" empties both the list and the store in one step.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(store.getAllNotes().isEmpty());
    }

    @Test
    public void emptyStoreShowsThePlaceholder() {
        Act_1_main home = Screens.home(3);
        LinearLayout placeholder = Screens.tab(home, FG_saved.class).findViewById(R.id.add_here);

        // The placeholder's second child holds the empty-state text from R.string.offline_txt.
        assertEquals(home.getString(R.string.offline_txt), ((TextView) placeholder.getChildAt(1)).getText().toString());
    }
}

/*
 * Shared test helpers for Robolectric. They open the home activity on a chosen page and find a
 * page's fragment view and a list row. They run the main looper, read and clear the Realtime
 * Database, and check the intent the home screen started. Database reads and writes finish only
 * when the main looper runs, so helpers that read call idle() themselves before returning.
 */
package com.selnetra.bloggingtips_n_tricks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;

/**
 * Test helpers: the home screen on one tab, the main looper run, and the database emptied.
 */
final class Screens {
    private Screens() {
    }

    static void clearDatabase() {
        // Writing null at the root removes every node, so each test builds its own data on an
        // empty tree.
        FirebaseDatabase.getInstance().getReference("/").setValue(null);
    }

    /**
     * Runs what is queued on the main thread: database answers, then layout.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Act_1_main home(int tab) {
        // setup() takes the activity through create, start and resume.
        Act_1_main home = Robolectric.buildActivity(Act_1_main.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Passing false switches page at once, without a scroll animation to wait for.
        pager.setCurrentItem(tab, false);
        // Lets the page's fragment load its data and lay out its rows.
        idle();
        return home;
    }

    /**
     * Chooses the home menu's share item through the toolbar's menu.
     */
    static void chooseShare(Act_1_main home) {
        // Runs every queued main-thread task, delayed ones too, so the menu is in place before an
        // item is chosen.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
    }

    static View tab(Act_1_main home, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that class the manager holds.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View row(RecyclerView list, int position) {
        // The position must already be laid out; otherwise no holder is found and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * What the database holds at path, read as the app reads it.
     */
    static DataSnapshot read(String path) {
        // A one-element array lets the listener hand the snapshot out of the anonymous class.
        DataSnapshot[] found = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The answer arrives as a main-looper task, so it is delivered here.
        idle();
        // Null if the listener was never called, for example when the read was cancelled.
        return found[0];
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Intent started(Act_1_main home) {
        // Takes the next started intent off Robolectric's queue, so each intent is returned once;
        // null when none is left.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The next activity that home started is the reader, with these extras.
     */
    static void assertReaderOpened(Act_1_main home, String title, String sum, String link, String author, String cover) {
        // Consumes the intent, so a second call checks the next start.
        Intent reader = started(home);
        assertEquals(Act_5_read_blog.class.getName(), reader.getComponent().getClassName());
        assertEquals(title, reader.getStringExtra("title"));
        assertEquals(sum, reader.getStringExtra("sum"));
        assertEquals(link, reader.getStringExtra("link"));
        assertEquals(author, reader.getStringExtra("auth_name"));
        assertEquals(cover, reader.getStringExtra("crs"));
    }
}

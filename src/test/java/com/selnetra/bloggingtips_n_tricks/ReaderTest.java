/*
 * Checks the reader activity on its own, by opening it with the extras the tabs send. Opening an
 * article must show its fields and log a "Started reading" event under A20_live_act_list. Rating,
 * saving offline, a tap on a missing link and leaving after some seconds must each log an event;
 * saving also writes a row to the local store. Every test starts from an empty database, so
 * events() sees only what that test logged.
 */
package com.selnetra.bloggingtips_n_tricks;

import static com.selnetra.bloggingtips_n_tricks.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Chronometer;
import android.widget.RatingBar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.selnetra.bloggingtips_n_tricks.sq_lite.Note;
import com.selnetra.bloggingtips_n_tricks.sq_lite.bs_hpr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void emptyDatabase() {
        Screens.clearDatabase();
    }

    private static Act_5_read_blog open(String title, String sum, String link, String author) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_5_read_blog.class)
                .putExtra("title", title).putExtra("sum", sum).putExtra("link", link)
                .putExtra("crs", "file:///" + title + ".png").putExtra("auth_name", author);
        Act_5_read_blog reader = Robolectric.buildActivity(Act_5_read_blog.class, intent).setup().get();
        // Delivers the database writes queued while the reader was created, so the opening event
        // is stored before it is read.
        idle();
        return reader;
    }

    private static String text(Act_5_read_blog reader, int id) {
        return Screens.text(reader.getWindow().getDecorView(), id);
    }

    /**
     * The logged events, each as its label and the article's title (add_open_activity stores
     * them under tips_cover and tips_link).
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // Each child of A20_live_act_list is one logged event.
        for (DataSnapshot record : Screens.read("A20_live_act_list/").getChildren()) {
            events.add(record.child("tips_cover").getValue() + " / " + record.child("tips_link").getValue());
        }
        return events;
    }

    @Test
    public void showsEachArticleLogsItAndSavesItOffline() {
        Act_5_read_blog first = open("Write daily", "Short posts win", "http://a/1", "Ann");
        Act_5_read_blog second = open("Use images", "Pictures help", "http://a/2", "Bob");

        assertEquals("Write daily", text(first, R.id.title_txt_id));
        assertEquals("Short posts win", text(first, R.id.summery_txt_id));
        // The author line is "read more from " followed by the auth_name extra.
        assertEquals("read more from Ann", text(first, R.id.name_txt_id));
        assertEquals("Use images", text(second, R.id.title_txt_id));
        assertEquals("Pictures help", text(second, R.id.summery_txt_id));
        assertEquals("read more from Bob", text(second, R.id.name_txt_id));
        assertEquals("http://a/2", text(second, R.id.visit_link_id));
        // Two opens give two events, in the order the readers were opened.
        assertEquals(List.of("Started reading / Write daily", "Started reading / Use images"), events());

        ((RatingBar) second.findViewById(R.id.rating)).setRating(3.5f);
        // Saving the rating logs the rating value in its label, 3.5 here.
        second.findViewById(R.id.save_rating).performClick();
        assertTrue(events().contains("Appreciated this post by 3.5 rating. / Use images"));

        // The button with id share_post is what writes the article to the offline store.
        second.findViewById(R.id.share_post).performClick();
        List<Note> saved = new bs_hpr(second).getAllNotes();
        assertEquals(1, saved.size());
        // The stored subject joins title and summary with "aaa" and no spaces.
        assertEquals("Use images" + "aaa" + "Pictures help", saved.get(0).getSubject_name());
        // The stored cover is the "crs" extra, unchanged.
        assertEquals("file:///Use images.png", saved.get(0).getSub_code());
    }

    @Test
    public void linkTapIsCountedAndWithNoLinkSaysSo() {
        // The link counter starts at 2, so one tap must leave 3.
        FirebaseDatabase.getInstance().getReference("blank_call/link_open").setValue(2);
        // A null link stands for an article without a link.
        Act_5_read_blog reader = open("Write daily", "Short posts win", null, "Ann");

        reader.findViewById(R.id.visit_link_id).performClick();
        idle();

        // The tap is counted even though there is no link to open.
        assertEquals(3L, Screens.read("blank_call/link_open").getValue());

        assertEquals("User not provided link for this article.",
                text(reader, com.google.android.material.R.id.snackbar_text));
        // No browser or other activity is started, and the reader stays open.
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertFalse(reader.isFinishing());
        assertTrue(events().contains("Checking link / Write daily"));
    }

    @Test
    public void backLogsTheReadingTime() {
        Act_5_read_blog reader = open("Write daily", "Short posts win", "http://a/1", "Ann");
        // Moves the main looper's clock forward five seconds, the time the reader stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Robolectric never shows the window, so the chronometer does not tick: setBase redraws
        // its text as a tick would.
        Chronometer chronometer = reader.findViewById(R.id.chronometer);
        chronometer.setBase(chronometer.getBase());

        // Leaving through the back icon finishes the reader and logs the elapsed time.
        reader.findViewById(R.id.back_ic).performClick();

        assertTrue(reader.isFinishing());
        // Five seconds of reading gives the label "Switched after 5 seconds".
        assertTrue(events().contains("Switched after 5 seconds / Write daily"));
    }
}

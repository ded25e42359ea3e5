/*
 * Checks that settings chosen on the settings screen reach the reader. The test opens settings
 * through the home menu, picks list entries the way a user would, and checks the stored values in
 * the default shared preferences. It then checks that a newly created reader uses the chosen font
 * and text size for its summary.
 */
package com.selnetra.bloggingtips_n_tricks;

import static com.selnetra.bloggingtips_n_tricks.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Taps the preference and picks the list entry at index in its dialog, as the user does.
     */
    private static void choose(Act_3_setting settings, String key, int index) {
        // Act_3_setting adds its preference fragment as the only fragment, at index 0.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        screen.findPreference(key).performClick();
        idle();
        // The preference library shows list choices in a dialog fragment under this tag.
        DialogFragment dialog = (DialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, index, index);
        idle();
    }

    @Test
    public void chosenFontAndSizeShowInTheReader() {
        Act_1_main home = Screens.home(0);
        Screens.chooseShare(home);
        Intent opened = Screens.started(home);
        Act_3_setting settings = Robolectric.buildActivity(Act_3_setting.class, opened).setup().get();
        idle();
        assertNotNull(settings.getSupportActionBar());

        // Entry 3 of the font list stores the value "f_4".
        choose(settings, "font_in", 3);
        // Entry 4 of the size list stores the value "24", kept as a string.
        choose(settings, "text_size_is", 4);
        assertEquals("f_4", PreferenceManager.getDefaultSharedPreferences(settings).getString("font_in", null));
        assertEquals("24", PreferenceManager.getDefaultSharedPreferences(settings).getString("text_size_is", null));

        // The reader reads the preferences when it is created, so it must be built after the
        // choices are made.
        Act_5_read_blog reader = Robolectric.buildActivity(Act_5_read_blog.class,
                new Intent(settings, Act_5_read_blog.class).putExtra("sum", "Short posts win")).setup().get();
        TextView summary = reader.findViewById(R.id.summery_txt_id);
        // The "f_4" choice shows the summary in R.font.noto_serif.
        assertSame(ResourcesCompat.getFont(reader, R.font.noto_serif), summary.getTypeface());
        // The stored "24" is applied in sp, so the expected size is 24sp converted to pixels for
        // this display.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, reader.getResources().getDisplayMetrics()),
                summary.getTextSize(), 0.01f);
    }
}

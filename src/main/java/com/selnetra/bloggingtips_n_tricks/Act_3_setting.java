package com.selnetra.bloggingtips_n_tricks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Settings screen, opened from the home menu. It keeps the reader's font ("font_in") and text
 * size ("text_size_is") in the default shared preferences, where Act_5_read_blog reads them.
 */
public class Act_3_setting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new Settings_frag())
                    .commit();
        }
    }

    public static class Settings_frag extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);
        }
    }
}

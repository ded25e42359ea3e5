/*
 * Checks the home screen's frame. The test covers the toolbar title and action bar, the four icon
 * tabs, the ViewPager's four pages in order, and the menu item with id R.id.share, which must
 * start the settings activity.
 */
package com.selnetra.bloggingtips_n_tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnetra.bloggingtips_n_tricks.five_frags.FG_saved;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_feed;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_gallery;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_one;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsToolbarFourIconTabsAndOpensSettings() {
        // setup() runs create, start, resume and a first layout, so the views can be queried
        // directly.
        Act_1_main home = Robolectric.buildActivity(Act_1_main.class).setup().get();

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle().toString());
        assertNotNull(home.getSupportActionBar());

        TabLayout tabs = home.findViewById(R.id.tabs);
        // Each tab must carry an icon; text labels are not checked.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) assertNotNull(tabs.getTabAt(i).getIcon());

        ViewPager pager = home.findViewById(R.id.viewPager);
        // getItem builds the page fragment for each position, so comparing classes pins the tab
        // order: 0 tips, 1 feed, 2 gallery, 3 saved.
        VPA_main pages = (VPA_main) pager.getAdapter();
        assertEquals(4, pages.getCount());
        assertSame(Fg_one.class, pages.getItem(0).getClass());
        assertSame(Fg_feed.class, pages.getItem(1).getClass());
        assertSame(Fg_gallery.class, pages.getItem(2).getClass());
        assertSame(FG_saved.class, pages.getItem(3).getClass());

        // The item with id R.id.share is what starts Act_3_setting, as the next assertion checks.
        Screens.chooseShare(home);
        Intent started = Screens.started(home);
        assertEquals(Act_3_setting.class.getName(), started.getComponent().getClassName());
    }
}

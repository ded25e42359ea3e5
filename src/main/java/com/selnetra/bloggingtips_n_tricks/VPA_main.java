/*
 * Supplies the pages of a pager. Positions 0 to 3 map to Fg_one, Fg_feed, Fg_gallery and FG_saved,
 * and each call to getItem builds a new instance. getCount and the switch in getItem must stay in
 * step, because any position past 3 yields null.
 */
package com.selnetra.bloggingtips_n_tricks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnetra.bloggingtips_n_tricks.five_frags.FG_saved;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_feed;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_gallery;
import com.selnetra.bloggingtips_n_tricks.five_frags.Fg_one;

public class VPA_main extends FragmentPagerAdapter {



    public VPA_main(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // If this count is raised without adding a case to getItem, the extra page gets null.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Fg_one();

            case 1:
                return new Fg_feed();

            case 2:
                return new Fg_gallery();

            case 3:
                return new FG_saved();


            default:
                return null;
        }
    }

    /**
     * Every page has an empty title, and positions outside 0 to 3 get null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:

                return "";
            case 1:

                return "";
            case 2:
                return "";
            case 3:
                return "";

        }
        return null;

    }
}

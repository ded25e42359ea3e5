/*
 * Builds the app's main screen: a toolbar acting as the action bar, a tab strip bound to a view
 * pager, and an options menu. onCreate finds the views and then calls call_social, which builds
 * the pager adapter, links the tabs to it and sets the tab icons in that order. Each pause of the
 * screen shows a StartApp ad, including when the menu opens the settings screen.
 */
package com.selnetra.bloggingtips_n_tricks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.startapp.sdk.adsbase.StartAppAd;

public class Act_1_main extends AppCompatActivity {
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager_personal;
    VPA_main vpa_main;

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when the app is left, so leaving for Act_3_setting also
        // triggers an ad.
        StartAppAd.showAd(this);
    }

    /**
     * Requires at least four tabs at indices 0 to 3, which setupWithViewPager creates from the
     * adapter's pages; with fewer, getTabAt returns null and the call fails.
     */
    private void setupTabIcons() {
        //region tabs icon
        tabLayout.getTabAt(0).setIcon(getResources().getDrawable(R.drawable.tips));
        tabLayout.getTabAt(1).setIcon(getResources().getDrawable(R.drawable.feeds));
        tabLayout.getTabAt(2).setIcon(getResources().getDrawable(R.drawable.gallery));
        tabLayout.getTabAt(3).setIcon(getResources().getDrawable(R.drawable.saved));
        //endregion
    }

    public void call_social() {
        //region ViewPager and tabs
        vpa_main = new VPA_main(getSupportFragmentManager());
        viewPager_personal.setAdapter(vpa_main);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so it must come after
        // setAdapter and before setupTabIcons.
        tabLayout.setupWithViewPager(viewPager_personal);

        //icons can only be set once the tabs exist
        setupTabIcons();
        //endregion
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        // tabLayout and viewPager_personal must be assigned before call_social runs, since it uses
        // both at once.
        coordinatorLayout = findViewById(R.id.container);

        //Toolbar control only
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tabs);
        viewPager_personal = findViewById(R.id.viewPager);
        call_social();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item with id share is handled here, and it opens the settings screen; the call
        // to super still runs for every item.
        if (menuItem.getItemId() == R.id.share) {
            startActivity(new Intent(this, Act_3_setting.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

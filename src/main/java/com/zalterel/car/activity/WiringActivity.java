/*
 * Hosts the wiring screen. onCreate switches to fullscreen, sets up the toolbar and a tab strip
 * bound to a ViewPager fed by ContentPagerAdapter, and records "wiring" as the default activity in
 * shared preferences. The options menu is kept in a field so that onResume can re-apply the item
 * state that onCreateOptionsMenu first set. Back presses open a Yes/No confirmation dialog instead
 * of closing the screen directly.
 */
package com.zalterel.car.activity;

import app.ui.DialogActionListener;
import app.ui.SimpleDismissListener;

import app.pager.ContentPagerAdapter;

import app.browser.TreeHelper;

import app.browser.AppUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalterel.car.R;

public class WiringActivity extends AppCompatActivity {
    /**
     * Stays null until onCreateOptionsMenu runs; onResume skips all menu updates while it is still
     * null.
     */
    public Menu optionsMenu;

    /**
     * super.onBackPressed is never called here, so the screen closes only if the dialog's Yes
     * listener ends it.
     */
    @Override
    public final void onBackPressed() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(getResources().getString(R.string.confirm_close));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogActionListener(2, this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new SimpleDismissListener(2));
        alertDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TreeHelper.applyFullscreenMode(this);
        setContentView(R.layout.activity_wiring);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        AppUtils.showUpdateReminder(this);
        // The trailing 2 is passed unchanged to ContentPagerAdapter; setupWithViewPager then
        // builds the tabs from this adapter's pages.
        PagerAdapter pagerAdapter = new ContentPagerAdapter(this, getSupportFragmentManager(), viewPager, 2);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // apply() writes asynchronously, so the preference may not be on disk yet when onCreate
        // returns.
        SharedPreferences.Editor editor = AppUtils.getPrefs(getApplicationContext()).edit();
        editor.putString("default_activity", "wiring");
        editor.apply();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wiring, menu);

        optionsMenu = menu;

        try {
            // Items are picked by position: item 1 is always disabled, item 4 gets a notice icon,
            // and item 5 is shown only to subscribers. If menu_wiring is reordered, these calls
            // touch different items; an index past the end throws, the catch ignores it and true
            // is still returned.
            MenuItem item = menu.getItem(1);
            item.setEnabled(false);

            if (AppUtils.isSubscribed(this)) {
                item = menu.getItem(4);
                item.setIcon(R.drawable.new_noti);

                item = menu.getItem(5);
                item.setVisible(true);
            }

            // This check runs after the subscription branch, so for an outdated version the
            // required-update icon replaces the subscriber icon on item 4.
            if (!AppUtils.isLatestVersion(this)) {
                item = menu.getItem(4);
                item.setIcon(R.drawable.new_noti_required);
            }
        } catch (Exception e) {
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // TreeHelper.handleMenuItem sees every item first; only items it does not claim reach the
        // default handling.
        if (TreeHelper.handleMenuItem(this, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On first launch this follows the call in onCreate, so showUpdateReminder runs twice
        // before the screen settles.
        AppUtils.showUpdateReminder(this);

        // Only the disabled item and the version icon are re-applied; the subscriber icon and item
        // 5 visibility change only in onCreateOptionsMenu.
        if (optionsMenu != null) {
            try {
                MenuItem item = optionsMenu.getItem(1);
                item.setEnabled(false);

                if (!AppUtils.isLatestVersion(this)) {
                    item = optionsMenu.getItem(4);
                    item.setIcon(R.drawable.new_noti_required);
                }
            } catch (Exception e) {
            }
        }
    }

}

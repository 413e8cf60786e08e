/*
 * Hosts the video section: a ViewPager filled by ContentPagerAdapter in mode 1, with tabs linked
 * to it, and a menu whose items go to TreeHelper first. Creating the activity saves "video" as the
 * default_activity preference. Back asks for confirmation in a dialog instead of leaving at once.
 */
package com.zalterel.car.activity;

import app.ui.DialogActionListener;
import app.ui.SimpleDismissListener;

import app.pager.ContentPagerAdapter;

import app.browser.TreeHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalterel.car.R;

import app.browser.AppUtils;

public class VideoActivity extends AppCompatActivity {
    @Override
    public final void onBackPressed() {
        // Back never calls super, so leaving depends on the Yes button's DialogActionListener; No
        // uses SimpleDismissListener.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.exit);
        dialog.setMessage(getResources().getString(R.string.exit_message));
        dialog.setButton(-1, "Yes", new DialogActionListener(1, this));
        dialog.setButton(-2, "No", new SimpleDismissListener(1));
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TreeHelper.applyFullscreenMode(this);
        setContentView((int) R.layout.activity_video);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager.setAdapter(new ContentPagerAdapter(this, getSupportFragmentManager(), viewPager, 1));
        // The tabs take their count and titles from the pager's adapter, so the adapter must be
        // set before linking.
        tabLayout.setupWithViewPager(viewPager);
        SharedPreferences.Editor edit = AppUtils.getPrefs(getApplicationContext()).edit();
        edit.putString("default_activity", "video");
        // apply writes the preference in the background without blocking onCreate.
        edit.apply();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video, menu);
        try {
            // Items are addressed by positions 3, 4 and 5 of menu_video. The version warning is
            // set after the subscription crown, so when both apply it replaces the crown on item
            // 4.
            if (AppUtils.isSubscribed(this)) {
                menu.getItem(4).setIcon(R.drawable.ic_crown);
                menu.getItem(5).setVisible(true);
            }
            if (!AppUtils.isLatestVersion(this)) {
                menu.getItem(4).setIcon(R.drawable.ic_warning_red);
            }
            menu.getItem(3).setEnabled(false);
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // TreeHelper gets the first chance, and only items it does not handle fall back to the
        // default handling.
        if (TreeHelper.handleMenuItem(this, menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

/*
 * Shows the reference pages as tabs of a ViewPager and records this screen as the default activity
 * in the app preferences. The options menu changes its icons depending on subscription and
 * version, and onResume repeats the version check once the menu exists. Pressing back asks for
 * confirmation instead of leaving directly.
 */
package com.zalterel.car.activity;

import app.ui.DialogActionListener;
import app.ui.SimpleDismissListener;

import app.pager.ContentPagerAdapter;

import app.browser.AppUtils;
import app.browser.TreeHelper;

import android.content.DialogInterface;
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

public class ReferenceActivity extends AppCompatActivity {
    public Menu optionsMenu;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TreeHelper.applyFullscreenMode(this);
        setContentView(R.layout.activity_reference);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewPager viewPager = findViewById(R.id.vp_reference);
        TabLayout tabLayout = findViewById(R.id.tl_reference);
        viewPager.setAdapter(new ContentPagerAdapter(this, getSupportFragmentManager(), viewPager, 0));
        // Called after the adapter is set, so TabLayout builds its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        SharedPreferences prefs = AppUtils.getPrefs(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("default_activity", "reference");
        // apply() writes the preference asynchronously, without blocking onCreate.
        editor.apply();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ref_activity, menu);
        // Kept so onResume can update the menu; it is null until this method has run.
        optionsMenu = menu;

        // Items are looked up by position, so any exception from those lookups is printed, and the
        // menu is still shown because true is returned afterwards.
        try {
            if (AppUtils.isSubscribed(this)) {
                menu.getItem(4).setIcon(R.drawable.ic_menu_pro);
                menu.getItem(5).setVisible(true);
            }
            if (!AppUtils.isLatestVersion(this)) {
                // This runs after the subscription check, so when both apply, the "new" icon
                // replaces the pro icon on item 4.
                menu.getItem(4).setIcon(R.drawable.ic_menu_new);
            }
            menu.getItem(2).setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // TreeHelper handles the item first; super is called only when it returns false.
        return TreeHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.showUpdateReminder(this);

        // Guards against the menu not having been created yet. Only the version icon and the
        // disabled item 2 are reapplied here.
        if (optionsMenu != null) {
            try {
                if (!AppUtils.isLatestVersion(this)) {
                    optionsMenu.getItem(4).setIcon(R.drawable.ic_menu_new);
                }
                optionsMenu.getItem(2).setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so leaving depends on what the positive button's
        // listener does.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.label_confirm);
        alertDialog.setMessage(getResources().getString(R.string.message_confirm_exit));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogActionListener(0, this));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new SimpleDismissListener(0));
        alertDialog.show();
    }
}

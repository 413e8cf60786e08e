/*
 * Drives the launch screen. onCreate applies the saved night mode and fullscreen, shows device and
 * app details, shows an optional restart message and wires three buttons. onResume reads the
 * "last-update-time" and "reset-data-interval" settings from the Room database. If either is
 * missing, or the interval has passed since the last update, it requests a fresh settings sync;
 * otherwise it moves on to ensureConsentAndBilling. The progress bar marks the stages: 20 after
 * onCreate, 30 on resume, 40 before a sync request and 50 on the subscribed path. showErrorMessage
 * puts the screen into a failure state with the buttons visible.
 */
package com.zalterel.car.activity;

import app.ui.FormCallbackHandler;
import app.ui.MenuClickListener;
import app.ui.MultiActionClickListener;
import app.ui.TaskRunnable;

import R.SettingDao;
import R.SettingDto;

import app.browser.AppUtils;
import app.browser.ConsentManager;
import app.browser.DispatchingCallback;
import app.browser.SettingsSyncHandler;
import app.browser.TreeHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.ump.ConsentRequestParameters;
import com.zalterel.car.R;
import com.zalterel.car.billing.BillingWrapper;
import com.zalterel.car.common.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends AppCompatActivity {
    public final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    public static final String logTag = "Carmin: " + MainActivity.class.getName();
    /**
     * Set to this in onCreate, so it is null before onCreate runs.
     */
    public MainActivity self;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public ConsentManager consentManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.self = this;
        prefs = AppUtils.getPrefs(self.getApplicationContext());
        prefs.edit();
        // A "theme-mode" of true selects night mode and the default false selects light; this is
        // set before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(prefs.getBoolean("theme-mode", false) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        TreeHelper.applyFullscreenMode(self);
        setContentView(R.layout.activity_main);
        if (AppUtils.isSubscribed(this)) {
            ((ImageView) findViewById(R.id.iv_ad_icon)).setImageResource(R.drawable.ic_ad);
        }
        String restartMsg;
        // A fresh launch takes "restart_msg" from the intent extras, while a recreated activity
        // takes it from the saved state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                restartMsg = null;
            } else {
                restartMsg = extras.getString("restart_msg");
            }
        } else {
            restartMsg = (String) savedInstanceState.getSerializable("restart_msg");
        }
        // StringUtils.isEmpty is true for both null and "", so the toast appears only for real
        // text.
        if (!StringUtils.isEmpty(restartMsg)) {
            Toast.makeText(this, restartMsg, Toast.LENGTH_LONG).show();
        }
        progressBar = findViewById(R.id.pb_download);
        ((TextView) findViewById(R.id.tv_device_id)).setText("Device Id: " + AppUtils.getDeviceUuid(this));
        TextView tv = findViewById(R.id.tv_ad_id);
        new Thread(new TaskRunnable(3, tv)).start();
        ((TextView) findViewById(R.id.tv_api_id)).setText("API number: " + Build.VERSION.SDK_INT);
        ((TextView) findViewById(R.id.tv_version_id)).setText("Version: " + Build.VERSION.RELEASE);
        ((TextView) findViewById(R.id.tv_app_id)).setText("Package Id: " + getPackageName());
        ((TextView) findViewById(R.id.tv_app_installer)).setText("Installer: " + getPackageManager().getInstallerPackageName(getPackageName()));
        ((TextView) findViewById(R.id.tv_app_build_number)).setText("Build number: 90");
        if (AppUtils.isSubscribed(this)) {
            ((TextView) findViewById(R.id.tv_sku_id)).setText("SKU ID: " + AppUtils.getPrefs(this).getString("last_subscription_sku_id", ""));
        }
        // The OK, subscribe and restore buttons share one listener class, told apart by the codes
        // 0, 1 and 2.
        findViewById(R.id.tv_ok_button).setOnClickListener(new MenuClickListener(self, 0));
        findViewById(R.id.tv_subscribe_button).setOnClickListener(new MenuClickListener(self, 1));
        findViewById(R.id.tv_restore_button).setOnClickListener(new MenuClickListener(self, 2));
        progressBar.setProgress(20);
    }

    @Override
    public final void onResume() {
        super.onResume();
        progressBar.setProgress(30);
        // Look up the last update time setting by its id.
        SettingDao settingDao = AppDatabase.getInstance(this).getSettingDao();
        // RoomSQLiteQuery.acquire takes a query object from Room's pool for one bind argument;
        // release() in the finally block returns it, and the cursor is closed even if a column
        // lookup throws.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM settingdto WHERE id = ?", 1);
        query.bindString(1, "last-update-time");
        RoomDatabase db = settingDao.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        SettingDto lastUpdateTimeSetting;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int valueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            lastUpdateTimeSetting = null;
            // Only the first row is read. With no row the setting stays null, which sends onResume
            // down the resync branch.
            if (cursor.moveToFirst()) {
                String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                String value = cursor.isNull(valueColumn) ? null : cursor.getString(valueColumn);
                lastUpdateTimeSetting = new SettingDto(id, name, value);
            }
        } finally {
            cursor.close();
            query.release();
        }
        SettingDto resetDataIntervalSetting = AppDatabase.getInstance(self).getSettingDao().getSettingByName("reset-data-interval");
        if (lastUpdateTimeSetting != null && resetDataIntervalSetting != null) {
            // Both stored values are parsed as long milliseconds, and a non-numeric value makes
            // Long.valueOf throw NumberFormatException. For example, a last update of 1,000,000
            // with an interval of 86,400,000 is stale once the current time exceeds 87,400,000.
            if (System.currentTimeMillis() > Long.valueOf(resetDataIntervalSetting.value) + Long.valueOf(lastUpdateTimeSetting.value)) {
                // Local data is cleared before any network check, so it is gone even when no sync
                // request follows.
                AppUtils.clearLocalData(self);
                boolean networkExists = AppUtils.checkNetwork(this, progressBar, true);
                if (networkExists) {
                    // With language code "en" the path becomes "/s/a/en/s".
                    String path = "/s/a/" + AppUtils.getLanguageCode(this) + "/s";
                    progressBar.setProgress(40);
                    AppUtils.sendRequest(this, path, new SettingsSyncHandler(progressBar, this));
                }
            } else {
                // Because || short-circuits, subscribed users skip the network check entirely.
                if (AppUtils.isSubscribed(this) || AppUtils.checkNetwork(this, progressBar, true)) {
                    ensureConsentAndBilling();
                }
            }
        } else {
            // A missing setting leads to the same sync request as stale data, except that local
            // data is not cleared first.
            boolean networkExists = AppUtils.checkNetwork(this, progressBar, true);
            if (networkExists) {
                String path = "/s/a/" + AppUtils.getLanguageCode(this) + "/s";
                progressBar.setProgress(40);
                AppUtils.sendRequest(this, path, new SettingsSyncHandler(progressBar, this));
            }
        }
    }

    public final void ensureConsentAndBilling() {
        SharedPreferences prefs = getSharedPreferences("Carmin", MODE_PRIVATE);
        boolean convertPaidUser = prefs.getBoolean("is-convert-paid-user", false);
        // When the "is-convert-paid-user" flag is true, this billing setup call is skipped.
        if (!convertPaidUser) {
            BillingWrapper.getInstance(this);
        }
        if (AppUtils.isSubscribed(this)) {
            progressBar.setProgress(50);
            // The no-argument Handler uses the current thread's looper, so the task runs on the
            // main thread after 2 × 1000 = 2000 ms.
            new Handler().postDelayed(new TaskRunnable(1, this), 2 * 1000);
        } else {
            Context context = getApplicationContext();
            // Created once with the application context, stored in a static field and reused on
            // later calls.
            if (ConsentManager.instance == null) {
                ConsentManager.instance = new ConsentManager(context);
            }
            ConsentManager manager = ConsentManager.instance;
            consentManager = manager;
            FormCallbackHandler formLoadedHandler = new FormCallbackHandler(0, this);
            ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
            // The success callback and the failure handler both wrap the same kind-0 form handler,
            // so either outcome of requestConsentInfoUpdate comes back to it.
            DispatchingCallback successListener = new DispatchingCallback(this, 0, formLoadedHandler);
            FormCallbackHandler failureListener = new FormCallbackHandler(1, formLoadedHandler);
            manager.consentInformation.requestConsentInfoUpdate(this, parameters, successListener, failureListener);
        }
    }

    public final void showErrorMessage(String errorHtmlText) {
        // Hides the progress bar and reveals all three buttons so the user can still act after a
        // failure.
        progressBar.setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_ok_button).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_subscribe_button).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_restore_button).setVisibility(View.VISIBLE);
        MainActivity act = this;
        TextView tv = findViewById(R.id.tv_accept_download);
        tv.setTextColor(getResources().getColor(R.color.md_red_800));
        // The message is parsed as HTML, shown in red and made clickable through a kind-0
        // MultiActionClickListener.
        tv.setText(Html.fromHtml(errorHtmlText));
        tv.setOnClickListener(new MultiActionClickListener(act, 0, tv));
    }
}

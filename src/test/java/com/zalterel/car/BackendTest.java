package com.zalterel.car;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import app.adapter.ParentListAdapter;
import app.browser.AppUtils;
import app.browser.FilterViewModel;
import app.browser.YearsSyncHandler;

import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A reply the app's handlers get from the stub backend that no screen test reaches: the server's reset. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Context context;
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        context = TestApp.start();
        db = AppDatabase.getInstance(context);
    }

    @After
    public void tearDown() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void anIdTheServerCannotReadGivesAResetMessage() {
        // The start screen asks for the settings (SettingsSyncHandler), as the app starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(StubServer.await(() -> db.getSettingDao().getSettingByName("doc-key-name") != null, 30000));
        ArrayList years = new ArrayList();
        // a path id encrypted with another key: the server answers a "reset" message
        AppUtils.sendRequest(context, "/y/en/AAAAAAAAAAAAAAAAAAAAAA==", new YearsSyncHandler(new ProgressBar(context), "mo1", years, context,
                new ParentListAdapter(years, context, new FilterViewModel(), new ViewPager(context), 0)));
        assertTrue(StubServer.await(() -> ShadowDialog.getLatestDialog() != null
                && "Data out of date".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString()), 30000));
        assertNull(db.getSettingDao().getSettingByName("doc-key-name"));
        assertTrue(years.isEmpty());
    }
}

/*
 * Drives the subscription screen, the paid-user verification screen and the video player under
 * Robolectric, against the server that TestApp.start brings up. setUp seeds the settings table
 * with two product ids and the message table with the texts these screens read. BillingClient test
 * purchases are set inside a test and cleared on both sides of it, so one test's purchase cannot
 * subscribe the next. Results are read back from the preferences that AppUtils.getPrefs returns,
 * where the app records subscription and verification state. tearDown drops the BillingWrapper and
 * AppDatabase singletons so each test builds its own.
 */
package com.zalterel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.AppUtils;
import com.android.billingclient.api.BillingClient;
import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.activity.SubscriptionActivity;
import com.zalterel.car.activity.VerifyPaidUserActivity;
import com.zalterel.car.activity.VideoViewActivity;
import com.zalterel.car.billing.BillingWrapper;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;
import document.DocumentDto;
import java.util.Arrays;
import message.Message2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import R.SettingDto;

/** Subscription screen with the billing stand-in, the verify-paid-user screen and the video player. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * Same preferences the screens write to; the assertions read is-subscription,
     * last_subscription_sku_id and the verify counters from here.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Must run before AppDatabase.getInstance below, since it nulls AppDatabase.instance; run
        // later, it would drop the database just seeded.
        TestApp.start();
        BillingClient.clearTestPurchases();
        prefs = AppUtils.getPrefs(RuntimeEnvironment.getApplication());
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // One setting holds both product ids, separated by a semicolon; the subscription screen
        // turns each id into a button, so the first test expects two.
        db.getSettingDao().saveSettings(Arrays.asList(new SettingDto("1", "subscription_item_id", "carmin_monthly;carmin_yearly")));
        // The register text carries HTML bold tags; the first test expects them rendered away,
        // reading back 'Register now'.
        db.getCategoryDao().saveMessages(Arrays.asList(
                new Message2("3", "Subscription", "Register <b>now</b>", "msg-register-explanation", 2),
                new Message2("4", "Verify", "Send us the order id", "msg-verify-order-direction", 2)));
    }

    @After
    public void tearDown() {
        BillingClient.clearTestPurchases();
        // Nulled so the next getInstance builds a new wrapper instead of reusing this one with its
        // fetched products and purchase state.
        BillingWrapper.instance = null;
        // Closed before the reference is dropped so the next test's getInstance opens a database
        // without this one still open.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /** The wrapper connects as the start does; the screen then shows one button per product. */
    private SubscriptionActivity openSubscription() {
        // Only created, not set up: it exists just to give BillingWrapper.getInstance a host
        // activity.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).get();
        BillingWrapper wrapper = BillingWrapper.getInstance(host);
        // pendingSkus turning non-null means the wrapper has connected and fetched the products;
        // opening the screen sooner would leave nothing to turn into buttons. Gives up after 5000
        // ms.
        assertTrue(StubServer.await(() -> wrapper.pendingSkus != null, 5000));
        return Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
    }

    @Test
    public void productsBecomeButtonsAndAPurchaseEndsUnpaid() {
        SubscriptionActivity activity = openSubscription();
        LinearLayout buttons = activity.findViewById(R.id.button_grid);
        assertEquals(2, buttons.getChildCount());
        // Each label is the price, currency, a slash and the product title, in the order of the
        // subscription_item_id setting.
        assertEquals("2.99 USD / Monthly subscription", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals("24.99 USD / Yearly subscription", ((TextView) buttons.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register_note).getVisibility());
        assertEquals("Register now", ((TextView) activity.findViewById(R.id.register_note)).getText().toString());

        // Starts the purchase flow for the monthly product; the condition below is never true, so
        // the await is just a 300 ms pause.
        buttons.getChildAt(0).performClick();
        StubServer.await(() -> false, 300);
        // The wrapper signals the flow through subscriptionLiveData, yet no test purchase was
        // given, so the user stays unsubscribed and is-subscription stays false.
        assertEquals(Boolean.TRUE, BillingWrapper.instance.subscriptionLiveData.getValue());
        assertFalse("the flow ends unpaid", AppUtils.isSubscribed(activity));
        assertFalse(prefs.getBoolean("is-subscription", false));
    }

    @Test
    public void aGivenPurchaseIsAcknowledgedStoredAndSubscribes() {
        // Given before the wrapper exists, so the wrapper's first purchase query finds it.
        BillingClient.giveTestPurchase("carmin_monthly");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).get();
        // exits returns true only if the action is cut short by the trapped process exit that the
        // app calls once subscribed.
        assertTrue("the app restarts once subscribed", TestApp.exits(() -> {
            BillingWrapper.getInstance(host);
            // The wait gives the purchase up to 5000 ms to be acknowledged and stored; the exit's
            // SecurityException ends it early.
            StubServer.await(() -> prefs.getBoolean("is-subscription", false), 5000);
        }));
        // Checked after the trapped exit, so the flag and the product id must have been written
        // before the app tried to exit.
        assertTrue(prefs.getBoolean("is-subscription", false));
        assertEquals("carmin_monthly", prefs.getString("last_subscription_sku_id", null));
        assertTrue(AppUtils.isSubscribed(host));
    }

    @Test
    public void verifyRejectsEveryCodeAndCountsTries() {
        // setup runs create, start and resume, so the layout is inflated and the order-direction
        // message is bound.
        ActivityController<VerifyPaidUserActivity> controller = Robolectric.buildActivity(VerifyPaidUserActivity.class).setup();
        VerifyPaidUserActivity activity = controller.get();
        assertEquals("Send us the order id", ((TextView) activity.findViewById(R.id.verify_paid_user_order_direction)).getText().toString());
        Button verify = activity.findViewById(R.id.action_button);
        // The label carries the tries left, starting from 3.
        assertEquals("Verify (3)", verify.getText().toString());
        ((EditText) activity.findViewById(R.id.verify_paid_user_code)).setText("GPA.1234-5678");
        // Each round: the counter in try-verify-paid-user-count goes 1, 2, 3, an error dialog
        // shows, and the label drops to Verify (2), (1), (0).
        for (int i = 1; i <= 3; i++) {
            verify.performClick();
            // A 100 ms pause for the check to answer before its effects are read.
            StubServer.await(() -> false, 100);
            assertEquals(i, prefs.getInt("try-verify-paid-user-count", 0));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("The code you entered is not correct!", shadowOf(dialog).getMessage().toString());
            assertEquals("Verify (" + (3 - i) + ")", verify.getText().toString());
        }
        // Once the tries are used up, the button ends up GONE, and the user is neither converted
        // to paid nor subscribed.
        verify.performClick();
        assertEquals(View.GONE, verify.getVisibility());
        assertFalse(prefs.getBoolean("is-convert-paid-user", false));
        assertFalse(AppUtils.isSubscribed(activity));
    }

    @Test
    public void videoPlayerLoadsThePageWithTheVideoIdAndCloses() {
        // The video's id travels in docUrl; the player must write it into its page in place of the
        // [VIDEO_ID] placeholder.
        DocumentDto video = new DocumentDto();
        video.id = "d5";
        video.documentExtension = "video";
        video.docUrl = "M7lc1UVf-VE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("extraObj", video);
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        VideoViewActivity activity = controller.get();
        // The page is loaded with loadDataWithBaseURL, so its HTML is read back from the WebView
        // shadow.
        String page = shadowOf((WebView) activity.player).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("videoId: 'M7lc1UVf-VE'"));
        assertFalse(page.contains("[VIDEO_ID]"));
        // Pausing the activity must pause playback by calling the page's onVideoPause through a
        // javascript: URL.
        controller.pause();
        assertEquals("javascript:onVideoPause()", shadowOf((WebView) activity.player).getLastLoadedUrl());
        // The fab_play button closes the player, and extraObj must be gone from the intent
        // afterwards.
        activity.findViewById(R.id.fab_play).performClick();
        assertTrue(activity.isFinishing());
        assertNull(activity.getIntent().getSerializableExtra("extraObj"));
    }
}

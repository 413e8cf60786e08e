/*
 * Wraps a billing client for subscription products. The constructor reads SKU ids from the
 * "subscription_item_id" setting and connects; a successful setup queries SKU details and owned
 * subscriptions. Purchase results from queries and from update callbacks all go through
 * processPurchases, which stores the purchase details in shared preferences and then either
 * acknowledges the purchase or asks AppUtils to re-check the subscription state. Failed or empty
 * results call AppUtils.clearSubscriptionFlag. A failed setup or a disconnect posts a
 * DispatchRunnable on the main thread after a delay that doubles up to fifteen minutes.
 */
package com.zalterel.car.billing;

import app.tasks.DispatchRunnable;

import R.SettingDto;

import app.browser.AppUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingWrapper implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, AcknowledgePurchaseResponseListener, SkuDetailsResponseListener, PurchasesResponseListener {
    /**
     * Static and bound to the main looper, so every retry runnable runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BillingClient billingClient;
    public final AppCompatActivity activity;
    /**
     * resume() reads this as a Boolean and treats null the same as false.
     */
    public final MutableLiveData subscriptionLiveData = new MutableLiveData<>();
    /**
     * Delay before the next retry post: reset to 1000 ms on a successful setup, and doubled after
     * each failure up to 900000 ms (15 minutes).
     */
    public long retryDelayMs = 1000L;
    /**
     * Set true only on a successful setup and cleared on disconnect; resume() queries purchases
     * only while it is true.
     */
    public boolean billingReady = false;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    public static volatile BillingWrapper instance;
    /**
     * Null when the setting row is missing, and then no SKU details are queried. The value is
     * split on ";", so "a;b" gives two SKUs.
     */
    public final List skuList;
    /**
     * Written only by onSkuDetailsResponse; null before the first response and whenever the
     * response list is null.
     */
    public ArrayList pendingSkus;

    /**
     * The settings read runs on the calling thread, which AppDatabase permits by allowing
     * main-thread queries. startConnection comes after billingClient is assigned, because the
     * setup callback uses that field.
     */
    public BillingWrapper(AppCompatActivity activity) {
        this.activity = activity;

        AppDatabase database = AppDatabase.getInstance(activity);
        SettingDto dto = database.getSettingDao().getSettingByName("subscription_item_id");
        skuList = (dto == null) ? null : Arrays.asList(dto.value.split(";"));

        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(this);
        PendingPurchasesParams.Builder pendingBuilder = PendingPurchasesParams.newBuilder();
        builder.enablePendingPurchases(pendingBuilder.enableOneTimeProducts().build());
        billingClient = builder.build();
        billingClient.startConnection(this);
    }

    /**
     * The activity passed on the first call is kept for the life of the singleton; the activity
     * passed on any later call is ignored.
     */
    public static BillingWrapper getInstance(AppCompatActivity activity) {
        if (instance == null) {
            synchronized (BillingWrapper.class) {
                if (instance == null) {
                    instance = new BillingWrapper(activity);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Code 0 is BillingResponseCode.OK.
        if (result.getResponseCode() == 0) {
            retryDelayMs = 1000L;
            billingReady = true;

            // Skipped when the SKU setting is missing or empty; the purchases query below runs
            // either way.
            if (skuList != null && !skuList.isEmpty()) {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setType("subs");
                builder.setSkusList(new ArrayList(skuList));
                SkuDetailsParams params = builder.build();
                billingClient.querySkuDetailsAsync(params, this);
            }

            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), this);
        } else {
            // Posts the retry with the current delay and then doubles it: 1000, 2000, 4000 ms and
            // so on, until Math.min holds it at 900000 ms.
            mainHandler.postDelayed(new DispatchRunnable(0, this), retryDelayMs);
            retryDelayMs = Math.min(retryDelayMs * 2L, 15L * 60 * 1000);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        billingReady = false;
        // Uses the same backoff as a failed setup; billingReady goes false first, so resume()
        // stops querying until setup succeeds again.
        mainHandler.postDelayed(new DispatchRunnable(0, this), retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2L, 15L * 60 * 1000);
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
        // The subscription screen makes one button per stored SKU; a failed response stores none.
        pendingSkus = (skuDetailsList == null) ? null : new ArrayList(skuDetailsList);
    }

    /**
     * Purchases are handled in list order. A pending purchase only clears the subscription flag;
     * any other state overwrites the last-* preferences, so with several purchases the values of
     * the final one remain. Each commit() writes synchronously.
     */
    public final void processPurchases(List list) {
        for (Purchase purchase : (List<Purchase>)list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                AppUtils.clearSubscriptionFlag(activity);
            } else {
                AppUtils.getPrefs(activity).edit().putLong("last-purchase-time", purchase.getPurchaseTime()).commit();
                String orderId = purchase.getOrderId();
                // TextUtils.isEmpty is true for both null and "", and either case is stored as
                // null.
                if (TextUtils.isEmpty(orderId)) {
                    orderId = null;
                }
                AppUtils.getPrefs(activity).edit().putString("last-order-id", orderId).commit();
                AppUtils.getPrefs(activity).edit().putBoolean("is-autorenew", purchase.isAutoRenewing()).commit();
                AppUtils.getPrefs(activity).edit().putString("last-purchase-token", purchase.getPurchaseToken()).commit();
                // Takes entry 0 of purchase.getSkus(). An empty list throws here, before any
                // acknowledgement.
                AppUtils.getPrefs(activity).edit().putString("last_subscription_sku_id", (String) purchase.getSkus().get(0)).commit();

                // An unacknowledged purchase is acknowledged, and its state check waits for
                // onAcknowledgePurchaseResponse; an already acknowledged purchase is checked right
                // away.
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    // The exception leaves processPurchases, so any purchases after this one in
                    // the list are not handled.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    billingClient.acknowledgePurchase(params, this);
                } else {
                    AppUtils.checkSubscriptionState(activity);
                }

            }
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // On success, the stored server-expiry marker is removed before the state is re-checked,
        // so the check runs without it.
        if (result.getResponseCode() == 0) {
            AppUtils.getPrefs(activity).edit().remove("subscription-expired-verifed-by-server").commit();
            AppUtils.checkSubscriptionState(activity);
        } else {
            AppUtils.clearSubscriptionFlag(activity);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List list) {
        // OK with purchases processes them, and OK with none clears the flag. Cancel, developer
        // error and already-owned leave the stored state as it is; every other code clears the
        // flag.
        switch (result.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (list != null && !list.isEmpty()) processPurchases(list);
                else AppUtils.clearSubscriptionFlag(activity);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                break;
            default:
                AppUtils.clearSubscriptionFlag(activity);
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        // A failed query, a null list and an empty list each clear the subscription flag.
        if (result.getResponseCode() != 0 || list == null || list.isEmpty()) {
            AppUtils.clearSubscriptionFlag(activity);
        } else {
            processPurchases(list);
        }
    }

    /**
     * Fires on ON_RESUME only once this object is added as an observer of a lifecycle. It
     * re-queries purchases only while billing is ready and subscriptionLiveData is not true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Boolean value = (Boolean) subscriptionLiveData.getValue();
        if (billingReady && (value == null || !value)) {
            QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
            builder.setProductType("subs");
            billingClient.queryPurchasesAsync(builder.build(), this);
        }
    }
}

// Stand-in for Google Play Billing Library (com.android.billingclient:billing), not served here.
// It connects at once, lists the products of the data file /stubs/billing_products.json
// (stubs/data/billing_products.json: id, title, price, currency) as SkuDetails, and owns no
// purchases: a purchase flow launches and ends with USER_CANCELED, so nothing is ever paid.
// Only a test's own call to giveTestPurchase() makes a purchase appear in queryPurchasesAsync.
// Every answer is posted to the main thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    private static final String PRODUCTS_RESOURCE = "/stubs/billing_products.json";
    private static final List<Purchase> testPurchases = new ArrayList<Purchase>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Never calls onBillingServiceDisconnected, which the library calls when its connection to
     * Google Play is lost.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<SkuDetails>();
        int code = BillingResponseCode.OK;
        try {
            JSONArray products = new JSONArray(readProducts());
            for (String sku : params.skusList) {
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (sku.equals(product.getString("id"))) {
                        JSONObject json = new JSONObject();
                        json.put("productId", sku);
                        json.put("type", params.skuType);
                        json.put("title", product.getString("title"));
                        json.put("price", product.getString("price"));
                        json.put("price_currency_code", product.getString("currency"));
                        details.add(new SkuDetails(json.toString()));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            code = BillingResponseCode.ERROR;
        }
        final int responseCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(responseCode),
                        responseCode == BillingResponseCode.OK ? details : null);
            }
        });
    }

    /**
     * Ignores params.productType and returns every test purchase; the library returns only
     * purchases of the requested type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> owned;
        synchronized (testPurchases) {
            owned = new ArrayList<Purchase>(testPurchases);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned);
            }
        });
    }

    /** Returns OK (the flow started); the flow then ends unpaid with USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Ignores activity and params and shows no purchase screen, unlike the library, which
        // opens Google Play's purchase screen.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    /**
     * Acknowledges only in the static test list, not with Google Play as the library does; a token
     * not in that list gives ITEM_NOT_OWNED.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (testPurchases) {
            for (int i = 0; i < testPurchases.size(); i++) {
                Purchase purchase = testPurchases.get(i);
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    try {
                        JSONObject json = new JSONObject(purchase.getOriginalJson());
                        json.put("acknowledged", true);
                        testPurchases.set(i, new Purchase(json.toString(), ""));
                        code = BillingResponseCode.OK;
                    } catch (JSONException e) {
                        code = BillingResponseCode.ERROR;
                    }
                }
            }
        }
        final int responseCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(responseCode));
            }
        });
    }

    /**
     * For tests only: gives the user an unacknowledged, auto-renewing purchase of sku, which
     * queryPurchasesAsync reports from then on (in every client), and returns it.
     */
    public static Purchase giveTestPurchase(String sku) {
        try {
            JSONObject json = new JSONObject();
            long now = System.currentTimeMillis();
            json.put("orderId", "GPA.TEST-" + now);
            json.put("productId", sku);
            json.put("productIds", new JSONArray().put(sku));
            json.put("purchaseTime", now);
            json.put("purchaseState", 0);
            json.put("purchaseToken", "test-purchase-token-" + sku + "-" + now);
            json.put("autoRenewing", true);
            json.put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "");
            synchronized (testPurchases) {
                testPurchases.add(purchase);
            }
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: takes back every purchase given by giveTestPurchase. */
    public static void clearTestPurchases() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    private static String readProducts() throws IOException {
        InputStream in = BillingClient.class.getResourceAsStream(PRODUCTS_RESOURCE);
        if (in == null) {
            throw new IOException(PRODUCTS_RESOURCE + " not on the classpath");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignores its argument, and build never requires this call, unlike the library, whose
         * build throws when pending purchases are not enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Holds only six of the library's codes; others, such as SERVICE_DISCONNECTED and
     * BILLING_UNAVAILABLE, are missing and never reported here.
     */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}

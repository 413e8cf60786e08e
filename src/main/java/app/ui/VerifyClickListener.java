/*
 * Checks a user-entered order code against encrypted order entries in a bundled XML resource. On a
 * match that is not overdue, it records the order in shared preferences as a paid purchase and
 * re-evaluates the subscription state. Attempts are counted in preferences, and each allowed click
 * spends one attempt before the check runs. An overdue order, an exception, exhausted attempts, or
 * a wrong code that leaves the order map empty each end in TreeHelper.restartAppDelayed with a
 * message.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.browser.AppUtils;
import app.browser.TreeHelper;
import app.db.category.SecureCategoryDao;

import com.zalterel.car.R;
import com.zalterel.car.activity.VerifyPaidUserActivity;
import com.zalterel.car.common.AppDatabase;

import R.SettingDto;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class VerifyClickListener
        implements View.OnClickListener {
    public final VerifyPaidUserActivity activity;
    public final EditText codeInput;
    public final Button button;

    public VerifyClickListener(VerifyPaidUserActivity activity, Button button, EditText codeInput) {
        this.activity = activity;
        this.button = button;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        // Holds the text of the most recent TEXT event, which the following END_TAG for id or time
        // stores in the map.
        String tag = "";
        int tryCount = AppUtils.getPrefs(this.activity.getBaseContext()).getInt("try-verify-paid-user-count", 0);
        // A check runs only while the stored count is below 3, that is at counts 0, 1 and 2.
        if (tryCount < 3) {
            // The increment reads the current count from the preferences file opened by name, adds
            // one and commits synchronously before parsing starts.
            AppUtils.getPrefs(activity.getBaseContext()).edit()
                    .putInt("try-verify-paid-user-count",
                            activity.getBaseContext().getSharedPreferences("Carmin", Context.MODE_PRIVATE).getInt("try-verify-paid-user-count", 0) + 1).commit();
            try {
                button.setText("Verifying...");
                button.setClickable(false);
                // Removes all whitespace, not only at the ends; for example, " AB 12\n" becomes
                // "AB12".
                String code = codeInput.getText().toString().trim().replaceAll("\\s+", "");
                XmlPullParser parser = activity.instance.getResources().getXml(R.xml.order_code);
                int eventType = parser.getEventType();
                Map orderMap = new HashMap();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tagName = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (tagName.equals("order")) {
                                // Each order element starts with an empty map, so an id and time
                                // from a previous order are not carried into this one.
                                orderMap.clear();
                            }
                            break;
                        case XmlPullParser.TEXT:
                            tag = parser.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            switch (tagName) {
                                case "id":
                                    orderMap.put("id", tag);
                                    break;
                                case "time":
                                    orderMap.put("time", tag);
                                    break;
                                case "order":
                                    String enId = (String) orderMap.get("id");
                                    // Stored ids are encrypted, so each one is decrypted with the
                                    // activity before it is compared with the typed code.
                                    String id = SecureCategoryDao.decrypt(enId, activity.instance);
                                    if (id.equals(code)) {
                                        // The time entry is parsed as a number; a non-numeric
                                        // value throws and ends in the catch below.
                                        Long purchaseAt = Long.valueOf((String) orderMap.get("time"));
                                        SettingDto oldOrderDueDate = AppDatabase
                                                .getInstance(activity.instance).getSettingDao()
                                                .getSettingByName("old-order-due-date");
                                        // Without an "old-order-due-date" setting, a matching
                                        // order is accepted regardless of its age.
                                        if (oldOrderDueDate != null) {
                                            Long dueDate = Long.valueOf(oldOrderDueDate.value);
                                            // Both values are in milliseconds, since now comes
                                            // from currentTimeMillis; with a due date of
                                            // 2592000000 (30 days), an order placed 31 days ago
                                            // has a larger age and is rejected.
                                            long purchaseAge = System.currentTimeMillis() - purchaseAt;
                                            if (purchaseAge > dueDate) {
                                                TreeHelper.restartAppDelayed(activity.instance, "Your Purchase Order is overdue!\nIt can not be used any more!", false, true);
                                                return;
                                            }
                                        }

                                        // Each preference is written and committed separately;
                                        // together they mark the user as a non-renewing paid user
                                        // with this order id and purchase time.
                                        AppUtils.getPrefs(activity.instance).edit().putLong("last-purchase-time", Long.valueOf((String) orderMap.get("time")))
                                                .commit();
                                        AppUtils.getPrefs(activity.instance).edit().putString("last-order-id", code).commit();
                                        AppUtils.getPrefs(activity.instance).edit().putBoolean("is-autorenew", false).commit();
                                        AppUtils.getPrefs(activity.instance).edit().putString("last-purchase-token", "android_fake_purchase_token").commit();
                                        AppUtils.getPrefs(activity.instance).edit().putString("last_subscription_sku_id", "paid_version").commit();
                                        AppUtils.getPrefs(activity.instance).edit().putBoolean("is-convert-paid-user", true).commit();
                                        // Called last, after all the values above are committed.
                                        AppUtils.checkSubscriptionState(activity.instance);
                                        return;
                                    }

                                    // A non-matching order clears the map, so after the last order
                                    // the map is normally empty and the wrong-code path runs.
                                    orderMap.clear();
                            }
                    }

                    int nextEvent = parser.next();
                    eventType = nextEvent;
                }

                if (orderMap.isEmpty()) {
                    // Shows the remaining attempts as 3 minus the stored count; for example, a
                    // stored count of 1 shows "Verify (2)".
                    button.setText("Verify (" + (3 - AppUtils.getPrefs(activity.instance)
                            .getInt("try-verify-paid-user-count", 0)) + ")");
                    button.setClickable(true);
                    TreeHelper.restartAppDelayed(activity.instance, "The code you entered is not correct!", false, true);
                }
            } catch (Exception error) {
                error.printStackTrace();
                // After an exception the button stays disabled and shows "Error" while the app
                // restarts with the message.
                button.setClickable(false);
                button.setText ("Error");
                String msg = "Error occur:" + error.getMessage();
                TreeHelper.restartAppDelayed(activity.instance, msg, false, true);
            }
        } else {
            button.setVisibility(View.GONE);
            button.setClickable(false);
            TreeHelper.restartAppDelayed(activity.instance, "You are not allow to try more!", false, true);
            return;
        }
    }
}

/*
 * Applies a settings response for MainActivity. An optional "messages" array is stored through
 * saveMessages, and an optional "settings" array is written after the stored settings are cleared.
 * The last update time is recorded and ensureConsentAndBilling is called only after the settings
 * have been saved. A failed request or a plain text body ends in activity.showErrorMessage. A
 * failure hides the progress bar, while a success sets it to 45.
 */
package app.browser;

import android.view.View;
import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.common.AppDatabase;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import message.Message2;
import R.SettingDto;

public final class SettingsSyncHandler extends JsonHttpResponseHandler {
    public final ProgressBar progressBar;
    public final MainActivity activity;
    
    public SettingsSyncHandler(ProgressBar bar, MainActivity activity) {
        super();
        this.progressBar = bar;
        this.activity = activity;
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        // INVISIBLE keeps the bar's layout space, unlike the GONE used by the other handlers.
        this.progressBar.setVisibility(View.INVISIBLE);
        this.activity.showErrorMessage(errorResponse);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        this.progressBar.setProgress(45);
        super.onSuccess(statusCode, headers, response);
        this.activity.showErrorMessage(response);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        this.progressBar.setProgress(45);
        // isNull is true both when the key is missing and when its value is JSON null, so either
        // case skips the block.
        if (!response.isNull("messages")) {
            final ArrayList<Message2> messages = new ArrayList<Message2>();
            try {
                JSONArray array = response.getJSONArray("messages");
                for (int i = 0; i < array.length(); ++i) {
                    // A malformed message is skipped on its own, and the rest are still collected.
                    try {
                        JSONObject ob = array.getJSONObject(i);
                        messages.add(new Message2(ob.getString("id"),
                                                 ob.getString("subject"),
                                                 ob.getString("content"),
                                                 ob.getString("type"),
                                                 ob.getInt("status")));
                    } catch (JSONException e) {
                        TreeHelper.restartAppDelayed(this.activity, "Collect settings item failed\n" + e.getMessage(), false, false);
                    }
                }
                // Saves whichever messages parsed, which can be an empty list.
                AppDatabase.getInstance(this.activity)
                           .getCategoryDao()
                           .saveMessages(messages);
            } catch (Exception e2) {
                // Reached when "messages" is not an array, or when getting the DAO or saveMessages
                // throws.
                TreeHelper.restartAppDelayed(this.activity, "Collect settings data failed\n" + e2.getMessage(), true, true);
            }
        }
        if (!response.isNull("settings")) {
            final ArrayList<SettingDto> dataset = new ArrayList<SettingDto>();
            try {
                JSONArray array = response.getJSONArray("settings");
                // There is no per-item catch here, so one malformed setting aborts the block
                // before deleteAll: the stored settings are left untouched and nothing below runs.
                for (int i = 0; i < array.length(); ++i) {
                    final JSONObject ob = array.getJSONObject(i);
                    final SettingDto setting = new SettingDto(
                            ob.getString("id"),
                            ob.getString("name"),
                            ob.getString("value"));
                    dataset.add(setting);
                }
                // deleteAll comes before saveSettings, so settings from earlier syncs are cleared
                // before this response's list is written.
                AppDatabase.getInstance(this.activity)
                           .getSettingDao()
                           .deleteAll();
                AppDatabase.getInstance(this.activity)
                           .getSettingDao()
                           .saveSettings(dataset);
                // Reached only when both database calls return normally.
                AppUtils.saveLastUpdateTime(this.activity);
                this.activity.ensureConsentAndBilling();
            } catch (Exception e3) {
                this.activity.showErrorMessage(e3.getMessage());
            }
        }
    }
}

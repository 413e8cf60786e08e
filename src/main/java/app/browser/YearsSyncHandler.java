/*
 * Turns a server list of years into YearDto entries tagged with this handler's label and appends
 * them to the shared list. It then saves that list through saveYears and refreshes the
 * ParentListAdapter. Object bodies go to TreeHelper.handleServerMessage and text failures go to
 * TreeHelper.restartAppDelayed, each after the progress bar is hidden.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.car.common.AppDatabase;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.ParentListAdapter;
import app.models.parent.YearDto;

public final class YearsSyncHandler extends JsonHttpResponseHandler {
    public final ProgressBar progressBar;
    /**
     * Passed unchanged as the second YearDto argument of every entry in a response.
     */
    public final String label;
    public final ArrayList list;
    public final Context context;
    public final ParentListAdapter callback;
    
    public YearsSyncHandler(ProgressBar bar, String label, ArrayList list, Context ctx, ParentListAdapter callback) {
        super();
        this.progressBar = bar;
        this.label = label;
        this.list = list;
        this.context = ctx;
        this.callback = callback;
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.progressBar.setVisibility(View.GONE);
        TreeHelper.restartAppDelayed(this.context, errorResponse, true, true);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        this.progressBar.setVisibility(View.GONE);
        
        // Parse server JSON response and store data to dataset
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject object = response.getJSONObject(i);
                // The entry's own label comes from the "label" field, not from this.label. All
                // five string fields must be present.
                list.add(new YearDto(
                        object.getString("id"),
                        this.label,
                        object.getString("label"),
                        object.getString("iconUrl"),
                        object.getString("description")));
            } catch (Exception e) {
                // A failed entry is skipped and the loop continues, so fewer entries can be added
                // than the response holds.
                TreeHelper.restartAppDelayed(this.context, "Collect years information failed\n" + e.getMessage(), false, false);
            }
        }
        // saveYears receives the whole shared list, including entries added before this response.
        AppDatabase.getInstance(context)
                   .getBookmarkDao()
                   .saveYears(list);
        // Called after saving, so the adapter is refreshed even when every entry failed.
        this.callback.notifyDataSetChanged();
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        this.progressBar.setVisibility(View.GONE);
        TreeHelper.handleServerMessage(response, this.context);
    }
}

/*
 * Merges a server list of models for one maker into the table behind getYearDao and collects the
 * models marked to show into the adapter's list. New models are stored as shown and active, while
 * known ones are refreshed and keep their isShow flag. After the loop, deleteUnlistedByMakerId
 * receives the maker id of the first parsed entry. The adapter is then refreshed if it is one of
 * the two known adapter types. Object bodies go to TreeHelper.handleServerMessage and failures
 * with a text body go to TreeHelper.restartAppDelayed.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.car.common.AppDatabase;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ModelListAdapter;
import app.adapter.ModelThumbAdapter;
import app.model.ModelDto;

public final class ModelsSyncHandler extends JsonHttpResponseHandler {
    public final ProgressBar progressBar;
    public final Context context;
    public final ArrayList list;
    public final RecyclerView.Adapter adapter;
    
    public ModelsSyncHandler(ProgressBar bar, Context ctx, ArrayList list, RecyclerView.Adapter adapter) {
        super();
        this.progressBar = bar;
        this.context = ctx;
        this.list = list;
        this.adapter = adapter;
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.progressBar.setVisibility(View.GONE);
        TreeHelper.restartAppDelayed(this.context, errorResponse, true, true);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        this.progressBar.setVisibility(View.GONE);
        // Stays null when the array is empty or no entry gets past the ModelDto constructor, and
        // in that case it is passed to deleteUnlistedByMakerId as null.
        String firstMakerId = null;
        // Parse server JSON response and store data to dataset
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject object = response.getJSONObject(i);
                // "iconUrl" is optional and becomes null when absent; id, makerId, name and
                // description must be present, or a JSONException skips the entry.
                final ModelDto modal = new ModelDto(
                        object.getString("id"),
                        object.getString("makerId"),
                        object.getString("name"),
                        object.has("iconUrl") ? object.getString("iconUrl") : null,
                        object.getString("description"));
                // Only the first parsed entry's makerId is kept. It alone scopes
                // deleteUnlistedByMakerId below.
                if (firstMakerId == null) {
                    firstMakerId = object.getString("makerId");
                }
                // The lookup uses only the model id, not the maker id.
                ModelDto storedModel = AppDatabase.getInstance(this.context)
                                                  .getYearDao()
                                                  .getModelById(object.getString("id"));
                if (storedModel == null) {
                    modal.isShow = 1;
                    modal.status = 1;
                    AppDatabase.getInstance(context)
                               .getYearDao()
                               .saveModel(modal);
                    this.list.add(modal);
                } else {
                    // An existing row keeps its own isShow. Its server fields and status are
                    // refreshed and written back through update.
                    storedModel.name = modal.name;
                    storedModel.description = modal.description;
                    storedModel.iconUrl = modal.iconUrl;
                    storedModel.status = 1;
                    AppDatabase.getInstance(context)
                               .getYearDao()
                               .update(storedModel);
                    // The value 1 is boxed to Integer for equals. A model with any other isShow is
                    // still updated in the table but not listed. The list receives the freshly
                    // parsed object, not storedModel.
                    if (storedModel.isShow.equals(1)) {
                        this.list.add(modal);
                    }
                }
            } catch (JSONException e) {
                TreeHelper.restartAppDelayed(this.context, "Collect models information failed\n" + e.getMessage(), true, false);
            }
        }
        AppDatabase.getInstance(context)
                   .getYearDao()
                   .deleteUnlistedByMakerId(firstMakerId);
        // An adapter of any other type is not notified.
        if (adapter instanceof ModelListAdapter) {
            ((ModelListAdapter) adapter).notifyDataSetChanged();
        } else if (adapter instanceof ModelThumbAdapter) {
            ((ModelThumbAdapter) adapter).notifyDataSetChanged();
        }
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        this.progressBar.setVisibility(View.GONE);
        TreeHelper.handleServerMessage(response, this.context);
    }
}

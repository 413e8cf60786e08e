/*
 * Merges a server list of makers into the table behind getModelDao and fills the adapter's list
 * with the makers marked to show. New makers are inserted as shown and active. Known makers keep
 * their isShow flag but get fresh server fields and status 1. After every entry has been handled,
 * deleteUnlisted runs once and the adapter is refreshed. Object bodies go to
 * TreeHelper.handleServerMessage and failures with a text body go to TreeHelper.restartAppDelayed.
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
import org.json.JSONObject;

import maker.Maker;

public final class MakersSyncHandler extends JsonHttpResponseHandler {
    public final ProgressBar progressBar;
    public final Context context;
    public final ArrayList list;
    public final RecyclerView.Adapter adapter;
    
    public MakersSyncHandler(ProgressBar bar, Context ctx, ArrayList list, RecyclerView.Adapter adapter) {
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
        
        // Parse server JSON response and store data to dataset
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject object = response.getJSONObject(i);
                // The array index i is passed as the last argument, so the position copied onto an
                // existing maker follows the response order; for example, the third entry gets 2.
                final Maker modal = new Maker(
                        object.getString("id"),
                        object.getString("name"),
                        object.getString("abbrName"),
                        object.getString("iconUrl"),
                        object.getString("description"),
                        i);
                Maker storedMaker = AppDatabase.getInstance(this.context)
                                               .getModelDao()
                                               .getById(object.getString("id"));
                // A null lookup means the id is new to the table.
                if (storedMaker == null) {
                    modal.isShow = 1;
                    modal.status = 1;
                    AppDatabase.getInstance(context)
                               .getModelDao()
                               .insert(modal);
                    this.list.add(modal);
                } else {
                    storedMaker.abbrName = modal.abbrName;
                    storedMaker.name = modal.name;
                    storedMaker.description = modal.description;
                    storedMaker.iconUrl = modal.iconUrl;
                    storedMaker.position = modal.position;
                    storedMaker.status = 1;
                    AppDatabase.getInstance(context)
                               .getModelDao()
                               .update(storedMaker);
                    // isShow is compared as an Integer, so a maker with any other value stays
                    // stored and updated but is left out of the list. If isShow were null, equals
                    // would throw after the update had already been written, and the catch below
                    // would skip the entry.
                    if (storedMaker.isShow.equals((Integer) 1)) {
                        this.list.add(storedMaker);
                    }
                }
            } catch (Exception e) {
                // A failure skips only this entry, and the loop continues with the next index.
                TreeHelper.restartAppDelayed(this.context, "Collect makers information failed\n" + e.getMessage(), true, false);
            }
        }
        // Called once after the loop, so it follows every insert and update made for this
        // response, and it also runs when the array is empty.
        AppDatabase.getInstance(context)
                   .getModelDao()
                   .deleteUnlisted();
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        this.progressBar.setVisibility(View.GONE);
        TreeHelper.handleServerMessage(response, this.context);
    }
}

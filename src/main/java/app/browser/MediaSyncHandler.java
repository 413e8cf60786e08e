/*
 * Loads one of two media lists from a server JSON array, chosen by which constructor built the
 * handler. Videos become ConfigDto entries shown by a VideoListAdapter, and references become
 * BrandDto entries shown by a ReferenceListAdapter. In both modes the parsed entries are appended
 * to the shared list, the adapter is refreshed, and the matching table is cleared and then written
 * from that list. Failure and object-body callbacks act the same in both modes: they hide the
 * progress bar and pass on to TreeHelper. The mode is final and set only by the constructors.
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

import app.adapter.ReferenceListAdapter;
import app.adapter.VideoListAdapter;
import app.brand.BrandDto;
import app.config.ConfigDto;

public final class MediaSyncHandler extends JsonHttpResponseHandler {
    // 0: videos, 1: references
    public final int mode;
    public final ProgressBar progressBar;
    /**
     * Its class depends on mode, and onSuccess casts it back: VideoListAdapter for mode 0 and
     * ReferenceListAdapter otherwise.
     */
    public final RecyclerView.Adapter target;
    /**
     * Shared with the adapter and appended to without clearing, so the save after deleteAll also
     * writes whatever the list held before this response.
     */
    public final ArrayList list;
    public final Context context;
    
    /**
     * Video-mode constructor. The two constructors take different parameter orders and adapter
     * types, and that choice of overload is the only thing that sets mode.
     */
    public MediaSyncHandler(ProgressBar bar, VideoListAdapter videoAdapter, ArrayList list, Context ctx) {
        super();
        this.mode = 0;
        this.progressBar = bar;
        this.target = videoAdapter;
        this.list = list;
        this.context = ctx;
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        // Failures are handled the same way in both modes.
        switch (mode) {
            case 0:
                this.progressBar.setVisibility(View.GONE);
                TreeHelper.restartAppDelayed(this.context, errorResponse, true, true);
                return;
            default:
                this.progressBar.setVisibility(View.GONE);
                TreeHelper.restartAppDelayed(this.context, errorResponse, true, true);
                return;
        }
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        switch (mode) {
            case 0:
                this.progressBar.setVisibility(View.GONE);
                
                // Parse server JSON response and store data to dataset
                ((VideoListAdapter) target).notifyDataSetChanged();
                // Each entry needs id, name, iconUrl and description as strings; if one is
                // missing, getString throws, the entry is skipped and the loop continues.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        list.add(new ConfigDto(
                                object.getString("id"),
                                object.getString("name"),
                                object.getString("iconUrl"),
                                object.getString("description")));
                    } catch (Exception e) {
                        TreeHelper.restartAppDelayed(this.context, "Collect videos information failed\n" + e.getMessage(), false, false);
                    }
                }
                ((VideoListAdapter) target).notifyDataSetChanged();
                // deleteAll is called before saveVideos, so the save writes the whole current
                // list, not only this response's entries.
                AppDatabase.getInstance(context).getElementDao().deleteAll();
                AppDatabase.getInstance(context).getElementDao().saveVideos(list);
                return;
            // Covers mode 1, which is set by the reference constructor.
            default:
                this.progressBar.setVisibility(View.GONE);
                
                // Parse server JSON response and store data to dataset
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        list.add(new BrandDto(
                                object.getString("id"),
                                object.getString("name"),
                                object.getString("iconUrl"),
                                object.getString("description")));
                    } catch (Exception e) {
                        TreeHelper.restartAppDelayed(this.context, "Collect references information failed\n" + e.getMessage(), false, false);
                    }
                }
                ((ReferenceListAdapter) target).notifyDataSetChanged();
                // Same order as in the video branch, applied to the reference table.
                AppDatabase.getInstance(context).getReferenceDao().deleteAll();
                AppDatabase.getInstance(context).getReferenceDao().saveReferences(list);
                return;
        }
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        switch (mode) {
            case 0:
                this.progressBar.setVisibility(View.GONE);
                TreeHelper.handleServerMessage(response, this.context);
                return;
            default:
                this.progressBar.setVisibility(View.GONE);
                TreeHelper.handleServerMessage(response, this.context);
                return;
        }
    }
    
    /**
     * Reference-mode constructor: it sets mode 1 and keeps the ReferenceListAdapter as target.
     */
    public MediaSyncHandler(ProgressBar bar, ArrayList list, Context ctx, ReferenceListAdapter referenceAdapter) {
        super();
        this.mode = 1;
        this.progressBar = bar;
        this.list = list;
        this.context = ctx;
        this.target = referenceAdapter;
    }
}

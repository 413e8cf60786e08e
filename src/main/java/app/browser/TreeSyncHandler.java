/*
 * Builds a tree view for one parent id from a server JSON array. The array is parsed again with
 * Gson, and each top-level object is flattened by TreeHelper.flattenTree into a list of rows,
 * which is stored through insertAll. The tree is then built from the rows read back by
 * findByRootId, not from the parsed list. It is wrapped in an AndroidTreeView and appended to the
 * container. Object bodies and text failures go to TreeHelper in the same way as in the other sync
 * handlers.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.car.common.AppDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import cz.msebera.android.httpclient.Header;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TreeSyncHandler extends JsonHttpResponseHandler {
    public final ProgressBar progressBar;
    /**
     * Parent id passed to flattenTree for every top-level entry and used as the root id when the
     * rows are read back.
     */
    public final String bundleParentId;
    public final Context context;
    public final FilterViewModel holder;
    public final ViewPager pager;
    public final int position;
    public final LinearLayout container;
    
    public TreeSyncHandler(ProgressBar bar, String parentId, Context ctx, FilterViewModel holder, ViewPager pager, int position, LinearLayout container) {
        super();
        this.progressBar = bar;
        this.bundleParentId = parentId;
        this.context = ctx;
        this.holder = holder;
        this.pager = pager;
        this.position = position;
        this.container = container;
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.progressBar.setVisibility(View.GONE);
        TreeHelper.restartAppDelayed(this.context, errorResponse, true, true);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        this.progressBar.setVisibility(View.GONE);
        final ArrayList elements = new ArrayList<>();
        // The org.json array is written out as text so that Gson can parse it; flattenTree takes
        // Gson objects.
        final StringReader reader = new StringReader(response.toString());
        // Syntax and IO errors are thrown as JsonParseException, so they propagate out of this
        // callback.
        JsonElement json = JsonParser.parseReader(reader);
        final JsonArray array = json.getAsJsonArray();
        final HashMap nodeMap = TreeHelper.patterns;
        for (int i = 0; i < array.size(); i++) {
            JsonElement jsonElement = array.get(i);
            // getAsJsonObject throws IllegalStateException if an element is not an object, and
            // nothing here catches it.
            TreeHelper.flattenTree(this.bundleParentId, elements, 0, jsonElement.getAsJsonObject());
        }
        AppDatabase.getInstance(this.context)
                   .getMakerDao()
                   .insertAll(elements);
        TreeNode root = TreeNode.root();
        // Because the rows are read back after insertAll, rows stored by earlier syncs under the
        // same root id are included too.
        final ArrayList dataList = AppDatabase.getInstance(this.context)
                                              .getMakerDao()
                                              .findByRootId(this.bundleParentId);
        // The returned nodes become top-level children of a fresh root created for this call.
        for (final TreeNode node : (ArrayList<TreeNode>) TreeHelper.buildRootNodes(this.context, this.holder, this.pager, this.position, this.bundleParentId, dataList)) {
            root.addChild(node);
        }
        final AndroidTreeView tView = new AndroidTreeView(this.context, root);
        // The container is not cleared, so each successful response adds another tree view.
        this.container.addView(tView.getView());
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        this.progressBar.setVisibility(View.GONE);
        TreeHelper.handleServerMessage(response, this.context);
    }
}

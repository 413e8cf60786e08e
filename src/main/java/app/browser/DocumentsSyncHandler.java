/*
 * Turns a server list of document entries into DocumentDto objects for one category, shows them
 * through the RecyclerView adapter and hands them to DocumentDao for storage. The async HTTP
 * library picks the callback: a JSON array body goes to the parsing onSuccess, a JSON object body
 * to TreeHelper.handleServerMessage, and a failure with a text body to
 * TreeHelper.restartAppDelayed. The documents list is shared with the caller's adapter, so entries
 * are appended to it in place and the adapter is refreshed once the whole array has been read.
 * Every callback hides the progress bar first.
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

import document.DocumentDao;
import document.DocumentDto;

public final class DocumentsSyncHandler extends JsonHttpResponseHandler {
    public final ProgressBar progressBar;
    /**
     * Name of the fallback JSON field that supplies the document URL when "documentUrl" is missing
     * or empty.
     */
    public final String urlKey;
    public final Context context;
    public final String categoryId;
    /**
     * Owned by the caller and backing the adapter; entries are appended and never cleared here, so
     * anything already in it is also passed to saveDocuments.
     */
    public final ArrayList documents;
    public final RecyclerView.Adapter adapter;
    
    public DocumentsSyncHandler(Context ctx, ProgressBar bar, RecyclerView.Adapter adapter, String urlKey, String categoryId, ArrayList dataset) {
        super();
        this.progressBar = bar;
        this.urlKey = urlKey;
        this.context = ctx;
        this.categoryId = categoryId;
        this.documents = dataset;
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
                DocumentDto modal;
                // Entries whose "extension" is exactly "video" carry a duration and a channel; all
                // others carry a size and an upload time. The comparison is case-sensitive.
                if (object.getString("extension").equals("video")) {
                    modal = new DocumentDto();
                    modal.id = object.getString("id");
                    modal.name = object.getString("name");
                    modal.documentExtension = object.getString("extension");
                    modal.docUrl = object.has("documentUrl")
                                            ? object.getString("documentUrl")
                                            : "";
                    modal.videoDuration = object.getString("videoDuration");
                    modal.videoChanel = object.getString("videoChannel");
                    // With no usable "documentUrl", the URL comes from the field named by urlKey;
                    // if that field is also absent, getString throws and the entry is skipped.
                    if (modal.docUrl.isEmpty()) {
                        modal.docUrl = object.getString(this.urlKey);
                    }
                    String youtubeAPIKey = object.getString("youtubeAPIKey");
                    // Every video entry writes the same preference key with commit, so with three
                    // videos in the response only the third entry's key remains.
                    AppUtils.getPrefs(this.context)
                            .edit().putString("youtube-API-Key", youtubeAPIKey)
                            .commit();
                } else {
                    modal = new DocumentDto();
                    modal.id = object.getString("id");
                    modal.name = object.getString("name");
                    modal.documentExtension = object.getString("extension");
                    modal.docUrl = object.has("documentUrl")
                                            ? object.getString("documentUrl")
                                            : "";
                    modal.documentSize = object.getString("documentSize");
                    modal.uploadedDate = object.getLong("uploadedDate");
                    if (modal.docUrl.isEmpty()) {
                        modal.docUrl = object.getString(this.urlKey);
                    }
                }
                // Set after either branch, so both kinds of entry are tied to this handler's
                // category.
                modal.parentId = this.categoryId;
                this.documents.add(modal);
            } catch (Exception e) {
                // An entry missing a required field fails before add, so it never reaches the
                // list, and the loop goes on with the next index.
                TreeHelper.restartAppDelayed(this.context, "Collect documents information failed\n" + e.getMessage(), false, false);
            }
        }
        this.adapter.notifyDataSetChanged();
        DocumentDao documentDao = AppDatabase.getInstance(this.context)
                                             .getDocumentDao();
        // Runs after the adapter refresh and receives the full shared list.
        documentDao.saveDocuments(documents);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        this.progressBar.setVisibility(View.GONE);
        TreeHelper.handleServerMessage(response, this.context);
    }
}

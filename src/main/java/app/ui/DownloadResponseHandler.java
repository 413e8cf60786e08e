/*
 * Receives the server's JSON answer to a download or print request. When the answer grants it, the
 * handler either starts the activity's download or prints the current document. Refusals, HTTP
 * failures and exceptions are all passed to TreeHelper.restartAppDelayed with a message.
 */
package app.ui;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.car.activity.DocumentViewActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import app.browser.TreeHelper;

public final class DownloadResponseHandler extends JsonHttpResponseHandler {
    public final DocumentViewActivity activity ;
    public final boolean printRequested ;

    public DownloadResponseHandler(DocumentViewActivity activity , boolean printRequested){
        super();
        this.activity = activity;
        this.printRequested = printRequested;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
        // On HTTP failure the raw response body is the message, and the first flag is true, unlike
        // the other calls in this class.
        TreeHelper.restartAppDelayed(this.activity.context ,res, true, true);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // A missing isAllow key counts as a refusal, the same as false.
            if (response.has("isAllow") && response.getBoolean("isAllow")) {
                if (this.printRequested) {
                    // SVG and SVGZ documents are not given to PrintDocumentTask; they go to
                    // download with its flag set to true. Other extensions, such as pdf, are
                    // printed from docUrl.
                    if (this.activity.currentDocument.documentExtension.equals("svg") || this.activity.currentDocument.documentExtension.equals("svgz")) {
                        DocumentViewActivity.download(this.activity, true);
                    } else {
                        PrintDocumentTask printTask = new PrintDocumentTask(this.activity);
                        printTask.execute(new String[]{this.activity.currentDocument.docUrl});
                    }
                } else {
                    DocumentViewActivity.download(this.activity, false);
                }
            } else {
                // getString throws if message is missing; the catch below then reports that
                // exception instead.
                String res = response.getString("message") ;
                TreeHelper.restartAppDelayed(this.activity.context,res, false, true);
            }
        } catch (Exception e) {
            // Any exception, including JSON errors or a null extension, is reported with this
            // prefix.
            String res = "Request download failed\n" + e.getMessage() ;
            TreeHelper.restartAppDelayed(this.activity.context,res, false, true);
        }
    }
}

/*
 * Downloads a PDF document into the activity's cache directory on a background thread, then shows
 * it in a PDFView on the UI thread. doInBackground returns the cached File or null: it reuses a
 * file already present and yields null when the name would leave the cache directory or the
 * download fails. onPostExecute then either sets zoom and swipe direction from preferences and
 * loads the file, or hands the progress bar to a network check.
 */
package app.browser;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.zalterel.car.activity.DocumentViewActivity;

import document.DocumentDto;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public final class PdfDownloadTask extends AsyncTask {

    public final DocumentViewActivity activity;
    public final ProgressBar progressBar;
    public final PDFView pdfView;

    public PdfDownloadTask(DocumentViewActivity activity, PDFView pdfView, ProgressBar progressBar) {
        this.activity = activity;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
    }

    // Downloads the document into the cache directory unless it is already cached there.
    @Override
    public final Object doInBackground(Object[] req) {

        DocumentDto[] documents = (DocumentDto[]) req;

        File cacheDir = activity.getCacheDir();
        // Only the first DTO is used. Its name and extension are joined unchecked, so a name
        // containing "../" can point outside cacheDir, which the next check catches.
        File file = new File(cacheDir, documents[0].name + "." + documents[0].documentExtension);

        if (!isWithinDirectory(cacheDir, file)) {
            return null;
        }

        // A cached file is reused as is, with no check of its age or size.
        if (!file.exists()) {
            try {
                URL url = new URL(documents[0].docUrl);
                InputStream in = new DataInputStream(url.openStream());
                byte[] bytes = IOUtils.toByteArray(in);
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
                fos.close();

            } catch (IOException ignored) {
                // Null tells onPostExecute to take the error branch.
                file = null;
            }
        }
        return file;
    }

    private static boolean isWithinDirectory(File dir, File file) {
        try {
            // The trailing separator stops sibling directories from matching. With cache
            // "/data/app/cache", the base is "/data/app/cache/", so "/data/app/cache2/a.pdf"
            // fails, and so does "../a.pdf" once canonicalised.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void onPostExecute(Object arg) {

        File file = (File) arg;

        // The progress bar is hidden in both branches, before the file is shown or the error is
        // handled.
        progressBar.setVisibility(View.INVISIBLE);

        DocumentViewActivity activity = this.activity;

        if (file != null) {
            pdfView.setVisibility(View.VISIBLE);

            SharedPreferences prefs = AppUtils.getPrefs(activity);

            int rot = prefs.getInt("pdf_swipe_orientation", 0);

            pdfView.setMinZoom(1f);
            pdfView.setMidZoom(3f);
            pdfView.setMaxZoom(30f);

            // Only the stored value 0, which is also the default when unset, swipes horizontally.
            pdfView.fromFile(file).swipeHorizontal(rot == 0).load();
        } else {
            // The flag passed is the negation of the subscription check.
            boolean isNetworkIssue = !AppUtils.isSubscribed(activity);
            AppUtils.checkNetwork(activity, progressBar, isNetworkIssue);
        }
    }
}

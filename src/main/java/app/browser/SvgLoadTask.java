/*
 * Fetches an SVG or SVGZ document into the app cache on a background thread, then on the UI thread
 * picks a renderer from preferences and displays the drawing in an image view or a web view.
 * doInBackground stores the extension in a field that onPostExecute reads later. For svgz files,
 * the preference fake-gzip-tmp records whether the file just read turned out not to be gzipped.
 * The floating button's tint shows that result: red for real gzip, green for plain text. When
 * there is no file, an error icon and a network check are shown instead.
 */
package app.browser;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.caverock.androidsvg.SVG;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalterel.car.R;
import com.zalterel.car.activity.DocumentViewActivity;
import com.pixplicity.sharp.Sharp;

import document.DocumentDto;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public final class SvgLoadTask extends AsyncTask {

    /**
     * Written on the background thread and read in onPostExecute. AsyncTask runs doInBackground
     * before onPostExecute.
     */
    public String extension;
    public final DocumentViewActivity activity;
    public final ImageView imageView;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final FloatingActionButton floatingButton;

    public SvgLoadTask(DocumentViewActivity activity,
                ImageView imageView,
                WebView webView,
                ProgressBar progressBar,
                FloatingActionButton floatingButton) {
        this.activity = activity;
        this.imageView = imageView;
        this.webView = webView;
        this.progressBar = progressBar;
        this.floatingButton = floatingButton;
    }

    // Downloads the document into the cache directory unless it is already cached there.
    @Override
    public final Object doInBackground(Object[] req) {

        DocumentDto[] documents = (DocumentDto[]) req;

        extension = documents[0].documentExtension;

        File cacheDir = activity.getCacheDir();
        File file = new File(cacheDir, documents[0].name + "." + documents[0].documentExtension);

        // Rejects names that resolve outside the cache directory, for example via "../", and
        // returns null for the error branch.
        if (!isWithinDirectory(cacheDir, file)) {
            return null;
        }

        // An existing cached file is reused without downloading again.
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
                file = null;
            }
        }

        return file;
    }

    private static boolean isWithinDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void onPostExecute(Object arg) {

        File file = (File) arg;

        // Shown while parsing and rendering run on the UI thread, and hidden again at the end of
        // this method.
        progressBar.setVisibility(View.VISIBLE);

        AppCompatActivity activity = this.activity;

        ImageView imageView = this.imageView;

        WebView webView = this.webView;

        if (file != null) {

            SharedPreferences prefs = AppUtils.getPrefs(activity);

            // Recognised values are "Sharp", "AndroidSVG" and "Webview", with "Sharp" as the
            // default. Any other value shows the web view, and none of the render branches below
            // runs.
            String renderer = prefs.getString("svg_default_render", "Sharp");

            if (extension.equals("svgz")) {
                floatingButton.show();

                // This tint reflects the flag left by the previous load, and is updated below once
                // the current file has been read.
                if (!prefs.getBoolean("fake-gzip-tmp", false)) {
                    floatingButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.md_red_500)));
                } else {
                    floatingButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.md_green_500)));
                }
            } else {
                floatingButton.hide();
            }

            if (renderer.equals("Sharp") || renderer.equals("AndroidSVG")) {
                imageView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // The argument true also clears the web view's disk cache, so a new document is
                // not served from it.
                webView.clearCache(true);
            }

            // The flag holds for the file being read only, so each svgz first tries gzip.
            prefs.edit().remove("fake-gzip-tmp").apply();
            try {
                String str = null;

                // apply() updates the in-memory preferences at once, so after the removal above
                // the flag reads false here, and svgz files go to the gzip branch.
                if (extension.equals("svg") || (extension.equals("svgz") && prefs.getBoolean("fake-gzip-tmp", false))) {
                    str = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                } else if (extension.equals("svgz")) {

                    if (!prefs.getBoolean("fake-gzip-tmp", false)) {
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            GZIPInputStream gis = new GZIPInputStream(fis);
                            ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
                            // The stream is inflated in 32-byte chunks until read returns -1.
                            byte[] buffer = new byte[32];
                            int size;
                            while ((size = gis.read(buffer)) != -1) {
                                unzipped.write(buffer, 0, size);
                            }
                            gis.close();
                            str = unzipped.toString("UTF-8");
                            // A successful inflate keeps the flag cleared, and the red tint marks
                            // the file as real gzip.
                            prefs.edit().remove("fake-gzip-tmp").apply();
                            floatingButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.md_red_500)));
                        } catch (IOException ignored) {
                            // Not really gzipped: remember that and read it as plain text
                            floatingButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.md_green_500)));
                            // The flag stays set until the next load, for the button's tint.
                            prefs.edit().putBoolean("fake-gzip-tmp", true).apply();
                            // The whole file is read again from the start as UTF-8, because the
                            // gzip stream may have consumed bytes.
                            str = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                        }
                    }
                }

                if (renderer.equals("Sharp")) {
                    Sharp.loadString(str).into(imageView);
                } else if (renderer.equals("AndroidSVG")) {
                    SVG svg = SVG.getFromString(str);
                    // The bitmap size is the document size rounded to whole pixels, for example
                    // 120.4 by 80.6 becomes 120 by 81. A size that rounds to zero or below makes
                    // createBitmap throw, which ends in the catch below.
                    Bitmap bitmap = Bitmap.createBitmap(
                            Math.round(svg.getDocumentWidth()),
                            Math.round(svg.getDocumentHeight()),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    svg.renderToCanvas(canvas);
                    imageView.setImageBitmap(bitmap);
                } else if (renderer.equals("Webview")) {
                    // The limit is 2 * 1024 * 1024 = 2,097,152 characters, counted in chars rather
                    // than bytes. At or above it, a placeholder icon is shown in the image view
                    // instead.
                    if (str.length() >= 2 * 1024 * 1024) {
                        imageView.setImageResource(R.drawable.ic_usvg);
                        imageView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        // The markup is passed as base64 text/html, encoded from the string's
                        // bytes in the platform default charset, without padding.
                        webView.loadData(Base64.encodeToString(str.getBytes(), Base64.NO_PADDING), "text/html", "base64");
                    }
                }
            } catch (Exception ignored) {
                // Any failure while reading or rendering ends here. The invalid icon is set only
                // when the image view is the visible one, so in web view mode that view is left as
                // it was.
                if (imageView.getVisibility() == View.VISIBLE) {
                    imageView.setImageResource(R.drawable.ic_invalid);
                }
            }
        } else {
            // No file means the download failed or the path was rejected.
            webView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_error);
            boolean isNetworkIssue = !AppUtils.isSubscribed(activity);
            AppUtils.checkNetwork(activity, progressBar, isNetworkIssue);
        }

        // This runs after either branch.
        progressBar.setVisibility(View.INVISIBLE);
    }
}

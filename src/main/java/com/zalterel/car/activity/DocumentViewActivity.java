/*
 * Shows one document of a selection at a time and lets the user step through the selection,
 * bookmark the shown document, print it or hand it on. onCreate wires the views and buttons, then
 * passes the intent's PendingItems to loadDocument, which fills the strip of document names and
 * calls navigate. navigate finds the current document by id, steps in the requested direction and
 * calls openDocument, which starts a background task for pdf, for svg/svgz or for any other
 * content. Buttons, dialogs and tasks all act on the shared currentDocument and pendingItems,
 * which openDocument sets.
 */
package com.zalterel.car.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;

import app.browser.AppUtils;
import app.browser.DocumentImageTask;
import app.browser.PdfDownloadTask;
import app.browser.PendingItems;
import app.browser.SvgLoadTask;
import app.browser.TreeHelper;
import app.ui.DialogChoiceListener;
import app.ui.DocumentActionListener;
import app.ui.DocumentItemClickListener;
import app.ui.DownloadResponseHandler;
import app.ui.InterstitialLoadCallback;
import app.ui.NoteSaveListener;
import app.ui.TaskRunnable;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import document.DocumentDto;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * The document viewer. It receives "extraObj" (PendingItems: the tapped document and its siblings)
 * and shows the document by its extension: pdf in the PDF view, svg/svgz through the renderer
 * chosen in svg_default_render, images in the image view. The bar buttons and FABs are wired to
 * DocumentActionListener with the action codes that class documents.
 */
public class DocumentViewActivity extends AppCompatActivity {
    /**
     * Points at the activity itself and is set in onCreate before any listener is wired.
     */
    public DocumentViewActivity context;
    public DocumentDto currentDocument;
    /**
     * The selection's items as a raw list: each element is cast to DocumentDto where it is read,
     * and videos stay in it even though they are never opened here.
     */
    public ArrayList documents;
    public PendingItems pendingItems;
    public SharedPreferences prefs;
    public InterstitialAd interstitialAd;
    public Boolean ready = false;
    /**
     * The document the first loadDocument call in onCreate opened, or the one navigate returned
     * unchanged.
     */
    public DocumentDto loadResult;

    public PDFView pdfView;
    public ProgressBar progressBar;
    public View topBar;
    public TextView titleView;
    public FloatingActionButton restoreFab;
    public FloatingActionButton previousFab;
    public FloatingActionButton nextFab;
    public ImageView orientationButton;
    public ImageView renderButton;
    public ImageView svgImageView;
    public WebView svgWebView;
    public FloatingActionButton svgzFab;
    public View addBookmarkButton;
    public View removeBookmarkButton;
    public View readyView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TreeHelper.applyFullscreenMode(this);
        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_document_view);
        this.context = this;
        // prefs must be set here because the icon choice further down reads pdf_swipe_orientation
        // and svg_default_render from it.
        this.prefs = AppUtils.getPrefs(this);

        this.pdfView = findViewById(R.id.pdf_view);
        this.progressBar = findViewById(R.id.progress_bar);
        this.topBar = findViewById(R.id.top_bar);
        this.titleView = findViewById(R.id.tv_document_title);
        this.restoreFab = findViewById(R.id.fab_restore);
        this.previousFab = findViewById(R.id.fab_previous);
        this.nextFab = findViewById(R.id.fab_next);
        this.orientationButton = findViewById(R.id.btn_orientation);
        this.renderButton = findViewById(R.id.btn_render);
        this.svgImageView = findViewById(R.id.svg_image_view);
        this.svgWebView = findViewById(R.id.svg_web_view);
        this.svgzFab = findViewById(R.id.fab_svgz);
        this.addBookmarkButton = findViewById(R.id.btn_add_bookmark);
        this.removeBookmarkButton = findViewById(R.id.btn_remove_bookmark);
        this.readyView = findViewById(R.id.ready_actions);

        // One DocumentActionListener class serves every bar button and FAB, and the second
        // argument is the action code it acts on. onBackPressed reuses code 6, the same code
        // btn_back gets.
        findViewById(R.id.btn_previous).setOnClickListener(new DocumentActionListener(this, 0));
        findViewById(R.id.btn_hide_bars).setOnClickListener(new DocumentActionListener(this, 1));
        this.restoreFab.setOnClickListener(new DocumentActionListener(this, 2));
        findViewById(R.id.btn_print).setOnClickListener(new DocumentActionListener(this, 3));
        this.renderButton.setOnClickListener(new DocumentActionListener(this, 4));
        findViewById(R.id.btn_tree).setOnClickListener(new DocumentActionListener(this, 5));
        findViewById(R.id.btn_back).setOnClickListener(new DocumentActionListener(this, 6));
        this.previousFab.setOnClickListener(new DocumentActionListener(this, 7));
        this.orientationButton.setOnClickListener(new DocumentActionListener(this, 8));
        findViewById(R.id.btn_rotate).setOnClickListener(new DocumentActionListener(this, 9));
        findViewById(R.id.btn_next).setOnClickListener(new DocumentActionListener(this, 10));
        this.nextFab.setOnClickListener(new DocumentActionListener(this, 11));
        findViewById(R.id.btn_download).setOnClickListener(new DocumentActionListener(this, 12));
        // The lambda reads currentDocument when it is tapped, not when it is wired. The note
        // dialog therefore starts from the name of whatever openDocument showed last. Cancel
        // passes no listener, so it only closes the dialog.
        this.addBookmarkButton.setOnClickListener(view -> {
            EditText input = new EditText(this);
            input.setText(this.currentDocument.name);
            new AlertDialog.Builder(this).setTitle(R.string.bookmark_note).setView(input)
                    .setPositiveButton("Save", new NoteSaveListener(this, this.currentDocument, input))
                    .setNegativeButton("Cancel", null).show();
        });
        // Yes hands the document shown at tap time to DialogChoiceListener with code 1, and No
        // only closes the dialog.
        this.removeBookmarkButton.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage(R.string.remove_bookmark)
                .setPositiveButton("Yes", new DialogChoiceListener(this, this.currentDocument, 1))
                .setNegativeButton("No", null).show());

        // The icons show the stored settings: the values DocumentActionListener 8 and
        // DialogChoiceListener 0 set them to.
        this.orientationButton.setImageResource(this.prefs.getInt("pdf_swipe_orientation", 0) == 1 ? R.drawable.ic_swipe_vertical : R.drawable.ic_swipe_horizontal);
        // Any stored value other than Webview or AndroidSVG, including the missing-key default,
        // shows the Sharp icon.
        switch (this.prefs.getString("svg_default_render", "Sharp")) {
            case "Webview": this.renderButton.setImageResource(R.drawable.ic_render_webview); break;
            case "AndroidSVG": this.renderButton.setImageResource(R.drawable.ic_render_androidsvg); break;
            default: this.renderButton.setImageResource(R.drawable.ic_render_sharp); break;
        }

        // An interstitial ad is loaded only for non-subscribers, and the load's outcome goes to
        // InterstitialLoadCallback with code 0.
        if (!AppUtils.isSubscribed(this)) {
            InterstitialAd.load(this, getString(R.string.admob_interstitial), new AdRequest.Builder().build(), new InterstitialLoadCallback(this, 0));
        }

        PendingItems pending = (PendingItems) getIntent().getSerializableExtra("extraObj");
        // Without a selection there is nothing to show, so the activity closes. Returning early
        // keeps loadDocument from ever getting null.
        if (pending == null) {
            finish();
            return;
        }
        this.loadResult = loadDocument(pending, null, "init");
        // Posting to the main looper runs TaskRunnable kind 0 only after onCreate has returned, by
        // which time the first document's load has already been started.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(0, this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does only what the bar's back button, action
        // 6, does.
        new DocumentActionListener(this, 6).onClick(null);
    }

    /**
     * Takes a new selection (from the intent or the file list dialog), lists its documents and
     * shows the selected one (the selection's own item when selected is null).
     */
    public DocumentDto loadDocument(PendingItems pending, DocumentDto selected, String mode) {
        // Both fields are replaced on each call, so later stepping and openDocument work on the
        // new selection.
        this.pendingItems = pending;
        this.documents = pending.items;
        ViewGroup strip = findViewById(R.id.document_strip);
        // Clearing first keeps rows of an earlier selection from piling up when the file list
        // dialog picks a new one.
        strip.removeAllViews();
        for (Object item : this.documents) {
            DocumentDto document = (DocumentDto) item;
            // Videos get no row because this viewer never opens them.
            if ("video".equals(document.documentExtension)) continue;
            TextView row = new TextView(this);
            row.setText(document.name);
            row.setPadding(24, 8, 24, 8);
            row.setTextColor(getResources().getColor(R.color.viewer_bar_text));
            row.setOnClickListener(new DocumentItemClickListener(this, document, 0));
            strip.addView(row);
        }
        // With mode init, navigate opens the given document in place, without stepping.
        return navigate(this.documents, selected != null ? selected : pending.item, mode);
    }

    /**
     * Steps from current through list ("previos" back, "next" forward, "init" stays), skipping
     * videos, which the video player shows. Shows the document reached and returns it; at either
     * end of the list the current document stays as it is.
     */
    public DocumentDto navigate(ArrayList list, DocumentDto current, String mode) {
        int index = -1;
        // If several items share current's id, the last match wins. With current null, or not in
        // the list, index stays -1.
        for (int i = 0; current != null && i < list.size(); i++) {
            if (((DocumentDto) list.get(i)).id.equals(current.id)) index = i;
        }
        boolean move = "previos".equals(mode) || "next".equals(mode);
        // Worked example with list [A pdf, B video, C svg], current A and mode next: index is 0,
        // then step(list, 0, 1) skips B at 1 and returns 2, so C is opened.
        int target = move ? step(list, index, "next".equals(mode) ? 1 : -1) : index;
        // At either end nothing is opened and current is returned, so the document already on
        // screen stays.
        if (move && target < 0) return current;
        // For init with current not found, target is -1 and current itself is opened.
        DocumentDto document = target >= 0 ? (DocumentDto) list.get(target) : current;
        // With the bars hidden the previous/next FABs stand in for the bar buttons.
        if (this.topBar.getVisibility() != View.VISIBLE) {
            // In the example above with target 2, step(list, 2, -1) skips B and returns 0, so
            // previous is shown. step(list, 2, 1) runs off the end and gives -1, so next is
            // hidden.
            if (step(list, target, -1) >= 0) this.previousFab.show(); else this.previousFab.hide();
            if (step(list, target, 1) >= 0) this.nextFab.show(); else this.nextFab.hide();
        }
        openDocument(document);
        return document;
    }

    /** The index of the next document this viewer shows (not a video) from index "from" in direction step, or -1. */
    private static int step(ArrayList list, int from, int step) {
        // The loop does not run when from is negative, so an unknown start always yields -1.
        // Otherwise it walks past videos until it reaches a non-video or either end of the list.
        for (int i = from + step; from >= 0 && i >= 0 && i < list.size(); i += step) {
            if (!"video".equals(((DocumentDto) list.get(i)).documentExtension)) return i;
        }
        return -1;
    }

    /**
     * Shows one document: its title, its bookmark state and its content by extension. The
     * selection (the intent's own "extraObj") keeps it, so a recreated viewer (rotate) shows it again.
     */
    public void openDocument(DocumentDto document) {
        // Both fields change first so that the bookmark, print and download handlers act on this
        // document.
        this.currentDocument = document;
        this.pendingItems.item = document;
        // StringUtils.isEmpty is true for both null and "", so either one falls back to the name.
        this.titleView.setText(StringUtils.isEmpty(document.description) ? document.name : document.description);
        // A bookmark row stored for this id marks the document as bookmarked. INVISIBLE rather
        // than GONE keeps each button's space, so the bar does not shift when they swap.
        boolean bookmarked = AppDatabase.getInstance(this).getMessageDao().findByDocumentId(document.id) != null;
        this.addBookmarkButton.setVisibility(bookmarked ? View.INVISIBLE : View.VISIBLE);
        this.removeBookmarkButton.setVisibility(bookmarked ? View.VISIBLE : View.INVISIBLE);

        // String.valueOf turns a null extension into "null", which matches no case and falls to
        // the image branch. Lowercasing lets PDF or SVGZ match.
        String extension = String.valueOf(document.documentExtension).toLowerCase();
        boolean svg = extension.equals("svg") || extension.equals("svgz");
        this.orientationButton.setVisibility(extension.equals("pdf") ? View.VISIBLE : View.GONE);
        this.renderButton.setVisibility(svg ? View.VISIBLE : View.GONE);
        // Every content view is hidden and the progress bar is shown before the task starts, so
        // the previous document's content does not linger while the new one loads.
        this.pdfView.setVisibility(View.GONE);
        this.svgWebView.setVisibility(View.GONE);
        this.svgImageView.setVisibility(View.GONE);
        this.svgzFab.hide();
        this.progressBar.setVisibility(View.VISIBLE);

        if (extension.equals("pdf")) {
            new PdfDownloadTask(this, this.pdfView, this.progressBar).execute(new DocumentDto[]{document});
        } else if (svg) {
            new SvgLoadTask(this, this.svgImageView, this.svgWebView, this.progressBar, this.svgzFab).execute(new DocumentDto[]{document});
        } else {
            // Only this branch makes its view visible up front. For svg, the task gets both the
            // image view and the web view, and which one shows is left to it.
            this.svgImageView.setVisibility(View.VISIBLE);
            new DocumentImageTask(this, this.svgImageView, this.progressBar).execute(document);
        }
    }

    /** Asks the server whether this user may print/download (DownloadResponseHandler acts on it). */
    public void requestDownload(String path, boolean print) {
        // The print flag travels only inside the handler; the request is the same for print and
        // download.
        AppUtils.sendRequest(this, path, new DownloadResponseHandler(this, print));
    }

    /**
     * Allowed download: hands the cached file on through the app's file provider. Allowed print
     * of an svg/svgz: prints what the viewer shows (the web view, or the rendered image).
     */
    public static void download(DocumentViewActivity activity, boolean print) {
        DocumentDto document = activity.currentDocument;
        String jobName = activity.getString(R.string.app_name) + " Document";
        if (print) {
            // A visible web view means the svg is drawn there, so it is printed through the web
            // view's own print adapter.
            if (activity.svgWebView.getVisibility() == View.VISIBLE) {
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                printManager.print(jobName, activity.svgWebView.createPrintDocumentAdapter(jobName), null);
            } else {
                ImageView view = activity.svgImageView;
                // Bitmap.createBitmap throws for a zero width or height, so each side is clamped
                // to at least 1. For example, a view 0 wide and 640 high gives a 1x640 bitmap.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                PrintHelper printHelper = new PrintHelper(activity);
                // SCALE_MODE_FIT keeps the whole bitmap on the page instead of cropping it to fill
                // the page.
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                printHelper.printBitmap(jobName, bitmap);
            }
        } else {
            // The shared file is cacheDir/name.extension, so a document named Engine with
            // extension pdf is looked up as Engine.pdf.
            File file = new File(activity.getCacheDir(), document.name + "." + document.documentExtension);
            // FileProvider throws IllegalArgumentException unless a provider with this authority,
            // the package name plus ".provider", covers the file's directory.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(activity.getContentResolver().getType(uri));
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the app the user picks open the content URI without any storage
            // permission of its own.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, document.name));
        }
    }
}

// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), not served here: a plain
// view that reads and checks the PDF file it is given (header and page count) and draws its pages
// with the platform's PdfRenderer, or a blank sheet for each page where that cannot run (the JVM
// host; it names the page there). Pages stand one under another, or side by side with swipeHorizontal(true).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Paint paint = new Paint();
    private float minZoom = 1f;
    private float midZoom = 1.75f;
    private float maxZoom = 3f;
    private boolean swipeHorizontal;
    private int pageCount;
    private Bitmap firstPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
    }

    /**
     * Stored only: this stub has no zooming, so minZoom, midZoom and maxZoom are never read, while
     * the library zooms by pinch and double tap.
     */
    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMidZoom(float midZoom) {
        this.midZoom = midZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Reads, counts and renders on the calling thread, unlike the library, which loads the
     * document in the background.
     */
    private void load(File file) {
        pageCount = 0;
        firstPage = null;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) {
                throw new IOException("not a PDF file: " + file);
            }
            for (Matcher m = PAGE.matcher(text); m.find(); ) {
                pageCount++;
            }
            firstPage = renderFirstPage(file);
        } catch (IOException e) {
            Log.e("PDFView", "load pdf error", e);
        }
        invalidate();
    }

    private static Bitmap renderFirstPage(File file) {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd);
             PdfRenderer.Page page = renderer.openPage(0)) {
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Throwable noRenderer) {
            return null;
        }
    }

    /**
     * Draws every page at once with no scrolling and shows content only for the first page; the
     * library scrolls and renders each page.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.LTGRAY);
        int margin = 8;
        int width = swipeHorizontal ? getWidth() / Math.max(1, pageCount) : getWidth();
        int height = (int) (getWidth() * 1.414f);
        for (int i = 0; i < pageCount; i++) {
            int left = swipeHorizontal ? i * width : 0;
            int top = swipeHorizontal ? 0 : i * height;
            android.graphics.Rect sheet = new android.graphics.Rect(left + margin, top + margin, left + width - margin, top + height - margin);
            paint.setColor(Color.WHITE);
            canvas.drawRect(sheet, paint);
            if (i == 0 && firstPage != null) {
                canvas.drawBitmap(firstPage, null, sheet, paint);
            } else {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(32);
                canvas.drawText("PDF page " + (i + 1) + " / " + pageCount, sheet.left + 24, sheet.top + 56, paint);
            }
        }
    }

    /**
     * Offers only swipeHorizontal and load of the library's many configurator options.
     */
    public class Configurator {
        private final File file;
        private boolean horizontal;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.horizontal = swipeHorizontal;
            return this;
        }

        public void load() {
            PDFView.this.swipeHorizontal = horizontal;
            PDFView.this.load(file);
        }
    }
}

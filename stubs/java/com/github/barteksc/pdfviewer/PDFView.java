// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), not served here: a view
// that shows the pages of a PDF file, each fitted to the view's width, one after another down the
// view or, with swipeHorizontal(true), side by side. Pages are drawn into bitmaps by PdfPages (the
// platform's PdfRenderer, or SimplePdf where that cannot run). Dragging scrolls, pinching zooms
// between the min and max zoom, a double tap steps through mid zoom, max zoom and back.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {
    private static final String TAG = PDFView.class.getSimpleName();
    private static final int MAX_BITMAP_SIDE = 4096;

    private float minZoom = 1f;
    private float midZoom = 1.75f;
    private float maxZoom = 3f;
    private float zoom = 1f;
    private boolean swipeVertical = true;
    private PdfPages pages;
    /** Content position (in pixels at the current zoom) of the view's top left corner. */
    private float offsetX;
    private float offsetY;
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveTo(offsetX + distanceX, offsetY + distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoom < midZoom) {
                    zoomCenteredTo(midZoom, e.getX(), e.getY());
                } else if (zoom < maxZoom) {
                    zoomCenteredTo(maxZoom, e.getX(), e.getY());
                } else {
                    zoomCenteredTo(minZoom, e.getX(), e.getY());
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomCenteredTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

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

    private void load(File file, boolean swipeHorizontal) {
        recycle();
        swipeVertical = !swipeHorizontal;
        try {
            pages = PdfPages.open(file);
        } catch (IOException e) {
            Log.e(TAG, "load pdf error", e);
        }
        zoom = Math.max(minZoom, Math.min(maxZoom, 1f));
        offsetX = 0;
        offsetY = 0;
        moveTo(0, 0);
        invalidate();
    }

    private void recycle() {
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.valueAt(i).recycle();
        }
        bitmaps.clear();
        if (pages != null) {
            pages.close();
            pages = null;
        }
    }

    /** Page size in pixels at zoom 1: the view's width, and the height that keeps the page's shape. */
    private float[] baseSize(int index) {
        float[] points = pages.size(index);
        float width = getWidth();
        return new float[] {width, points[0] > 0 ? width * points[1] / points[0] : width};
    }

    private float contentWidth() {
        if (pages == null) {
            return 0;
        }
        return (swipeVertical ? getWidth() : (float) getWidth() * pages.count()) * zoom;
    }

    private float contentHeight() {
        if (pages == null) {
            return 0;
        }
        float height = 0;
        for (int i = 0; i < pages.count(); i++) {
            float pageHeight = baseSize(i)[1];
            height = swipeVertical ? height + pageHeight : Math.max(height, pageHeight);
        }
        return height * zoom;
    }

    /** Page index's rectangle in content pixels at the current zoom. */
    private RectF pageRect(int index, float contentHeight) {
        float[] size = baseSize(index);
        if (swipeVertical) {
            float top = 0;
            for (int i = 0; i < index; i++) {
                top += baseSize(i)[1];
            }
            return new RectF(0, top * zoom, size[0] * zoom, (top + size[1]) * zoom);
        }
        float left = index * size[0] * zoom;
        float top = (contentHeight - size[1] * zoom) / 2f;
        return new RectF(left, top, left + size[0] * zoom, top + size[1] * zoom);
    }

    private void moveTo(float x, float y) {
        offsetX = clampOffset(x, contentWidth(), getWidth());
        offsetY = clampOffset(y, contentHeight(), getHeight());
        invalidate();
    }

    /** Keeps the view inside the content, or centres content smaller than the view. */
    private static float clampOffset(float offset, float content, float view) {
        if (content <= view) {
            return -(view - content) / 2f;
        }
        return Math.max(0, Math.min(content - view, offset));
    }

    private void zoomCenteredTo(float newZoom, float focusX, float focusY) {
        newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        float ratio = newZoom / zoom;
        zoom = newZoom;
        moveTo((offsetX + focusX) * ratio - focusX, (offsetY + focusY) * ratio - focusY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        moveTo(offsetX, offsetY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pages == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleGestureDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pages == null || getWidth() == 0) {
            return;
        }
        float contentHeight = contentHeight();
        RectF visible = new RectF(offsetX, offsetY, offsetX + getWidth(), offsetY + getHeight());
        for (int i = 0; i < pages.count(); i++) {
            RectF rect = pageRect(i, contentHeight);
            if (!RectF.intersects(rect, visible)) {
                Bitmap unused = bitmaps.get(i);
                if (unused != null) {
                    unused.recycle();
                    bitmaps.remove(i);
                }
                continue;
            }
            Bitmap bitmap = pageBitmap(i, rect.width(), rect.height());
            rect.offset(-offsetX, -offsetY);
            canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
        }
    }

    /** The page drawn at about the size it is shown, redrawn when the zoom has changed it much. */
    private Bitmap pageBitmap(int index, float width, float height) {
        float scale = Math.min(1f, MAX_BITMAP_SIDE / Math.max(width, height));
        int bitmapWidth = Math.max(1, Math.round(width * scale));
        int bitmapHeight = Math.max(1, Math.round(height * scale));
        Bitmap bitmap = bitmaps.get(index);
        if (bitmap != null && Math.abs(bitmap.getWidth() - bitmapWidth) <= bitmapWidth / 10) {
            return bitmap;
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        pages.render(index, bitmap);
        bitmaps.put(index, bitmap);
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public class Configurator {
        private final File file;
        private boolean swipeHorizontal = false;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public void load() {
            PDFView.this.load(file, swipeHorizontal);
        }
    }
}

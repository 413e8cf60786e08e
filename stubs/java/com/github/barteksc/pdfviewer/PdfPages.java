// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), not served here: the
// pages of one PDF file for PDFView, read by the platform's PdfRenderer, or by SimplePdf where
// PdfRenderer cannot run (the JVM host).
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

abstract class PdfPages {
    abstract int count();

    /** Page size in points, as {width, height}. */
    abstract float[] size(int index);

    /** Draws page index scaled to fill bitmap. */
    abstract void render(int index, Bitmap bitmap);

    abstract void close();

    static PdfPages open(File file) throws IOException {
        try {
            return new Platform(file);
        } catch (IOException | SecurityException e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } catch (Throwable platformMissing) {
            // No native PDF renderer here: read the file with SimplePdf.
            return new Simple(SimplePdf.open(file));
        }
    }

    private static final class Platform extends PdfPages {
        private final PdfRenderer renderer;
        private final float[][] sizes;

        Platform(File file) throws IOException {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            try {
                renderer = new PdfRenderer(descriptor);
            } catch (Throwable e) {
                try {
                    descriptor.close();
                } catch (Throwable ignored) {
                    // Already closed by the renderer.
                }
                throw e;
            }
            sizes = new float[renderer.getPageCount()][];
            for (int i = 0; i < sizes.length; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                sizes[i] = new float[] {page.getWidth(), page.getHeight()};
                page.close();
            }
        }

        @Override
        int count() {
            return sizes.length;
        }

        @Override
        float[] size(int index) {
            return sizes[index];
        }

        @Override
        void render(int index, Bitmap bitmap) {
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = renderer.openPage(index);
            try {
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                page.close();
            }
        }

        @Override
        void close() {
            renderer.close();
        }
    }

    private static final class Simple extends PdfPages {
        private final SimplePdf pdf;

        Simple(SimplePdf pdf) {
            this.pdf = pdf;
        }

        @Override
        int count() {
            return pdf.pageCount();
        }

        @Override
        float[] size(int index) {
            float[] box = pdf.pageBox(index);
            int rotation = pdf.rotation(index);
            boolean turned = rotation == 90 || rotation == 270;
            float width = box[2] - box[0];
            float height = box[3] - box[1];
            return turned ? new float[] {height, width} : new float[] {width, height};
        }

        @Override
        void render(int index, Bitmap bitmap) {
            pdf.render(index, bitmap);
        }

        @Override
        void close() {
        }
    }
}

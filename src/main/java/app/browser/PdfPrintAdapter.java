/*
 * Hands an existing file to the Android print framework as is. The file field must be set before
 * printing starts. onLayout reports a document whose page count is unknown, and onWrite copies the
 * file's bytes in 16 KB chunks into the descriptor the framework supplies, checking for
 * cancellation between chunks.
 */
package app.browser;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
    /**
     * Source for onWrite; a null or unreadable file makes the FileInputStream constructor throw,
     * which ends in onWriteFailed.
     */
    public File file;

    public PdfPrintAdapter() {
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(" file name");
        // Content type 0 is CONTENT_TYPE_DOCUMENT and page count -1 is PAGE_COUNT_UNKNOWN, so the
        // framework does not get a page total from layout.
        builder.setContentType(0).setPageCount(-1).build();
        // The flag is true whenever the new attributes differ from the old ones, telling the
        // framework the layout changed and content must be written again.
        layoutResultCallback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte[] buffer;
        try {
            inputStream = new FileInputStream(this.file);
            outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                // Stops at end of file, where read returns -1, or as soon as a cancel is seen
                // between chunks.
                if (read < 0 || cancellationSignal.isCanceled()) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Checked again after the loop so that a cancel is reported as cancelled and not as
            // finished; the requested page ranges are not applied, and all pages are reported
            // written.
            if (cancellationSignal.isCanceled()) {
                writeResultCallback.onWriteCancelled();
            } else {
                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            writeResultCallback.onWriteFailed(e.getMessage());
        } finally {
            // Reached on success, cancel and failure alike; exceptions from closing are ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Prints the current document from the app cache. The background step only builds the cache path,
 * and the UI-thread step sends it to Android printing. PDFs go through PrintManager with a
 * PdfPrintAdapter pointed at the file, and every other extension is printed as a bitmap through
 * PrintHelper. Failures are passed to TreeHelper.restartAppDelayed.
 */
package app.ui;

import app.browser.PdfPrintAdapter;
import app.browser.TreeHelper;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.print.PrintAttributes;
import android.print.PrintManager;

import androidx.print.PrintHelper;

import com.zalterel.car.R;
import com.zalterel.car.activity.DocumentViewActivity;

import java.io.File;

public final class PrintDocumentTask extends AsyncTask {
    public final DocumentViewActivity activity ;

    public PrintDocumentTask(DocumentViewActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // The loaders cache <name>.<extension>: name "A12" with extension "pdf" gives "A12.pdf".
        String documentName = this.activity.currentDocument.name + "." + this.activity.currentDocument.documentExtension;
        // Only the path is built here; no file is read or checked.
        File file = new File(this.activity.context.getCacheDir(), documentName);

        return file ;
    }

    @Override
    public final void onPostExecute(Object document) {
        File file = (File) document ;

        try {
            String jobName = this.activity.getString(R.string.app_name) +" Document";
            // The extension test is exact and case-sensitive, so "PDF" takes the bitmap path.
            if (this.activity.currentDocument.documentExtension.equals("pdf")) {
                // Create a PrintManager instance
                PrintManager printManager = (PrintManager) this.activity.getSystemService(Context.PRINT_SERVICE);
                // Set the required print attributes
                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                // Default attributes leave paper size and similar choices to the system print
                // dialog.
                PrintAttributes attributes = builder.build();
                // Pass the PrintDocumentAdapter and the print attributes to print()
                PdfPrintAdapter pda = new PdfPrintAdapter();
                pda.file = file;
                printManager.print(jobName, pda, attributes);
            } else {
                // PrintHelper.SCALE_MODE_FIT scales the whole image onto the page without cropping
                // it.
                PrintHelper mPrintHelper = new PrintHelper(this.activity);
                // scale mode: fit
                mPrintHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);

                // Allows the user to print photos
                mPrintHelper.printBitmap(jobName, Uri.fromFile(file));
            }

        } catch (Exception e) {
            String res = "Print failed\n" + e.getMessage() ;
            TreeHelper.restartAppDelayed(this.activity.context,res, false, true);
        }
    }
}

/*
 * Handles a tap in one of three dialogs, chosen by kind, with data holding whatever that dialog
 * lists. Kind 0 stores the picked SVG renderer and reloads the current document with it. Kind 1
 * deletes the bookmark of a document and swaps the bookmark buttons. Any other kind passes the
 * picked maker to the settings screen. The activity and data casts are fixed by kind, so a caller
 * must pair them correctly or the cast throws.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.browser.SvgLoadTask;
import app.db.bookmark.BookmarkDao;

import com.zalterel.car.R;
import com.zalterel.car.activity.DocumentViewActivity;
import com.zalterel.car.activity.SettingsActivity;
import com.zalterel.car.common.AppDatabase;

import document.DocumentDto;

import java.io.Serializable;
import java.util.ArrayList;

import maker.Maker;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    /**
     * A String[] of renderer keys for kind 0, the DocumentDto for kind 1, and an ArrayList<Maker>
     * otherwise.
     */
    public final Serializable data ;
    public final AppCompatActivity activity ;
    public final int kind ;

    public DialogChoiceListener(AppCompatActivity activity, Serializable data, int kind) {
        this.kind = kind ;
        this.activity = activity;
        this.data = data ;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.kind){
            case 0:
                DocumentViewActivity renderActivity = (DocumentViewActivity) this.activity ;
                SharedPreferences.Editor editor = renderActivity.prefs.edit();
                // which indexes data directly, so the dialog's items must be in the same order as
                // the keys: with {"Sharp","AndroidSVG","Webview"}, which 1 stores "AndroidSVG".
                editor.putString("svg_default_render" ,((String[]) this.data)[which]);
                editor.apply() ;

                // A key outside these three leaves the button icon unchanged; the reload below
                // still runs.
                switch(((String[]) this.data)[which]){
                    case "Webview" : renderActivity.renderButton.setImageResource(R.drawable.ic_render_webview) ; break ;
                    case "AndroidSVG" : renderActivity.renderButton.setImageResource(R.drawable.ic_render_androidsvg) ; break ;
                    case "Sharp" : renderActivity.renderButton.setImageResource(R.drawable.ic_render_sharp) ; break ;
                }

                // Progress is made visible before the load starts; the task receives the views it
                // fills and the current document.
                renderActivity.progressBar.setVisibility(View.VISIBLE);
                SvgLoadTask loadTask = new SvgLoadTask(renderActivity.context,renderActivity.svgImageView,renderActivity.svgWebView,renderActivity.progressBar,renderActivity.svgzFab);
                loadTask.execute(new DocumentDto[]{renderActivity.currentDocument});
                dialog.dismiss();
            break ;
            case 1:
                DocumentViewActivity bookmarkActivity = (DocumentViewActivity) this.activity ;

                BookmarkDao bookmarkDao = AppDatabase.getInstance(bookmarkActivity.context).getMessageDao();
                String documentId = ((DocumentDto) data).id;

                // delete the bookmark of this document inside a transaction
                RoomDatabase database = bookmarkDao.database;
                // Room throws here if this blocking work is called from inside a suspending
                // transaction.
                database.assertNotSuspendingTransaction();
                SharedSQLiteStatement deleteStatement = bookmarkDao.deleteByDocumentIdStatement;
                SupportSQLiteStatement statement = deleteStatement.acquire();
                // bindString does not accept null, so a null id is bound as SQL NULL instead.
                if (documentId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, documentId);
                }
                try {
                    database.beginTransaction();
                    try {
                        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls the delete back, leaving the table unchanged.
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The acquired statement is shared; releasing it in the outer finally returns
                    // it even when the delete throws, so later deletes can reuse it.
                    deleteStatement.release(statement);
                }

                bookmarkActivity.addBookmarkButton.setVisibility(View.VISIBLE);
                bookmarkActivity.removeBookmarkButton.setVisibility(View.INVISIBLE);

                Toast.makeText(bookmarkActivity.context, bookmarkActivity.getText(R.string.bookmark_removed), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            break ;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity ;
                // Unlike the two cases above, this case does not dismiss the dialog itself.
                settingsActivity.showModelSelectDialog(((ArrayList<Maker>) this.data).get(which)) ;
            break ;
        }
    }
}

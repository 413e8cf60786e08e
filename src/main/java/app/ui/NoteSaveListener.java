/*
 * Saves the text typed in a dialog as the bookmark name of a document. An existing bookmark for
 * the document id is renamed; otherwise a new one is built from the document's id, parent id, URL
 * and extension. The bookmark is written in a transaction, after which the add button is hidden,
 * the remove button is shown and a toast confirms the save.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.room.RoomDatabase;

import app.db.bookmark.BookmarkDao;
import app.db.bookmark.BookmarkDto;

import com.zalterel.car.R;
import com.zalterel.car.activity.DocumentViewActivity;
import com.zalterel.car.common.AppDatabase;

import document.DocumentDto;

public final class NoteSaveListener implements DialogInterface.OnClickListener {

    public final DocumentViewActivity activity ;
    public final DocumentDto document ;
    public final EditText input ;

    public NoteSaveListener(DocumentViewActivity activity, DocumentDto document, EditText input) {
        this.activity = activity;
        this.document = document;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BookmarkDao bookmarkDao = AppDatabase.getInstance(this.activity.context).getMessageDao();

        BookmarkDto bookmarkDto = bookmarkDao.findByDocumentId(document.id) ;

        // Renaming keeps the stored bookmark's other fields as they were; only documentName takes
        // the typed text.
        if (bookmarkDto != null) {
            bookmarkDto.documentName = this.input.getText().toString() ;
        } else {
            bookmarkDto = new BookmarkDto(document.id,document.parentId, this.input.getText().toString(), document.docUrl, document.documentExtension) ;
        }

        // insert the bookmark inside a transaction
        BookmarkDao insertDao = AppDatabase.getInstance(this.activity.context).getMessageDao();
        BookmarkDto[] bookmarks = {bookmarkDto};
        RoomDatabase database = insertDao.database;
        database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back, so the buttons and toast below are not reached.
        database.beginTransaction();
        try {
            insertDao.insertionAdapter.insert(bookmarks);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        this.activity.addBookmarkButton.setVisibility(View.INVISIBLE);
        this.activity.removeBookmarkButton.setVisibility(View.VISIBLE);

        Toast.makeText(this.activity.context, this.activity.getText(R.string.bookmark_added), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}

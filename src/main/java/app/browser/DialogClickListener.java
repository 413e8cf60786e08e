/*
 * Dialog click handler with two behaviours, chosen by the constructor used. Mode 0 treats which as
 * the index of the picked bookmark. It converts every bookmark into a DocumentDto, picks the one
 * at that index, and starts DocumentViewActivity with both packed in PendingItems under
 * "extraObj". Mode 1 deletes all bookmarks from the database and dismisses the clicked dialog and
 * the dialog given to the constructor.
 */
package app.browser;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.db.bookmark.BookmarkDao;
import app.db.bookmark.BookmarkDto;
import com.zalterel.car.activity.DocumentViewActivity;
import com.zalterel.car.common.AppDatabase;
import document.DocumentDto;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
	/**
	 * The types of owner and payload depend on mode. In mode 0 they are an AppCompatActivity and
	 * an ArrayList of BookmarkDto; in mode 1 they are a ClearConfirmListener and an AlertDialog.
	 * The casts in onClick rely on this pairing.
	 */
	public final int mode;
	public final Object owner;
	public final Object payload;

	public DialogClickListener(final ArrayList bookmarks, final AppCompatActivity activity)
	{
		mode = 0;
		payload = bookmarks;
		owner = activity;
	}

	public DialogClickListener(final app.browser.ClearConfirmListener listener, final androidx.appcompat.app.AlertDialog alertDialog)
	{
		mode = 1;
		owner = listener;
		payload = alertDialog;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		switch (mode)
		{
			case 0:
				ArrayList docList0 = new ArrayList();
				DocumentDto doc0 = null;

				for (int i = 0; i < ((ArrayList) payload).size(); i++)
				{
					BookmarkDto bookmark = ((ArrayList<BookmarkDto>) payload).get(i);
					String docId = bookmark.documentId;
					String docName = bookmark.documentName;
					DocumentDto e = new DocumentDto();
					e.id = docId;
					e.name = docName;
					e.docUrl = bookmark.documentUrl;
					e.documentExtension = bookmark.documentExtension;
					docList0.add(e);
					// Example: with three bookmarks and which 1, all three go into docList0 and
					// the second becomes doc0. If which is outside the list, doc0 stays null.
					if (i == which)
					{
						doc0 = e;
					}
				}

				AppCompatActivity activity0 = (AppCompatActivity) owner;
				Intent intent0 = new Intent(activity0, DocumentViewActivity.class);
				intent0.putExtra("extraObj", new PendingItems(doc0, docList0));
				activity0.startActivity(intent0);

				dialog.dismiss();

				break;
			case 1:
				final app.browser.ClearConfirmListener listener0 = (app.browser.ClearConfirmListener) owner;
				final androidx.appcompat.app.AlertDialog dialog0 = (androidx.appcompat.app.AlertDialog) payload;
				// The activity held by the ClearConfirmListener provides the context for the
				// database instance.
				final BookmarkDao bookmarkDao = AppDatabase.getInstance(listener0.activity).getMessageDao();
				bookmarkDao.deleteAll();
				dialog.dismiss();
				// dialog is the one whose button was clicked, and dialog0 is the one passed to the
				// constructor; both are dismissed.
				dialog0.dismiss();
				break;
		}
	}
}

/*
 * Opens a confirmation dialog when clicked. Its Yes button gets a mode 1 DialogClickListener
 * holding this listener and the new dialog, so that it can reach the activity's database and
 * dismiss the dialog. No is handled by a DialogActionListener.
 */
package app.browser;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.DialogActionListener;
import com.zalterel.car.R;

public final class ClearConfirmListener implements DialogInterface.OnClickListener
{
	public final AppCompatActivity activity;

	public ClearConfirmListener(final AppCompatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		// The click's own dialog and which values are ignored, and a fresh confirmation dialog is
		// built on each click.
		final androidx.appcompat.app.AlertDialog confirmDialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();
		confirmDialog.setTitle(R.string.are_you_sure_bm);
		confirmDialog.setMessage(activity.getResources().getString(R.string.confirm_clear_bm));
		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new app.browser.DialogClickListener(this, confirmDialog));
		confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogActionListener(3, confirmDialog));
		confirmDialog.show();
	}
}

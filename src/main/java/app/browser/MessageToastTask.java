/*
 * Runnable that shows a message in one of two ways. With alert set, it opens a dialog titled
 * "Alert" through AppUtils.showMessageDialog. Otherwise it shows a long toast with the message
 * parsed as HTML.
 */
package app.browser;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import app.ui.HtmlUtil;

public final class MessageToastTask implements Runnable
{
	public final boolean alert;
	public final Context context;
	public final String message;

	public MessageToastTask(final Context context, final String message, final boolean alert)
	{
		this.alert = alert;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run()
	{
		if (alert)
		{
			AppUtils.showMessageDialog(context, "Alert", message, true, false, false);
		}
		else
		{
			// Html.fromHtml with a flags argument exists only from API 24. Newer devices therefore
			// go through HtmlUtil.fromHtmlLegacy, and older ones use the single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				Toast.makeText(context, HtmlUtil.fromHtmlLegacy(message), Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(context, Html.fromHtml(message), Toast.LENGTH_LONG).show();
			}
		}
	}

}

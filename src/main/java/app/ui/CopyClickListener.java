/*
 * Copies the text of a TextView to the system clipboard under a fixed label and confirms with a
 * short toast, using the activity's instance field as the context. Mode 0 copies the text as the
 * view holds it. Every other mode first converts the text to a String and parses it as HTML, so
 * tags become formatting and entities are decoded.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterel.car.activity.VerifyPaidUserActivity;

public final class CopyClickListener
        implements View.OnClickListener {
    public final int mode;
    public final VerifyPaidUserActivity activity;
    public final TextView textView;

    public CopyClickListener(VerifyPaidUserActivity activity, TextView textView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Object clipboard = (activity.instance)
                        .getSystemService("clipboard");
                // The text is passed as the TextView holds it, with no HTML parsing.
                ClipData clipData = ClipData.newPlainText("Carmin", textView.getText());
                ((ClipboardManager) clipboard).setPrimaryClip(clipData);
                Toast.makeText(activity.instance, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // Copies the text with its HTML markup rendered
                ClipboardManager clipboard = (ClipboardManager) activity.instance.getSystemService("clipboard");
                // toString drops any spans before the HTML parse; for example, "a &amp; b" is
                // copied as "a & b".
                String text = textView.getText().toString();
                clipboard.setPrimaryClip(ClipData.newPlainText("Carmin",
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? HtmlUtil.fromHtmlLegacy(text)
                                : Html.fromHtml(text)));
                Toast.makeText(activity.instance, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}

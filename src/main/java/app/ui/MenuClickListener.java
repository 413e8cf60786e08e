/*
 * Runs one of four click actions chosen by kind: rating the app, copying the acceptance text,
 * composing a problem-report email, or recording click times for a ClickTimer. The first three
 * read views and the context from MainActivity. The ClickTimer constructor fixes kind to 3, so its
 * instances always take the timing branch.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.AppUtils;
import app.browser.TreeHelper;

import click.ClickTimer;

import com.zalterel.car.R;
import com.zalterel.car.activity.MainActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final Object activity ;
    public final int kind ;

    public MenuClickListener(MainActivity activity , int kind) {
        this.kind = kind ;
        this.activity = activity;
    }

    public MenuClickListener(ClickTimer timer, int i) {
        this.kind = 3 ;
        this.activity = timer;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: TreeHelper.rateApp(((MainActivity) this.activity).self);
                    break ;
            case 1: MainActivity mainActivity = (MainActivity) this.activity ;
                    ClipboardManager cb = (ClipboardManager) mainActivity.self.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The view text is parsed as HTML first, so any markup tags in it are
                    // interpreted rather than copied literally.
                    ClipData clip = ClipData.newPlainText("Carmin", Html.fromHtml(((TextView) mainActivity.findViewById(R.id.tv_accept_download)).getText().toString()));
                    cb.setPrimaryClip(clip);
                    Toast.makeText(mainActivity.self, "Copied to Clipboard",Toast.LENGTH_SHORT).show();
                    break ;
            case 2: MainActivity reportActivity = ((MainActivity) this.activity).self ;
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    // The type message/rfc822 limits the chooser to apps that handle email.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Carmin][Problem Report]");
                    // The lines are joined in this order: the device id; the text of the ad, API,
                    // version, app, installer and build-number views; the SKU view only for
                    // subscribers; then a blank line and the acceptance text.
                    String message = "Device Id: " + AppUtils.getDeviceUuid(reportActivity.self) + "\n" + ((TextView) reportActivity.findViewById(R.id.tv_ad_id)).getText() + "\n" + ((TextView) reportActivity.findViewById(R.id.tv_api_id)).getText() + "\n" + ((TextView) reportActivity.findViewById(R.id.tv_version_id)).getText() + "\n" + ((TextView) reportActivity.findViewById(R.id.tv_app_id)).getText() + "\n" + ((TextView) reportActivity.findViewById(R.id.tv_app_installer)).getText() + "\n" + ((TextView) reportActivity.findViewById(R.id.tv_app_build_number)).getText() + ((AppUtils.isSubscribed(reportActivity)) ? "\n" + ((TextView) reportActivity.findViewById(R.id.tv_sku_id)).getText() : "") + "\n\n" + ((TextView) reportActivity.findViewById(R.id.tv_accept_download)).getText();
                    emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                    reportActivity.self.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    break ;
            default: ClickTimer timer = (ClickTimer) this.activity ;
                    // The old last click becomes the previous one before the new time is taken, so
                    // after two or more clicks the fields hold the two most recent times, older
                    // first.
                    timer.previousClickTime = timer.lastClickTime;
                    timer.lastClickTime = System.currentTimeMillis();
        }
    }
}

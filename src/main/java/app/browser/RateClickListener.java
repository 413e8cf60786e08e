package app.browser;

import android.content.Intent;
import android.view.View;

/**
 * About dialog buttons: kind 0 shares the app's store link, kind 1 rates the app on the store and
 * remembers it ("ratealready", which hides the rate button next time).
 */
public final class RateClickListener implements View.OnClickListener {

    public final AboutDialog dialog;
    public final String packageName;
    public final int kind;

    public RateClickListener(AboutDialog dialog, String packageName, int kind) {
        this.dialog = dialog;
        this.packageName = packageName;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.packageName);
                this.dialog.getContext().startActivity(Intent.createChooser(shareIntent, "Share via"));
                return;
            default:
                AppUtils.getPrefs(this.dialog.getContext()).edit().putBoolean("ratealready", true).commit();
                TreeHelper.rateApp(this.dialog.getContext());
        }
    }
}

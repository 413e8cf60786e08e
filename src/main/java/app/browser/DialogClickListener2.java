/*
 * Handles taps in the about dialog, choosing an action by the code passed in. The codes open the
 * store subscription page, run two hidden seven-tap actions, compose a feedback email, rate the
 * app, open a feedback form, or by default open SubscriptionActivity. Each instance holds one code
 * and its dialog, and the two tap actions share the dialog's clickCount.
 */
package app.browser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalterel.car.activity.SubscriptionActivity;
import com.zalterel.car.activity.VerifyPaidUserActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DialogClickListener2 implements View.OnClickListener {

    public final int action;
    public final AboutDialog owner;

    public DialogClickListener2(AboutDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AboutDialog dialog;
        switch(this.action) {
            case 0:
                dialog = this.owner;
                dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                return;
            case 1:
                dialog = this.owner;
                // The pre-increment is tested against exactly 7, so the seventh shared tap opens
                // VerifyPaidUserActivity and later taps do not, because nothing here resets the
                // count.
                if (++dialog.clickCount == 7) {
                    Intent verifyIntent = new Intent(dialog.getContext(), VerifyPaidUserActivity.class);
                    dialog.getContext().startActivity(verifyIntent);
                }

                return;
            case 2:
                dialog = this.owner;
                if (++dialog.clickCount == 7) {
                    // The server-verified, converted and retry preferences are removed first. Then
                    // local tables and settings are cleared, the subscription flag is dropped and
                    // the app restarts; clearSubscriptionFlag can itself restart when the flag was
                    // set.
                    AppUtils.getPrefs(dialog.getContext()).edit().remove("subscription-expired-verifed-by-server").commit();
                    AppUtils.getPrefs(dialog.getContext()).edit().remove("is-convert-paid-user").commit();
                    AppUtils.getPrefs(dialog.getContext()).edit().remove("try-verify-paid-user-count").commit();
                    AppUtils.clearLocalData(dialog.getContext());
                    AppUtils.resetUserData(dialog.getContext());
                    AppUtils.clearSubscriptionFlag(dialog.getContext());
                    TreeHelper.restartApp(dialog.getContext());
                }

                return;
            case 3:
                Intent emailIntent = new Intent("android.intent.action.SEND");
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@support.example"});
                emailIntent.setType("message/rfc822");
                // The subject carries the current date formatted as yyyy.MM.dd between fixed
                // bracketed tags.
                emailIntent.putExtra("android.intent.extra.SUBJECT", "[Carmin]" + "[" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis())) + "][Feedback]");
                this.owner.getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
                return;
            case 4:
                TreeHelper.rateApp(this.owner.getContext());
                return;
            case 5:
                Intent formIntent = new Intent("android.intent.action.VIEW");
                formIntent.setData(Uri.parse("https://forms.example/feedback"));
                this.owner.getContext().startActivity(formIntent);
                return;
            // Every other code, including 6 from the upgrade link, lands here.
            default:
                Intent subscriptionIntent = new Intent(this.owner.getContext(), SubscriptionActivity.class);
                this.owner.getContext().startActivity(subscriptionIntent);
        }
    }
}

/*
 * Routes link clicks from a player WebView by mode. Mode 0 sends youtube.com links to an external
 * VIEW intent and loads other links in place. Any other mode sends every link out through a weakly
 * held Activity. In mode 0 the page start and finish callbacks skip the superclass. The caller
 * must set target to match the mode before any link is followed.
 */
package app.youtube;

import logging.AnalyticsLogger;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public final class PlayerWebViewClient extends WebViewClient {
    // A Context in mode 0, otherwise a WeakReference to an Activity
    public Object target;
    public final int mode;

    public PlayerWebViewClient(final int mode) {
        this.mode = mode;
    }

    private void handlePageUrl(final WebView webView, final String string) {
    }

    private void handlePageStart(final WebView webView, final String string, final Bitmap bitmap) {
    }

    @Override
    public void onPageFinished(final WebView webView, final String s) {
        switch (mode) {
            case 0:
                break;
            default:
                super.onPageFinished(webView, s);
                AnalyticsLogger.log("onPageFinished()");
                break;
        }
    }

    @Override
    public void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        switch (mode) {
            case 0:
                break;
            default:
                super.onPageStarted(webView, s, bitmap);
                break;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        switch (mode) {
            case 0:
                if (s.contains("youtube.com")) {
                    ((Context) target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                    return true;
                }
                webView.loadUrl(s);
                return true;
            default:
                try {
                    // The WeakReference lets the Activity be collected. If it is gone, the link is
                    // dropped but still reported as handled, and failures such as
                    // ActivityNotFoundException are caught and also return true.
                    final Activity activity = (Activity) ((WeakReference<Activity>) target).get();
                    if (activity != null) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                        return true;
                    }
                    return true;
                } catch (RuntimeException ex) {
                    return true;
                }
        }
    }
}

/*
 * Plays one video in a WebView-based YoutubePlayerView. onCreate reads a DocumentDto from the
 * intent extra and passes its docUrl as the video id to loadVideo. loadVideo fills an HTML player
 * template from a raw resource, loads it and sizes the view; a failure there restarts the app with
 * a message. Non-subscribers also get an interstitial ad request, and back shows the ad if the
 * field holds one. Pause and destroy are passed on to the player.
 */
package com.zalterel.car.activity;

import app.pagetransform.StylePageTransformer;

import app.ui.ActionClickListener;
import app.ui.InterstitialLoadCallback;

import R.SettingDto;

import app.browser.AppUtils;
import app.browser.TreeHelper;

import app.youtube.LongClickBlocker;
import app.youtube.PlayerWebViewClient;

import document.DocumentDto;

import logging.AnalyticsLogger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.lang3.StringUtils;

public class VideoViewActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The setting row is looked up by name in onCreate and may be null when no such row exists.
     */
    public SettingDto apiKeyConfig;
    public InterstitialAd interstitialAd;
    public YoutubePlayerView player;

    @Override
    public final void onBackPressed() {
        // The extra is dropped so the intent no longer carries the document, and a held ad is
        // shown before the activity finishes.
        getIntent().removeExtra("extraObj");
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.show(this);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TreeHelper.applyFullscreenMode(this);
        setContentView((int) R.layout.activity_youtube_view);
        Context baseContext = getBaseContext();
        this.player = (YoutubePlayerView) findViewById(R.id.player_view);
        this.apiKeyConfig = AppDatabase.getInstance(this).getSettingDao().getSettingByName("client-youtube-api-key");
        // A missing extra makes documentDto null, so the docUrl read throws inside the try and
        // leads to the restart path.
        DocumentDto documentDto = (DocumentDto) getIntent().getSerializableExtra("extraObj");
        this.player.removeAllViews();
        try {
            SettingDto settingDto = this.apiKeyConfig;
            if (settingDto == null || StringUtils.isEmpty(settingDto.value)) {
                // The stored key is read but the player does not take it
                AppUtils.getPrefs(baseContext).getString("youtube-API-Key", "");
                loadVideo(documentDto.docUrl, this.player);
            } else {
                String apiKey = this.apiKeyConfig.value;
                loadVideo(documentDto.docUrl, this.player);
            }
        } catch (Exception e) {
            // Any error from loading goes to TreeHelper.restartAppDelayed, with the exception
            // message appended to the text.
            TreeHelper.restartAppDelayed(this, "Try to play video failed\n" + e.getMessage(), true, true);
        }
        // Subscribers make no ad request.
        if (!AppUtils.isSubscribed(baseContext)) {
            AdRequest.Builder builder = new AdRequest.Builder();
            InterstitialAd.load(this, getString(R.string.admob_interstitial), builder.build(), new InterstitialLoadCallback(this, 1));
        }
        ((FloatingActionButton) findViewById(R.id.fab_play)).setOnClickListener(new ActionClickListener(0, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released after the framework's own teardown; this relies on onCreate
        // having set the player field.
        this.player.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        WebView view = this.player;
        AnalyticsLogger.log("pause");
        // Asks the loaded page to run its onVideoPause function whenever the activity pauses.
        view.loadUrl("javascript:onVideoPause()");
    }

    /**
     * The method uses only its arguments: the video id replaces [VIDEO_ID] in the template, and
     * the view is configured, loaded and resized in place.
     */
    public static void loadVideo(String videoId, YoutubePlayerView youtubePlayerView) {
        StylePageTransformer transformer = new StylePageTransformer(1);
        WebSettings settings = youtubePlayerView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(2);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        youtubePlayerView.s = transformer;
        youtubePlayerView.setLayerType(0, null);
        youtubePlayerView.measure(0, 0);
        youtubePlayerView.addJavascriptInterface(youtubePlayerView.b, "QualsonInterface");
        youtubePlayerView.setLongClickable(true);
        youtubePlayerView.setWebChromeClient(new WebChromeClient());
        PlayerWebViewClient playerWebViewClient = new PlayerWebViewClient(0);
        Context context = (Context) (playerWebViewClient.target = youtubePlayerView.u);
        youtubePlayerView.setWebViewClient(playerWebViewClient);
        youtubePlayerView.setOnLongClickListener(new LongClickBlocker());
        // The html stays empty if the resource cannot be read, and then an empty page is loaded
        // below.
        String html = "";
        try {
            InputStream stream = youtubePlayerView.getResources().openRawResource(R.raw.iframeplayer);
            if (stream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(stream, "utf-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder builder = new StringBuilder("");
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine strips line endings, so each line gets "\n" added back to keep the
                    // template's layout.
                    builder.append(line + "\n");
                }
                stream.close();
                // Each placeholder is replaced by a fixed value, for example [AUTO_PLAY] becomes
                // "0", [CONTROLS] "1", [AUDIO_VOLUME] "100" and [CC_LANG_PREF] "en". Only the
                // video id and the background colour come from the caller and the view.
                html = builder.toString().replace("[VIDEO_ID]", videoId).replace("[BG_COLOR]", youtubePlayerView.t).replace("[AUTO_PLAY]", String.valueOf(0)).replace("[AUTO_HIDE]", String.valueOf(1)).replace("[REL]", String.valueOf(0)).replace("[SHOW_INFO]", String.valueOf(0)).replace("[ENABLE_JS_API]", String.valueOf(1)).replace("[DISABLE_KB]", String.valueOf(1)).replace("[CC_LANG_PREF]", "en").replace("[CONTROLS]", String.valueOf(1)).replace("[AUDIO_VOLUME]", String.valueOf(100)).replace("[PLAYBACK_QUALITY]", "default");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // loadDataWithBaseURL gives the inline HTML the youtube.com origin for resolving relative
        // URLs and for same-origin checks.
        youtubePlayerView.loadDataWithBaseURL("http://www.youtube.com", html, "text/html", "utf-8", (String) null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams layoutParams = youtubePlayerView.getLayoutParams();
        StringBuilder methodName = new StringBuilder("playFullscreen");
        // The height is 0.5625 of the screen width, so a 1080 px wide screen gives 607.5,
        // truncated to 607.
        int height = (int) (((double) displayMetrics.widthPixels) * 0.5625d);
        layoutParams.height = height;
        AnalyticsLogger.log(methodName.toString());
        // The page's playFullscreen function is then called with the screen size, for example
        // javascript:playFullscreen(1080, 2340).
        youtubePlayerView.loadUrl("javascript:" + "playFullscreen" + "(" + displayMetrics.widthPixels + ", " + displayMetrics.heightPixels + ")");
    }
}

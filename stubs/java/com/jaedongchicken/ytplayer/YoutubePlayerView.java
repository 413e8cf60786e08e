// Stand-in for ytplayer (com.jaedongchicken:ytplayer), not served here: the player WebView, joined
// to the library's own bridge code that the app holds in app.youtube. Its fields keep the names
// the app reads: b the JavaScript bridge (registered by the app as "QualsonInterface"), s the
// listener, t the page background colour, u the Activity context, v whether playback times go
// through the bridge's handler. The app loads the player page itself (VideoViewActivity.loadVideo).
package com.jaedongchicken.ytplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import app.youtube.PlayerBridge;
import app.youtube.PlayerWebViewClient;

public class YoutubePlayerView extends WebView {
    public final PlayerBridge b;
    public YouTubeListener s;
    public String t = "#000000";
    public Context u;
    public boolean v;

    public YoutubePlayerView(Context context) {
        super(context);
        b = new PlayerBridge(this);
        init(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new PlayerBridge(this);
        init(context);
    }

    private void init(Context context) {
        u = context;
        // Links the page opens go out to the Activity (the client's mode other than 0).
        PlayerWebViewClient client = new PlayerWebViewClient(1);
        client.target = new WeakReference<Activity>((Activity) context);
        setWebViewClient(client);
    }

    /** The player's event listener; the app's listener (StylePageTransformer kind 1) takes no events. */
    public interface YouTubeListener {
    }
}

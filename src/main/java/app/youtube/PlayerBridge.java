/*
 * Receives callbacks from JavaScript in a WebView player page, each through a @JavascriptInterface
 * method that takes a string. Most handlers only log the value and check player.s. currentSeconds
 * parses the time and, when player.v is set, posts it as a Float to a TimeHandler. That handler
 * runs it on the Looper of the thread that built this bridge.
 */
package app.youtube;

import logging.AnalyticsLogger;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

public final class PlayerBridge {
    public final TimeHandler handler;
    public final YoutubePlayerView player;



    public PlayerBridge(YoutubePlayerView youtubePlayerView) {
        this.player = youtubePlayerView;
        // The Handler is created here so it binds to the constructing thread's Looper. Its no-arg
        // constructor needs that thread to have one.
        handler = new TimeHandler(this);
    }

    @JavascriptInterface
    public void currentSeconds( String seconds) {
        if (this.player.s != null) {
            // Parsing only happens when player.s is set, and a non-numeric string such as "abc"
            // throws NumberFormatException.
            float parseFloat =  Float.parseFloat(seconds);
            if (this.player.v) {
                Message message = new Message();
                // The value is autoboxed to Float, and TimeHandler.handleMessage casts obj back to
                // Float.
                message.obj =  parseFloat;
                this.handler.sendMessage(message);
                return;
            }
            this.player.s.getClass();
        }
    }

    @JavascriptInterface
    public void duration(String duration) {
        AnalyticsLogger.log("duration -> " + duration);
        if (this.player.s != null) {
            // The parsed value is discarded, but malformed input still throws
            // NumberFormatException.
            Double.parseDouble(duration);
            this.player.s.getClass();
        }
    }

    @JavascriptInterface
    public void logs(String logs) {
        AnalyticsLogger.log("logs(" + logs + ")");
        if (this.player.s != null) {
            this.player.s.getClass();
        }
    }

    @JavascriptInterface
    public void onApiChange(String onApiChange) {
        AnalyticsLogger.log("onApiChange(" + onApiChange + ")");
        if (this.player.s != null) {
            this.player.s.getClass();
        }
    }

    @JavascriptInterface
    public void onError(String onError) {
        // Errors go to Log.e under the tag YTPlayer, not through AnalyticsLogger.log.
        Log.e("YTPlayer", AnalyticsLogger.format("onError(" + onError + ")"));
        if (this.player.s != null) {
            this.player.s.getClass();
        }
    }

    @JavascriptInterface
    public void onPlaybackQualityChange(String quality) {
        AnalyticsLogger.log("onPlaybackQualityChange(" + quality + ")");
        if (this.player.s != null) {
            this.player.s.getClass();
        }
    }

    @JavascriptInterface
    public void onPlaybackRateChange(String onPlaybackRateChange) {
        AnalyticsLogger.log("onPlaybackRateChange(" + onPlaybackRateChange + ")");
        if (this.player.s != null) {
            this.player.s.getClass();
        }
    }

    @JavascriptInterface
    public void onReady(String onReady) {
        AnalyticsLogger.log("onReady(" + onReady + ")");
        if (this.player.s != null) {
            this.player.s.getClass();
        }
    }

    @JavascriptInterface
    public void onStateChange(String state) {
        AnalyticsLogger.log("onStateChange(" + state + ")");
        if (this.player.s != null) {
            // States are matched case-insensitively, so "playing" selects the PLAYING branch. An
            // unlisted state matches no branch.
            if ("UNSTARTED".equalsIgnoreCase(state)) {
                this.player.s.getClass();
            } else if ("ENDED".equalsIgnoreCase(state)) {
                this.player.s.getClass();
            } else if ("PLAYING".equalsIgnoreCase(state)) {
                this.player.s.getClass();
            } else if ("PAUSED".equalsIgnoreCase(state)) {
                this.player.s.getClass();
            } else if ("BUFFERING".equalsIgnoreCase(state)) {
                this.player.s.getClass();
            } else if ("CUED".equalsIgnoreCase(state)) {
                this.player.s.getClass();
            }
        }
    }
}

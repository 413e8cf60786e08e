/*
 * Handles the Float times that PlayerBridge.currentSeconds posts, then reads the player's
 * listener.
 */
package app.youtube;

import android.os.Handler;
import android.os.Message;
import app.pagetransform.StylePageTransformer;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

public final class TimeHandler extends Handler {
    public final PlayerBridge owner;

    public TimeHandler(PlayerBridge  playerBridge) {
        owner = playerBridge;
    }

    /**
     * obj must be a Float, as currentSeconds sends; a null obj or another type throws.
     */
    @Override
    public void handleMessage(Message message) {
        ((Float) message.obj).floatValue();
        YoutubePlayerView.YouTubeListener listener = owner.player.s;
        if (listener != null) {
            listener.getClass();
        }
    }
}

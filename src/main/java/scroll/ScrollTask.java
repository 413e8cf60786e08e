package scroll;

import android.widget.TextView;

import app.ui.TaskRunnable;

/**
 * Posted to the main looper by TaskRunnable kind 3 with the public IP: shows it in the
 * TaskRunnable's TextView (MainActivity's tv_ad_id).
 */
public final class ScrollTask implements Runnable {
    public final TaskRunnable task;
    public final String ip;

    public ScrollTask(TaskRunnable task, int kind, String ip) {
        this.task = task;
        this.ip = ip;
    }

    @Override
    public final void run() {
        ((TextView) this.task.target).setText("IP: " + this.ip);
    }
}

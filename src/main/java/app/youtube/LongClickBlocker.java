/*
 * Reports every long click as consumed by returning true.
 */
package app.youtube;

import android.view.View;

public final class LongClickBlocker implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

/*
 * Holds the icon, title, date and size views of one file-list row; the fields start null, and
 * FileListAdapter assigns them right after inflation.
 */
package app.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView dateView, sizeView;

    public ItemViewHolder(View view) {
      super(view);
    }

}

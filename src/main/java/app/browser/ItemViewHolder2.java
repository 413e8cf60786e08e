/*
 * Caches a bookmark row's name and date TextViews, kept as the row's view tag.
 */
package app.browser;

import android.widget.TextView;

public final class ItemViewHolder2 {
    public TextView nameView;
    public TextView dateView;
}

/*
 * Holder for one document card; its six view fields start null and are assigned by
 * DocumentAdapter.onCreateViewHolder right after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DocumentViewHolder
        extends RecyclerView.ViewHolder {
    public TextView labelView;
    public TextView captionView;
    public ImageView iconView;
    public TextView titleView;
    public TextView sizeView;
    public TextView dateView;

    public DocumentViewHolder(View itemView) {
        super(itemView);
    }
}

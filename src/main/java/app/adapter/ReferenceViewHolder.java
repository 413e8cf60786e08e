/*
 * Holder for a category row; its four view fields are filled by
 * ReferenceAdapter.onCreateViewHolder, not by this constructor.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReferenceViewHolder
        extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView checkView;
    public TextView titleView;
    public TextView descriptionView;

    public ReferenceViewHolder(View itemView) {
        super(itemView);
    }
}

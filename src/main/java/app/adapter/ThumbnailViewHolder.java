/*
 * Holder for a thumbnail cell with a title; it resolves both its image and title views from the
 * layout once at construction and keeps them in final fields.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.car.R;

public final class ThumbnailViewHolder
        extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView imageView;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.thumbnail_image);
        this.titleView = itemView.findViewById(R.id.thumbnail_title);
    }
}

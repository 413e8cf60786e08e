/*
 * A plain holder for the title, description, thumbnail and marker views that VideoListAdapter
 * assigns right after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView descriptionView;
    public ImageView thumbView;
    public TextView selectedView;

    public VideoViewHolder(View view) {
        super(view);
    }
}

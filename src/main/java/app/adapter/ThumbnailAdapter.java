/*
 * Shows makers as a grid of icons, downloading each icon on bind and routing taps to an
 * ItemClickListener through MultiActionClickListener with action code 4. Items and context are
 * fixed at construction. The listener is read at bind time, so it must be assigned before cells
 * bind for their taps to reach it.
 */
package app.adapter;

import app.browse.ItemClickListener;
import app.browser.ImageDownloadTask;
import app.browser.TreeHelper;
import app.ui.MultiActionClickListener;

import maker.Maker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.car.R;

import java.util.ArrayList;

public final class ThumbnailAdapter
        extends RecyclerView.Adapter {
    public final ArrayList items;
    public final Context context;
    public View itemView;
    public ItemClickListener listener;

    public ThumbnailAdapter(ArrayList items, Context context) {
        this.items = items;
        new ArrayList();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return TreeHelper.safeSize(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder image = (ImageViewHolder) holder;
        Maker maker = (Maker) items.get(position);
        new ImageDownloadTask(this.context, image.imageView)
                .execute(new String[]{maker.id, maker.iconUrl});
        Maker clickedMaker = (Maker) items.get(position);
        // Captured per bind, so a cell bound before listener was set keeps a null listener until
        // it is bound again.
        ItemClickListener itemClickListener = listener;
        MultiActionClickListener clickListener = new MultiActionClickListener(itemClickListener, clickedMaker, 4, false);
        image.itemView.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_grid_thumbnail, parent, false);
        this.itemView = itemView;
        // Cells use ImageViewHolder, which onBindViewHolder casts to.
        return new ImageViewHolder(itemView);
    }
}

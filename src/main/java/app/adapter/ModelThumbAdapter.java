/*
 * Binds ModelDto items to single_thumb_item tiles, each with a title, a downloaded image and a
 * click listener taken from the item. The tile whose id matches the session's "model" filter gets
 * the marked hex background. Unlike the row adapters, these holders stay recyclable, so each bind
 * overwrites every view state it sets: title, background, image task and listener.
 */
package app.adapter;

import app.browse.ItemClickListener;
import app.browser.FilterViewModel;
import app.browser.ImageDownloadTask;
import app.browser.TreeHelper;
import app.model.ModelDto;
import app.ui.MultiActionClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.car.R;

import java.util.ArrayList;
import java.util.Map;

public final class ModelThumbAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public View lastView;
    /**
     * Read at each bind rather than stored in the tiles, so it must be set before rows bind; a
     * tile bound while it is null gets a listener built with null.
     */
    public ItemClickListener clickListener;
    public final Context context;
    public final FilterViewModel session;

    public ModelThumbAdapter(ArrayList arrayList, Context context, FilterViewModel filterViewModel) {
        this.items = arrayList;
        this.context = context;
        this.session = filterViewModel;
    }

    @Override
    public final int getItemCount() {
        return TreeHelper.safeSize(this.items);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the constructor's context rather than the parent's; lastView keeps only
        // the most recently inflated tile.
        this.lastView = LayoutInflater.from(this.context).inflate(R.layout.single_thumb_item, viewGroup, false);
        return new ThumbnailViewHolder(this.lastView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ModelDto modelDto = (ModelDto) this.items.get(i);
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        thumbnailViewHolder.titleView.setText(modelDto.name);
        String id = this.session.filters.getValue() != null ? (String) ((Map) this.session.filters.getValue()).get("model") : null;
        String id2 = modelDto.id;
        // Example: with filters {"model": "m2"}, tile "m2" gets my_hex_marked and every other tile
        // gets my_hex.
        if (id2.equals(id)) {
            thumbnailViewHolder.titleView.setBackgroundResource(R.drawable.my_hex_marked);
        } else {
            thumbnailViewHolder.titleView.setBackgroundResource(R.drawable.my_hex);
        }
        new ImageDownloadTask(this.context, thumbnailViewHolder.imageView).execute(new String[]{id2, modelDto.iconUrl});
        thumbnailViewHolder.itemView.setOnClickListener(new MultiActionClickListener(this.clickListener, (ModelDto) this.items.get(i), 6, false));
    }
}

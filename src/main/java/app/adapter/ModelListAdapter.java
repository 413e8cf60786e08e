/*
 * Binds a list of ModelDto into rows built from row_theme_list, each showing a name, an HTML
 * description, a downloaded icon and a marker on the row whose id equals the "model" entry of the
 * session's filter map. The fields are public and there is no constructor, so the caller must set
 * items, context and session before RecyclerView first asks for a count or a row.
 * onCreateViewHolder looks up each row's views once, and onBindViewHolder refills them on every
 * bind and attaches a MultiActionClickListener carrying this adapter, the item, its position and
 * code 7.
 */
package app.adapter;

import app.ui.HtmlUtil;

import app.browser.FilterViewModel;
import app.browser.ImageDownloadTask;
import app.browser.TreeHelper;
import app.model.ModelDto;
import app.ui.MultiActionClickListener;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalterel.car.R;

import java.util.ArrayList;
import java.util.Map;

public final class ModelListAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public View rootView;
    public Context context;
    public ViewPager viewPager;
    public int pageIndex;
    public FilterViewModel session;

    @Override
    public final int getItemCount() {
        return TreeHelper.safeSize(this.items);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ModelViewHolder viewHolder = (ModelViewHolder) holder;
        // Keeps the holder out of RecyclerView's recycle pool, so these views are not rebound to
        // another position; the image task started below keeps this holder's thumbView.
        viewHolder.setIsRecyclable(false);
        ModelDto modelDto = (ModelDto) this.items.get(i);
        TextView textView = viewHolder.titleView;
        String name = modelDto.name;
        textView.setText(name);
        String id = this.session.filters.getValue() != null ? (String) ((Map) this.session.filters.getValue()).get("model") : null;
        String id2 = modelDto.id;
        // Example: with filters {"model": "m7"}, only the row with id "m7" shows the marker;
        // INVISIBLE hides the marker on the other rows but keeps its space.
        if (id2.equals(id)) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            viewHolder.descriptionView.setText(HtmlUtil.fromHtmlCompact(modelDto.description));
        } else {
            viewHolder.descriptionView.setText(Html.fromHtml(modelDto.description));
        }
        new ImageDownloadTask(this.context, viewHolder.thumbView).execute(new String[]{id2, modelDto.iconUrl});
        viewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, modelDto, i, 7));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_theme_list, viewGroup, false);
        ModelViewHolder viewHolder = new ModelViewHolder(this.rootView);
        viewHolder.titleView = this.rootView.findViewById(R.id.theme_title);
        viewHolder.descriptionView = this.rootView.findViewById(R.id.theme_description);
        viewHolder.thumbView = this.rootView.findViewById(R.id.theme_thumbnail);
        viewHolder.selectedView = this.rootView.findViewById(R.id.compatIndicator);
        return viewHolder;
    }
}

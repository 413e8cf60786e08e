/*
 * Binds BrandDto items into row_reference_list rows, each showing a name, an HTML description, a
 * downloaded icon and a marker on the row whose id equals the "reference" filter entry. The
 * filters are read from the session again on every bind, so after the selection changes a row's
 * marker only updates when that row is rebound. Clicks go to a MultiActionClickListener built with
 * this adapter, the item, its position and code 8.
 */
package app.adapter;

import app.ui.HtmlUtil;

import app.browser.FilterViewModel;
import app.browser.ImageDownloadTask;
import app.browser.TreeHelper;
import app.brand.BrandDto;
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

public final class ReferenceListAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public View rootView;
    public Context context;
    public ViewPager viewPager;
    public int pageIndex;
    public FilterViewModel session;

    /**
     * The Integer pageIndex is unboxed on assignment, so a null value throws NullPointerException.
     */
    public ReferenceListAdapter(ArrayList items, Context context, FilterViewModel session, ViewPager viewPager, Integer pageIndex) {
        this.items = items;
        this.context = context;
        this.session = session;
        this.viewPager = viewPager;
        this.pageIndex = pageIndex;
    }

    @Override
    public final int getItemCount() {
        return TreeHelper.safeSize(this.items);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ReferenceViewHolder2 viewHolder = (ReferenceViewHolder2) holder;
        // Keeps the holder out of the recycle pool, so its views stay with this position; the
        // image task below keeps a reference to thumbView.
        viewHolder.setIsRecyclable(false);
        BrandDto brandDto = (BrandDto) this.items.get(i);
        TextView textView = viewHolder.titleView;
        String name = brandDto.name;
        textView.setText(name);
        String id = this.session.filters.getValue() != null ? (String) ((Map) this.session.filters.getValue()).get("reference") : null;
        String id2 = brandDto.id;
        // Example: with filters {"reference": "b2"}, the row with id "b2" shows the marker and the
        // row with id "b5" hides it; a null brandDto.id throws here.
        if (id2.equals(id)) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            viewHolder.descriptionView.setText(HtmlUtil.fromHtmlCompact(brandDto.description));
        } else {
            viewHolder.descriptionView.setText(Html.fromHtml(brandDto.description));
        }
        new ImageDownloadTask(this.context, viewHolder.thumbView).execute(new String[]{id2, brandDto.iconUrl});
        viewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, brandDto, i, 8));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // rootView is overwritten on each call, so it only holds the last inflated row; the
        // findViewById lookups run once per holder, not once per bind.
        this.rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_reference_list, viewGroup, false);
        ReferenceViewHolder2 viewHolder = new ReferenceViewHolder2(this.rootView);
        viewHolder.titleView = this.rootView.findViewById(R.id.ref_title);
        viewHolder.descriptionView = this.rootView.findViewById(R.id.ref_description);
        viewHolder.thumbView = this.rootView.findViewById(R.id.ref_thumbnail);
        viewHolder.selectedView = this.rootView.findViewById(R.id.compatIndicator);
        return viewHolder;
    }
}

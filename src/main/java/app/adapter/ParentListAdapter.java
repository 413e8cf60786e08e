/*
 * Binds YearDto items into row_parent_list rows, each showing the label as the title, an HTML
 * description, a downloaded icon and a marker on the row whose id equals the "parentId" filter
 * entry. The constructor takes the list, context, session, pager and page index.
 * onCreateViewHolder looks up each row's views once, and onBindViewHolder refills them and
 * attaches a MultiActionClickListener carrying this adapter, the item, its position and code 10.
 */
package app.adapter;

import app.ui.HtmlUtil;

import app.browser.FilterViewModel;
import app.browser.ImageDownloadTask;
import app.browser.TreeHelper;
import app.models.parent.YearDto;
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

public final class ParentListAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public View rootView;
    public Context context;
    public ViewPager viewPager;
    public int pageIndex;
    public FilterViewModel session;

    /**
     * pageIndex is auto-unboxed on assignment, so passing a null Integer throws
     * NullPointerException.
     */
    public ParentListAdapter(ArrayList items, Context context, FilterViewModel session, ViewPager viewPager, Integer pageIndex) {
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
        ParentViewHolder viewHolder = (ParentViewHolder) holder;
        viewHolder.setIsRecyclable(false);
        YearDto yearDto = (YearDto) this.items.get(i);
        TextView textView = viewHolder.titleView;
        String label = yearDto.label;
        textView.setText(label);
        // A missing filter map or key gives null here, which no id equals, so every row is
        // unmarked; yearDto.id itself must not be null, because equals is called on it.
        String id = this.session.filters.getValue() != null ? (String) ((Map) this.session.filters.getValue()).get("parentId") : null;
        String id2 = yearDto.id;
        if (id2.equals(id)) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
        }
        // Below API 24 only the single-argument Html.fromHtml exists, so older systems take the
        // else branch and newer ones go through HtmlUtil.
        if (Build.VERSION.SDK_INT >= 24) {
            viewHolder.descriptionView.setText(HtmlUtil.fromHtmlCompact(yearDto.description));
        } else {
            viewHolder.descriptionView.setText(Html.fromHtml(yearDto.description));
        }
        new ImageDownloadTask(this.context, viewHolder.thumbView).execute(new String[]{id2, yearDto.iconUrl});
        viewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, yearDto, i, 10));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        this.rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_parent_list, viewGroup, false);
        ParentViewHolder viewHolder = new ParentViewHolder(this.rootView);
        viewHolder.titleView = this.rootView.findViewById(R.id.parent_title);
        viewHolder.descriptionView = this.rootView.findViewById(R.id.parent_description);
        viewHolder.thumbView = this.rootView.findViewById(R.id.parent_thumbnail);
        viewHolder.selectedView = this.rootView.findViewById(R.id.compatIndicator);
        return viewHolder;
    }
}

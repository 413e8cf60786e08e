/*
 * Binds category records to list rows with a label, an HTML description, a fixed reference icon
 * and a check mark on the category whose id matches the "parentId" filter. Like the maker list, it
 * reads the shared FilterViewModel on each bind, so session must be set before the first bind, and
 * it marks every holder non-recyclable. Taps go to MultiActionClickListener with the category, its
 * position and action code 2.
 */
package app.adapter;

import app.browser.FilterViewModel;
import app.browser.TreeHelper;
import app.db.category.CategoryDto;
import app.ui.HtmlUtil;
import app.ui.MultiActionClickListener;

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

public final class ReferenceAdapter
        extends RecyclerView.Adapter {
    public FilterViewModel session;
    public ArrayList items;
    public int viewType;
    public View itemView;
    public ViewPager pager;

    @Override
    public int getItemCount() {
        return TreeHelper.safeSize(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReferenceViewHolder viewHolder = (ReferenceViewHolder) holder;
        viewHolder.setIsRecyclable (false);
        CategoryDto category = (CategoryDto) items.get(position);
        ((TextView) viewHolder.titleView).setText (category.label);
        FilterViewModel model = this.session;
        // With no filter map set, parentId is null and no row is checked; a category whose own id
        // is null would throw at the equals call.
        String parentId = model.filters.getValue() != null ? (String) ((Map) model
                .filters.getValue()).get("parentId") : null;
        if (category.id.equals(parentId)) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkView.setVisibility(View.INVISIBLE);
        }

        // Compact mode, on API 24 and above, separates block elements by single line breaks;
        // earlier versions use the single-argument parser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.descriptionView.setText (HtmlUtil.fromHtmlCompact (category.description));
        } else {
            viewHolder.descriptionView.setText (Html.fromHtml (category.description));
        }

        viewHolder.iconView.setImageResource (R.drawable.ic_reference);
        viewHolder.itemView.setOnClickListener (new MultiActionClickListener(this, category, position, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from (parent.getContext())
                .inflate (R.layout.item_list_reference, parent, false);
        this.itemView = itemView;
        ReferenceViewHolder viewHolder = new ReferenceViewHolder (itemView);
        ((ReferenceViewHolder) viewHolder).titleView = itemView.findViewById (R.id.reference_title);
        ((ReferenceViewHolder) viewHolder).descriptionView = itemView.findViewById (R.id.reference_description);
        ((ReferenceViewHolder) viewHolder).iconView = itemView.findViewById (R.id.reference_icon);
        ((ReferenceViewHolder) viewHolder).checkView = itemView.findViewById (R.id.check);
        return viewHolder;
    }
}

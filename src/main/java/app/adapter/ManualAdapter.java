/*
 * Binds maker records to list rows, each showing a name, an HTML description, a downloaded icon
 * and a check mark for the maker currently selected in the shared filter state. The caller sets
 * items, context and session before binding, since all three are read on every bind. Each bind
 * starts an ImageDownloadTask for the row's icon and attaches a click listener with action code 5.
 */
package app.adapter;

import app.browser.FilterViewModel;
import app.browser.ImageDownloadTask;
import app.browser.TreeHelper;
import app.ui.HtmlUtil;
import app.ui.MultiActionClickListener;

import maker.Maker;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalterel.car.R;

import java.util.ArrayList;
import java.util.Map;

public final class ManualAdapter
        extends RecyclerView.Adapter {
    public FilterViewModel session;
    public View itemView;
    public ArrayList items;
    public Context context;
    public int mode;
    public ViewPager pager;

    @Override
    public int getItemCount() {
        return TreeHelper.safeSize(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ManualViewHolder viewHolder = (ManualViewHolder) holder;
        viewHolder.setIsRecyclable(false);
        Maker entity = (Maker) items.get(position);
        viewHolder.titleView.setText(entity.name);
        FilterViewModel model = this.session;
        // The selected maker comes from the "maker" entry of the filters map; when no map is set,
        // makerId is null, equals returns false and every row hides its check.
        String makerId = model.filters.getValue() != null ? (String) ((Map) model
                .filters.getValue()).get("maker") : null;
        if (entity.id.equals(makerId)) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check's space, so rows stay aligned whether
            // selected or not.
            viewHolder.checkView.setVisibility(View.INVISIBLE);
        }
        // The two-argument fromHtml exists only from API 24, so older devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.descriptionView.setText(HtmlUtil.fromHtmlCompact(entity.description));
        } else {
            viewHolder.descriptionView.setText(Html.fromHtml(entity.description));
        }

        (new ImageDownloadTask(this.context, viewHolder.iconView)).execute(new String[]{entity.id, entity.iconUrl});
        // Passes the row's position along with the maker, so the listener receives which row was
        // tapped under action code 5.
        viewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, entity, position, 5));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_list_manual, parent, false);
        this.itemView = itemView;
        ManualViewHolder viewHolder = new ManualViewHolder(itemView);
        ((ManualViewHolder) viewHolder).titleView = (TextView) itemView.findViewById(R.id.maker_title);
        ((ManualViewHolder) viewHolder).descriptionView = (TextView) itemView.findViewById(R.id.maker_description);
        ((ManualViewHolder) viewHolder).iconView = (ImageView) itemView.findViewById(R.id.image);
        ((ManualViewHolder) viewHolder).checkView = (TextView) itemView.findViewById(R.id.check);
        return viewHolder;
    }
}

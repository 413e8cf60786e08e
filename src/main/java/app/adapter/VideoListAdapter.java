/*
 * Feeds ConfigDto items into row_video_list rows, reading the selection from the session's filter
 * map at each bind. Each bind starts one ImageDownloadTask with the item's id and icon URL. Views
 * are found once in onCreateViewHolder and kept in a VideoViewHolder, and clicks go to a
 * MultiActionClickListener built with this adapter, the item, its position and code 9.
 * ParentListAdapter marks its rows by the same "parentId" key read here, so a change to that entry
 * affects the markers in both lists.
 */
package app.adapter;

import app.ui.HtmlUtil;

import app.browser.FilterViewModel;
import app.browser.ImageDownloadTask;
import app.browser.TreeHelper;
import app.config.ConfigDto;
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

/**
 * A row list of ConfigDto with a title, an HTML description and an icon. The marker shows on the
 * row whose id matches the "parentId" filter.
 */
public final class VideoListAdapter extends RecyclerView.Adapter {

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
    public VideoListAdapter(ArrayList items, Context context, FilterViewModel session, ViewPager viewPager, Integer pageIndex) {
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
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Keeps the holder out of the recycle pool, so a bound row keeps its position's views;
        // each rebind of the row starts another image task for the same thumbView.
        viewHolder.setIsRecyclable(false);
        ConfigDto configDto = (ConfigDto) this.items.get(i);
        TextView textView = viewHolder.titleView;
        String name = configDto.name;
        textView.setText(name);
        // id is null without a filter map or a "parentId" key, and then no row is marked.
        // configDto.id must be non-null.
        String id = this.session.filters.getValue() != null ? (String) ((Map) this.session.filters.getValue()).get("parentId") : null;
        String id2 = configDto.id;
        if (id2.equals(id)) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
        }
        // Below API 24 only the single-argument Html.fromHtml exists, so older systems take the
        // else branch and newer ones go through HtmlUtil.
        if (Build.VERSION.SDK_INT >= 24) {
            viewHolder.descriptionView.setText(HtmlUtil.fromHtmlCompact(configDto.description));
        } else {
            viewHolder.descriptionView.setText(Html.fromHtml(configDto.description));
        }
        new ImageDownloadTask(this.context, viewHolder.thumbView).execute(new String[]{id2, configDto.iconUrl});
        viewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, configDto, i, 9));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; rootView ends up
        // holding only the most recently inflated row.
        this.rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_video_list, viewGroup, false);
        VideoViewHolder viewHolder = new VideoViewHolder(this.rootView);
        viewHolder.titleView = this.rootView.findViewById(R.id.video_title);
        viewHolder.descriptionView = this.rootView.findViewById(R.id.video_description);
        viewHolder.thumbView = this.rootView.findViewById(R.id.video_thumbnail);
        viewHolder.selectedView = this.rootView.findViewById(R.id.compatIndicator);
        return viewHolder;
    }
}

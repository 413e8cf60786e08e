/*
 * Binds a list of document records to cards in a RecyclerView, choosing a title, a size or
 * duration line, a date or channel line and a type icon for each. The caller fills the public
 * items and context fields. onCreateViewHolder inflates a card and caches its child views in a
 * DocumentViewHolder, and onBindViewHolder reads the record at the position and writes into those
 * cached views. An exception during binding is logged, and a task is posted to the main looper
 * instead of the exception propagating.
 */
package app.adapter;

import document.DocumentDto;

import app.browser.AppUtils;
import app.browser.TreeHelper;
import app.ui.MultiActionClickListener;
import app.ui.TaskRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.car.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public final class DocumentAdapter
        extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to DocumentDto during binding; its size, taken through
     * TreeHelper.safeSize, is the item count.
     */
    public ArrayList items;
    /**
     * Must be set before the first bind, because binding reads label strings and the device date
     * format through it.
     */
    public Context context;
    /**
     * Holds the most recently inflated card; each onCreateViewHolder call overwrites it.
     */
    public View itemView;

    @Override
    public int getItemCount() {
        return TreeHelper.safeSize(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DocumentViewHolder viewHolder = (DocumentViewHolder) holder;
        // Marks the holder as not recyclable, so RecyclerView does not hand this bound card to
        // another position.
        viewHolder.setIsRecyclable (false);
        CardView v = (CardView) holder.itemView.findViewById(R.id.card_view);
        DocumentDto document = (DocumentDto) items.get(position);
        String title;

        // StringUtils.isEmpty is true for both null and "", so a record with no description shows
        // its name; for example, description "" and name "a.pdf" gives the title "a.pdf".
        if (StringUtils.isEmpty(document.description)) {
            title = document.name;
        } else {
            title = document.description;
        }

        ((TextView) (viewHolder.titleView)).setText(title);

        try {
            NumberFormat format = new DecimalFormat("#,###,###.###");
            // A null extension throws here and lands in the catch below, leaving only the title
            // set on the card.
            boolean isVideo = document.documentExtension.equals("video");
            Context context = this.context;
            TextView dateView = (TextView) viewHolder.dateView;
            TextView sizeView = (TextView) viewHolder.sizeView;
            String date;
            if (isVideo) {
                ((TextView) (viewHolder.labelView))
                        .setText(context.getText(R.string.label));
                // For videos the size slot shows the formatted duration and the date slot shows
                // the channel.
                sizeView.setText(TreeHelper.formatIsoDuration(document.videoDuration));
                ((TextView) (viewHolder.captionView))
                        .setText(context.getText(R.string.video));
                date = document.videoChanel;
                dateView.setText(date);
            } else {
                // Integer division gives whole kilobytes before formatting with grouping: 1536000
                // bytes gives 1500 and "1,500 KB", while anything under 1024 bytes shows "0 KB".
                date = format.format(Long.valueOf(document.documentSize) / 1024L) + " KB";
                sizeView.setText(date);
                // Uses the date format of the device locale, so the same upload date renders
                // differently per locale.
                date = DateFormat.getDateFormat(context)
                        .format(document.uploadedDate);
                dateView.setText(date);
            }

            // These checks run in sequence with no else, so a later match replaces an earlier
            // icon; when none match, the icon keeps whatever the layout supplies.
            if ("pdf".equalsIgnoreCase(document.documentExtension)) {
                ((ImageView) (viewHolder.iconView))
                        .setImageResource(R.drawable.ic_pdf);
            }

            if ("svg".equalsIgnoreCase(document.documentExtension)) {
                ((ImageView) (viewHolder.iconView))
                        .setImageResource(R.drawable.ic_svg);
            }

            if ("svgz".equalsIgnoreCase(document.documentExtension)) {
                ((ImageView) (viewHolder.iconView))
                        .setImageResource(R.drawable.ic_svgz);
            }

            // Unlike the other checks, this lookup uses equals on the list, so it is
            // case-sensitive.
            if (Arrays.asList(AppUtils.IMAGE_EXTENSIONS).contains(document.documentExtension)) {
                ((ImageView) (viewHolder.iconView))
                        .setImageResource(R.drawable.ic_image);
            }

            if ("video".equalsIgnoreCase(document.documentExtension)) {
                ((ImageView) (viewHolder.iconView))
                        .setImageResource(R.drawable.ic_video);
            }

            // Clicks are handled by MultiActionClickListener with action code 3 and the bound
            // record.
            viewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, 3, document));
        } catch (Exception exception) {
            // Binding errors are swallowed: the stack trace is printed and a TaskRunnable with
            // code 2 and this adapter is posted to the main thread.
            exception.printStackTrace();
            (new Handler(Looper.getMainLooper())).post(new TaskRunnable(2, this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_list_document, parent, false);
        this.itemView = itemView;
        // The holder's view fields are filled here, before any bind, because onBindViewHolder
        // casts and uses them directly.
        DocumentViewHolder viewHolder = new DocumentViewHolder(itemView);
        ((DocumentViewHolder) viewHolder).titleView = itemView.findViewById(R.id.document_title);
        ((DocumentViewHolder) viewHolder).labelView = itemView.findViewById(R.id.label);
        ((DocumentViewHolder) viewHolder).captionView = itemView.findViewById(R.id.caption);
        ((DocumentViewHolder) viewHolder).iconView = itemView.findViewById(R.id.document_icon);
        ((DocumentViewHolder) viewHolder).sizeView = itemView.findViewById(R.id.size);
        ((DocumentViewHolder) viewHolder).dateView = itemView.findViewById(R.id.date);
        RelativeLayout relativeLayout = itemView.findViewById(R.id.container);
        return viewHolder;
    }
}

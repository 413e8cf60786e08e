package app.browser;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.MultiActionClickListener;
import document.DocumentDto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows DocumentDto rows for FileListDialog. The items list is used as passed, not copied.
 */
public final class FileListAdapter extends RecyclerView.Adapter {

  public final FileListDialog dialog;
  public final ArrayList items;
  public final Context context;
  public View rowView;

  public FileListAdapter(FileListDialog fileListDialog, ArrayList documents, Context context) {
    super();
    items = documents;
    this.context = context;
    dialog = fileListDialog;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
    final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
    // Recycling is off, so every holder binds once and never shows an icon left from another
    // document.
    itemViewHolder.setIsRecyclable(false);
    final DocumentDto document = (DocumentDto) items.get(i);
    String title = StringUtils.a(document.title) ? document.fileName : document.title;
    itemViewHolder.titleView.setText(title);
    // Whole kilobytes by integer division: 1536 bytes shows as 1 KB, and anything under 1024 bytes
    // shows as 0 KB.
    long size = Long.valueOf(document.size) / 1024;
    DecimalFormat decimalFormat = new DecimalFormat("#,###,###.###");
    final String finalSize = decimalFormat.format(size) + " KB";
    itemViewHolder.sizeView.setText(finalSize);
    java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
    final String finalDate = dateFormat.format(document.modified);
    itemViewHolder.dateView.setText(finalDate);
    // Later checks win, so an IMAGE_EXTENSIONS match overrides the earlier ones. That list check
    // is case-sensitive, unlike the three before it. With no match the layout's icon stays.
    if ("pdf".equalsIgnoreCase(document.extension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.je);
    }

    if ("svg".equalsIgnoreCase(document.extension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.jv);
    }

    if ("svgz".equalsIgnoreCase(document.extension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.jw);
    }

    if (Arrays.asList(AppUtils.IMAGE_EXTENSIONS).contains(document.extension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.iw);
    }
    rowView.setOnClickListener(new MultiActionClickListener(this, 12, document));
  }


  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // The newest inflated row is also kept in rowView, which onBindViewHolder uses for the click
    // listener.
    rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.n0, viewGroup, false);
    View rowView = this.rowView;
    ItemViewHolder viewHolder = new ItemViewHolder(rowView);
    viewHolder.titleView = this.rowView.findViewById(R.id.bl);
    TextView labelView = rowView.findViewById(2131230823);
    TextView otherLabelView = rowView.findViewById(2131230825);
    viewHolder.iconView = rowView.findViewById(R.id.cs);
    viewHolder.sizeView = rowView.findViewById(2131230824);
    viewHolder.dateView = rowView.findViewById(2131230826);
    RelativeLayout card = rowView.findViewById(R.id.bk);
    return viewHolder;
  }

}

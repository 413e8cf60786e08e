/*
 * Binds a list of document records to RecyclerView rows for the file list dialog.
 * onCreateViewHolder inflates a row and keeps its title, icon, size and date views in an
 * ItemViewHolder. onBindViewHolder fills those views from the record at the given position and
 * attaches a click listener built with this adapter and the record. Video rows get only an icon
 * and a title, while other rows also show size in kilobytes, a locale date and an icon chosen by
 * extension.
 */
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
import com.zalterel.car.R;
import document.DocumentDto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public final class FileListAdapter extends RecyclerView.Adapter {

  public final FileListDialog dialog;
  /**
   * The same list object FileListDialog passes to its server loader; getItemCount reads its
   * current size on every call.
   */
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
    // A non-recyclable holder is not reused for another position, so views the video branch leaves
    // unset never show values from an earlier row.
    itemViewHolder.setIsRecyclable(false);
    final DocumentDto document = (DocumentDto) items.get(i);
    // StringUtils.isEmpty treats null and "" alike, so either one falls back to the name.
    String title = StringUtils.isEmpty(document.description) ? document.name : document.description;
    itemViewHolder.titleView.setText(title);
    // A video row has no size or date, as in the Documents tab; a tap opens the video player.
    if ("video".equalsIgnoreCase(document.documentExtension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.ic_video);
      itemViewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, 12, document));
      return;
    }
    // Integer division drops the remainder: a size of 2,560,000 bytes gives 2500, shown as "2,500
    // KB" with the locale's grouping separator.
    long size = Long.valueOf(document.documentSize) / 1024;
    DecimalFormat decimalFormat = new DecimalFormat("#,###,###.###");
    final String finalSize = decimalFormat.format(size) + " KB";
    itemViewHolder.sizeView.setText(finalSize);
    java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
    final String finalDate = dateFormat.format(document.uploadedDate);
    itemViewHolder.dateView.setText(finalDate);
    // These checks have no else, so if several match, the last one sets the icon.
    if ("pdf".equalsIgnoreCase(document.documentExtension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.je);
    }

    if ("svg".equalsIgnoreCase(document.documentExtension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.jv);
    }

    if ("svgz".equalsIgnoreCase(document.documentExtension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.jw);
    }

    // Unlike the checks above, this lookup is case-sensitive: the extension must equal an entry of
    // AppUtils.IMAGE_EXTENSIONS exactly.
    if (Arrays.asList(AppUtils.IMAGE_EXTENSIONS).contains(document.documentExtension)) {
      itemViewHolder.iconView.setImageResource(R.drawable.iw);
    }
    itemViewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, 12, document));
  }


  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // The newest inflated row is also kept in rowView.
    rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.n0, viewGroup, false);
    View rowView = this.rowView;
    ItemViewHolder viewHolder = new ItemViewHolder(rowView);
    // Child views are found once per holder here, so binding only sets their contents.
    viewHolder.titleView = this.rowView.findViewById(R.id.bl);
    TextView labelView = rowView.findViewById(R.id.file_size_label);
    TextView otherLabelView = rowView.findViewById(R.id.file_date_label);
    viewHolder.iconView = rowView.findViewById(R.id.cs);
    viewHolder.sizeView = rowView.findViewById(R.id.file_size);
    viewHolder.dateView = rowView.findViewById(R.id.file_date);
    RelativeLayout card = rowView.findViewById(R.id.bk);
    return viewHolder;
  }

}

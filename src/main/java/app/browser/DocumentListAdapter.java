/*
 * List adapter that shows one row per bookmark, with its document name and bookmark time. The row
 * count comes from the strings list handed to ArrayAdapter, but row contents are read from items
 * at the same position. Every position in strings must therefore exist in items, or get throws
 * IndexOutOfBoundsException. Rows reuse their views through an ItemViewHolder2 stored as the
 * view's tag.
 */
package app.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.db.bookmark.BookmarkDto;
import com.zalterel.car.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DocumentListAdapter extends ArrayAdapter<String> {
    public final AppCompatActivity activity;
    public final ArrayList<BookmarkDto> items;
    /**
     * Holds only the holder of the row bound most recently; it is overwritten on every getView
     * call.
     */
    public ItemViewHolder2 viewHolder;

    public DocumentListAdapter(AppCompatActivity context, ArrayList<String> strings, AppCompatActivity activity, ArrayList<BookmarkDto> entries) {
        super(context, R.layout.document_list, strings);
        this.activity = activity;
        this.items = entries;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (null == view)
        {
            // Inflated without a parent, so any layout params on the row's root in document_list
            // are not applied.
            view = inflater.inflate(R.layout.document_list, null);
            viewHolder = new ItemViewHolder2();
            viewHolder.nameView = view.findViewById(R.id.tv_document_name);
            viewHolder.dateView = view.findViewById(R.id.tv_date);
            view.setTag(viewHolder);
        }
        else
        {
            // A recycled view already carries the holder set when it was inflated, so findViewById
            // runs only once per row view.
            viewHolder = (ItemViewHolder2) view.getTag();
        }

        //Set the results into TextViews
        viewHolder.nameView.setText(items.get(position).documentName);

        // A new formatter is made for each row and uses the device's default locale and time zone.
        DateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        viewHolder.dateView.setText(simple.format(new Date(items.get(position).bookmarkDate)));
        return view;
    }
}

/*
 * Long-click handler for tree nodes that copies the clicked item's text to the system clipboard
 * under the label "Carmin" and confirms with a short toast.
 */
package app.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.zalterel.car.treeview.AdvanceViewHolder;
import com.unnamed.b.atv.model.TreeNode;

import org.apache.commons.lang3.StringUtils;

/**
 * Copies a tree item's value to the clipboard. desp is appended after a space only when
 * StringUtils.isNotEmpty(desp) is true.
 */
public final class CopyItemLongClickListener implements TreeNode.TreeNodeLongClickListener
{
	public final Context context;

	public CopyItemLongClickListener(final Context context)
	{
		this.context = context;
	}

	@Override
	public boolean onLongClick(final TreeNode treeNode, final Object node)
	{
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		StringBuilder sb = new StringBuilder();

		// The node value must be an IconTreeItem; any other type throws ClassCastException here.
		AdvanceViewHolder.IconTreeItem val = (AdvanceViewHolder.IconTreeItem) node;
		// Example: value "A12" and desp "front" give "A12 front", while desp null or "" gives just
		// "A12".
		sb.append(val.value).append(StringUtils.isNotEmpty(val.desp) ? " " + val.desp : "");

		ClipData clip = ClipData.newPlainText("Carmin", sb.toString());
		clipboard.setPrimaryClip(clip);
		Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
		// Returns true on every path that reaches here.
		return true;
	}
}

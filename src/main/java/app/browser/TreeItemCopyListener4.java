/*
 * Uses the Context given at construction, not a dialog, both to get the clipboard service and to
 * show the toast.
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
 * Long-press handler for nodes built by loadChildren. It copies the value, plus a space and the
 * description when StringUtils.isNotEmpty accepts it, then shows a toast.
 */
public final class TreeItemCopyListener4 implements TreeNode.TreeNodeLongClickListener {
  public final Context context;

    public TreeItemCopyListener4(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final boolean onLongClick(TreeNode node, Object obj) {
      Object systemService = this.context.getSystemService("clipboard");
      ClipboardManager clipboardManager = (ClipboardManager) systemService;
      StringBuilder stringBuilder = new StringBuilder();
      AdvanceViewHolder.IconTreeItem item = (AdvanceViewHolder.IconTreeItem) obj;
      stringBuilder.append(item.value);
      // A null or empty description adds nothing: value "X12" with description "Left door" copies
      // "X12 Left door", and with no description it copies just "X12".
      String description = StringUtils.isNotEmpty(item.desp) ? " " + item.desp : "";
      stringBuilder.append(description);
      ClipData clip = ClipData.newPlainText((CharSequence) "Carmin Index", stringBuilder.toString());
      // setPrimaryClip replaces whatever clip was there before.
      clipboardManager.setPrimaryClip(clip);
      Toast.makeText(this.context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
      // Returning true marks the long press as handled.
      return true;
    }
}

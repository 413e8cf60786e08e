/*
 * Uses the owning TreeDialog's context both to get the clipboard service and to show the toast.
 * Because of this, the handler needs a live dialog.
 */
package app.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.zalterel.car.treeview.AdvanceViewHolder;
import com.unnamed.b.atv.model.TreeNode;

import org.apache.commons.lang3.StringUtils;

/**
 * Long-press handler for search-result nodes. It copies the item's value, plus a space and the
 * description when StringUtils.isNotEmpty accepts it, and confirms with a toast.
 */
public final class TreeItemCopyListener implements TreeNode.TreeNodeLongClickListener {
  public final TreeDialog dialog;

    public TreeItemCopyListener(TreeDialog treeDialog) {
      super();
      this.dialog = treeDialog;
    }

    @Override
    public final boolean onLongClick(TreeNode node, Object obj) {
      Object systemService = this.dialog.getContext().getSystemService("clipboard");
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
      Toast.makeText(this.dialog.getContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
      // Returning true marks the long press as handled.
      return true;
    }
}

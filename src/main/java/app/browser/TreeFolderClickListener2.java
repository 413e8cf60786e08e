/*
 * Click handler for nested browse nodes built by attachChildren: it casts the node's value to an
 * IconTreeItem and passes it to the owning TreeDialog's openItem.
 */
package app.browser;

import android.content.Context;

import com.zalterel.car.treeview.AdvanceViewHolder;
import com.unnamed.b.atv.model.TreeNode;

public final class TreeFolderClickListener2 implements TreeNode.TreeNodeClickListener {
  public final TreeDialog dialog;

    public TreeFolderClickListener2(TreeDialog treeDialog, Context context) {
        super();
        this.dialog = treeDialog;
    }

    @Override
    public final void onClick(TreeNode node, Object obj) {
        AdvanceViewHolder.IconTreeItem item = (AdvanceViewHolder.IconTreeItem) obj;
        this.dialog.openItem(item);
    }
}

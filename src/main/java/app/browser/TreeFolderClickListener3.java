/*
 * Click handler for nodes built by loadChildren in search mode: it casts the node's value to an
 * IconTreeItem and passes it to the owning TreeDialog's openItem.
 */
package app.browser;

import android.content.Context;

import com.zalterel.car.treeview.AdvanceViewHolder;
import com.unnamed.b.atv.model.TreeNode;

public final class TreeFolderClickListener3 implements TreeNode.TreeNodeClickListener {
  public final TreeDialog dialog;

    public TreeFolderClickListener3(TreeDialog treeDialog, Context context) {
        super();
        this.dialog = treeDialog;
    }

    @Override
    public final void onClick(TreeNode node, Object obj) {
        AdvanceViewHolder.IconTreeItem item = (AdvanceViewHolder.IconTreeItem) obj;
        this.dialog.openItem(item);
    }
}

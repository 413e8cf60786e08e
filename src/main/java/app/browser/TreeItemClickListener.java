/*
 * Click handler for top-level search-result nodes: it casts the node's value to an IconTreeItem
 * and passes it to the owning TreeDialog's openItem.
 */
package app.browser;

import com.zalterel.car.treeview.AdvanceViewHolder;
import com.unnamed.b.atv.model.TreeNode;

public final class TreeItemClickListener implements TreeNode.TreeNodeClickListener {
  public final TreeDialog dialog;

    public TreeItemClickListener(TreeDialog treeDialog) {
        super();
        this.dialog = treeDialog;
    }

    @Override
    public final void onClick(TreeNode node, Object obj) {
        AdvanceViewHolder.IconTreeItem item = (AdvanceViewHolder.IconTreeItem) obj;
        this.dialog.getContext();
        this.dialog.openItem(item);
    }
}

/*
 * Shows the category tree from the local database in a titleless dialog and opens a FileListDialog
 * for a chosen leaf. onCreate builds either a search view or a browse view, based on stored
 * preferences, under a TreeNode root that AndroidTreeView renders into the container. In search
 * mode each match comes from searchInRoot, and its descendants are read level by level through
 * loadChildren. In browse mode one flat list from findByRootId is arranged by parent id through
 * attachChildren, which removes elements as it places them. Clicks on every node end in openItem,
 * and long presses copy the node's text.
 */
package app.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import app.db.Element;
import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.treeview.AdvanceViewHolder;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

public final class TreeDialog extends Dialog {

  /**
   * Passed on to the FileListDialog that openItem opens, both as its context and as its activity
   * field.
   */
  public Activity activity;

  public TreeDialog(Context context) {
    super(context);
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.m7);
    ViewGroup container = findViewById(R.id.tree_container);
    TreeNode treeRoot = TreeNode.root();
    ArrayList eachList0;
    // Search mode needs both the keep-search flag and a trimmed keyword that StringUtils.isNotBlank
    // accepts.
    if (AppUtils.getPrefs(getContext()).getBoolean("is-keep-search", false) && StringUtils.isNotBlank(AppUtils.getPrefs(getContext()).getString("search-key-word", "").trim())) {
      // The keyword is read again untrimmed and wrapped in % wildcards: "brake" becomes "%brake%".
      String search = AppUtils.getPrefs(getContext()).getString("search-key-word", "");
      String parentId = AppUtils.getPrefs(getContext()).getString("selected-parent-id", "");
      String likeString = "%" + search + "%";
      ArrayList arrayList = AppDatabase.getInstance(getContext()).getMakerDao().searchInRoot(parentId, likeString);
      for (Iterator iterator = arrayList.iterator(); iterator.hasNext(); ) {
        Element child = (Element) iterator.next();

        // Search rows use the constructor that takes the translated label, and a fixed indent of
        // 10.
        int i = child.hasChildren? R.drawable.j2 : R.drawable.j3;
        int space = 10;
        AdvanceViewHolder.IconTreeItem item = new AdvanceViewHolder.IconTreeItem(i, child.label,
            child.id, child.description, child.isExpanded, child.hasChildren, child.translatedLabel);
        TreeNode eachNode = new TreeNode(item);
        AdvanceViewHolder eachHolder = new AdvanceViewHolder(getContext(), true,
            R.layout.n_, space);
        eachNode.setViewHolder(eachHolder);
        eachNode.setExpanded(child.isExpanded);
        eachNode.setClickListener(new TreeItemClickListener(this));
        eachNode.setLongClickListener(new TreeItemCopyListener(this));

        if (child.hasChildren) {
          loadChildren(getContext(), 2, child.id, eachNode);
        }
        treeRoot.addChild(eachNode);
      }
    } else {
      String parentId = AppUtils.getPrefs(getContext()).getString("selected-parent-id", "");
      ArrayList<Element> elementList = AppDatabase.getInstance(getContext()).getMakerDao().findByRootId(parentId);

      // Build the top level from the flat list; a matched element is removed and the scan restarts.
      eachList0 = new ArrayList();
      // The index resets to 0 after each match because attachChildren may have removed further
      // entries, which makes saved positions stale. The loop ends when a full pass finds no
      // element whose parent is parentId. For [A(root), B(A), C(root)], A is taken with B attached
      // below it, and the rescan then finds C. Elements whose chain never reaches parentId stay in
      // the list and are not shown.
      for (int i = 0; elementList.size() > 0 && i < elementList.size(); ) {

        Element element = (Element) elementList.get(i);
        if (element.parentId.equals(parentId)) {
          elementList.remove(element);

          int drawableId = element.hasChildren ? R.drawable.j2 : R.drawable.j3;

          AdvanceViewHolder.IconTreeItem treeItem = new AdvanceViewHolder.IconTreeItem(drawableId,
              element.iconUrl, element.label, element.id, element.description, element.isExpanded,
              element.hasChildren);
          TreeNode node = new TreeNode(treeItem);
          AdvanceViewHolder nodeAdvanceViewHolder = new AdvanceViewHolder(getContext(), true,
              R.layout.n_, 10);
          node.setViewHolder(nodeAdvanceViewHolder);
          node.setExpanded(element.isExpanded);
          node.setClickListener(new TreeFolderClickListener(this, getContext()));
          node.setLongClickListener(new TreeItemCopyListener2(getContext()));

          // attachChildren removes every element it places from elementList, so this scan never
          // meets them again.
          attachChildren(getContext(), 2, element.id, node, elementList);

          eachList0.add(node);
          i = 0;
        } else {
          i = i + 1;
        }

      }

      for (Iterator iterator = eachList0.iterator(); iterator.hasNext(); ) {
        TreeNode each1 = (TreeNode) iterator.next();
        treeRoot.addChild(each1);
      }
    }

    AndroidTreeView treeView = new AndroidTreeView(getContext(), treeRoot);
    container.removeAllViews();
    container.addView(treeView.getView());
  }

  /**
   * Only leaves open a file list; a node with children or a blank subtitle does nothing here. The
   * subtitle becomes the new dialog's parentId, and this dialog is dismissed before the new one is
   * shown.
   */
  public final void openItem(AdvanceViewHolder.IconTreeItem item) {
    String parentId = item.subtitle;
    if (!item.hasChild && StringUtils.isNotBlank(parentId)) {
      FileListDialog dialog = new FileListDialog(activity);
      dialog.activity = activity;
      dialog.parentId = item.subtitle;
      dismiss();
      dialog.show();
    }

  }

  /**
   * Builds the subtree under parentId depth first, with one findByParentId query per child, leaves
   * included, since the recursion does not check hasChildren. The indent grows by 30 per level, so
   * depth 2 gives 60 and depth 3 gives 90. Each child's subtree is complete before the child is
   * added to parentNode.
   */
  public final void loadChildren(Context context, int i, final String parentId, TreeNode parentNode) {
    ArrayList<Element> subElements = AppDatabase.getInstance(context).getMakerDao().findByParentId(parentId);
    for (Iterator iterator = subElements.iterator(); iterator.hasNext(); ) {
      Element child = (Element) iterator.next();

      int drawableId = child.hasChildren ? R.drawable.j2 : R.drawable.j3;
      int space = i * 30;

      AdvanceViewHolder.IconTreeItem item = new AdvanceViewHolder.IconTreeItem(drawableId,
          child.iconUrl, child.label, child.id, child.description,
          child.isExpanded, child.hasChildren);
      TreeNode eachNode = new TreeNode(item);
      AdvanceViewHolder eachHolder = new AdvanceViewHolder(context, true, R.layout.n_,
          space);
      eachNode.setViewHolder(eachHolder);
      eachNode.setExpanded(child.isExpanded);
      eachNode.setClickListener(new TreeFolderClickListener3(this, context));
      eachNode.setLongClickListener(new TreeItemCopyListener4(context));

      loadChildren(context, i + 1, child.id, eachNode);

      parentNode.addChild(eachNode);
    }
  }

  /**
   * Same placement as the top-level loop in onCreate, but for a single parent. Each matching
   * element is removed from the shared list and its own children are attached recursively. The
   * scan then restarts at 0 because the recursive call may remove entries before j. The indent
   * grows by 35 per level, so depth 2 gives 70.
   */
  public final void attachChildren(Context context, int i, String parentId, TreeNode parentNode, ArrayList<Element> elements) {

    for (int j = 0; elements.size() > 0 && j < elements.size(); ) {
      Element element = (Element) elements.get(j);
      if (element.parentId.equals(parentId)) {
        elements.remove(element);

        int drawableId = element.hasChildren ? R.drawable.j2 : R.drawable.j3;
        int space = i * 35;

        AdvanceViewHolder.IconTreeItem item = new AdvanceViewHolder.IconTreeItem(drawableId,
            element.iconUrl, element.label, element.id, element.description,
            element.isExpanded, element.hasChildren);
        TreeNode node = new TreeNode(item);
        AdvanceViewHolder holder = new AdvanceViewHolder(context, true, R.layout.n_, space);
        node.setViewHolder(holder);
        node.setExpanded(element.isExpanded);
        node.setClickListener(new TreeFolderClickListener2(this, context));
        node.setLongClickListener(new TreeItemCopyListener3(context));

        attachChildren(context, i + 1, element.id, node, elements);

        parentNode.addChild(node);

        j = 0;
       } else {
        j += 1;
      }
    }
  }

}

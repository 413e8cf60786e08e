/*
 * Tree-node click handler that casts the clicked value to an IconTreeItem. It passes the item to
 * TreeHelper.selectAdvanceItem along with the context, filter view model, view pager and page
 * position.
 */
package app.browser;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.zalterel.car.treeview.AdvanceViewHolder;
import com.unnamed.b.atv.model.TreeNode;

public final class ItemOpenClickListener implements TreeNode.TreeNodeClickListener
{
	public final FilterViewModel viewModel;
	public final Context context;
	public final ViewPager viewPager;
	/**
	 * Fixed per listener instance, so each page of the pager needs its own listener.
	 */
	public final int position;


	public ItemOpenClickListener(final Context context, final FilterViewModel viewModel, final ViewPager viewPager, final int position)
	{
		this.context = context;
		this.viewModel = viewModel;
		this.viewPager = viewPager;
		this.position = position;
	}

	@Override
	public void onClick(final TreeNode treeNode, final Object node)
	{
		// Any node value that is not an IconTreeItem throws ClassCastException here.
		AdvanceViewHolder.IconTreeItem val = (AdvanceViewHolder.IconTreeItem) node;
		TreeHelper.selectAdvanceItem(val, context, viewModel,viewPager, position);
	}
}

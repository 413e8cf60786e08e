/*
 * Builds and updates the row view for each node of a tree drawn by the tree-view library, from an
 * IconTreeItem that holds the label, description, path and icon data. createNodeView inflates
 * either the default row layout or a caller-supplied one, fills the text views and picks the icon.
 * It also records whether the node has children and an image, which toggle later reads. The view
 * references are stored in fields, so toggle must only run after createNodeView has built the row.
 */
package com.zalterel.car.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.unnamed.b.atv.model.TreeNode;
import com.squareup.picasso.Picasso;
import com.zalterel.car.R;

import org.apache.commons.lang3.StringUtils;

@Keep
public class AdvanceViewHolder extends TreeNode.BaseNodeViewHolder<AdvanceViewHolder.IconTreeItem> {
    /**
     * When false, expanding or collapsing never changes the icon; otherwise the chevron swaps as
     * described in toggle.
     */
    boolean toggle;
    /**
     * Layout resource to inflate for the row; DEFAULT (0) selects treeview_item_advance.
     */
    int child;
    /**
     * Left padding for the row; 0 means it is filled in from the treeview_space_left_icon
     * dimension on the first createNodeView call.
     */
    int leftMargin;
    public static final int DEFAULT = 0;
    ImageView img;
    TextView tvValue;
    TextView tvDesp;
    TextView dirPath;
    boolean isHasChild;
    boolean isHasIcon;

    public AdvanceViewHolder(Context context, boolean toggle, int child, int leftMargin) {
        super(context);
        this.toggle = toggle;
        this.child = child;
        this.leftMargin = leftMargin;
    }

    /**
     * Divides the resource dimension, which Android returns in pixels, by the display density, so
     * 30px at density 3.0 gives 10.
     */
    private int getDimens(int r) {
        return (int) (context.getResources().getDimension(r) / context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void toggle(boolean active) {
        // Swaps the chevron only for rows that have children and no loaded image, so a Picasso
        // image is never replaced. For example, toggle=true, hasChild=true and no image gives
        // ic_expand_more when expanded and ic_chevron_right when collapsed.
        if (toggle && isHasChild && !isHasIcon)
            img.setImageResource(active ? R.drawable.ic_expand_more : R.drawable.ic_chevron_right);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem item) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view;

        // The constructor's child value is the layout id, and 0 falls back to the built-in row
        // layout.
        if (child == DEFAULT)
            view = inflater.inflate(R.layout.treeview_item_advance, null, false);
        else
            view = inflater.inflate(child, null, false);

        // Once replaced, the computed margin is kept in the field, so later rows built by this
        // holder reuse it.
        if (leftMargin == 0)
            leftMargin = getDimens(R.dimen.treeview_space_left_icon);
        view.setPadding(leftMargin, 0, 0, 0);

        img = view.findViewById(R.id.img);
        tvValue = view.findViewById(R.id.tvValue);
        tvDesp = view.findViewById(R.id.desp);
        dirPath = view.findViewById(R.id.dir_path);
        tvValue.setText(item.value);
        String desp = item.desp;
        // A null, empty or whitespace-only description leaves the description view's visibility as
        // the layout sets it.
        if (StringUtils.isNotBlank(desp)) {
            tvDesp.setVisibility(View.VISIBLE);
            tvDesp.setText(desp);
        }
        // set image
        boolean hasChild = item.hasChild;
        // Saved for toggle, which runs after the view is built and has no access to the item.
        isHasChild = hasChild;
        isHasIcon = item.hasImage;
        String imageUrl = item.imageUrl;
        // A non-empty URL is loaded by Picasso and resized to the home icon's pixel size;
        // otherwise a local drawable is chosen below.
        if (StringUtils.isNotEmpty(imageUrl)) {
            Picasso.get()
                    .load(imageUrl)
                    .resize(context.getResources().getDimensionPixelSize(R.dimen.icon_home_width), context.getResources().getDimensionPixelSize(R.dimen.icon_home_height))
                    .into(img);
        } else {
            boolean isFolder = item.isFolder;
            // Folder without children gets the user-circle icon, folder with children starts with
            // ic_expand_more, and every non-folder uses the item's own iconRes.
            if (!hasChild && isFolder)
                img.setImageResource(R.drawable.ic_supervised_user_circle);
            else if (hasChild && isFolder)
                img.setImageResource(R.drawable.ic_expand_more);
            else
                img.setImageResource(item.iconRes);
        }

        String path = item.path;
        // The path line appears only for non-blank paths, as set by the second constructor.
        if (StringUtils.isNotBlank(path)) {
            dirPath.setVisibility(View.VISIBLE);
            dirPath.setText(path);
        }
        return view;
    }

    public static class IconTreeItem {
        public final int iconRes;
        public final String value;
        public final String subtitle;
        public final String desp;
        public final boolean isFolder;
        public final boolean hasChild;
        public String imageUrl;
        public boolean hasImage;
        public String path;

        /**
         * hasImage is derived from the URL, so a non-empty imageUrl both triggers Picasso loading
         * and disables chevron swaps in toggle.
         */
        public IconTreeItem(int iconRes, String imageUrl, String value, String subtitle, String desp, boolean isFolder, boolean hasChild) {
            this.iconRes = iconRes;
            this.value = value;
            this.subtitle = subtitle;
            this.desp = desp;
            this.isFolder = isFolder;
            this.hasChild = hasChild;
            this.imageUrl = imageUrl;
            this.hasImage = StringUtils.isNotEmpty(imageUrl);
        }

        /**
         * Leaves imageUrl null and hasImage false, so rows built this way always show a drawable
         * and can swap their chevron.
         */
        public IconTreeItem(int iconRes, String value, String subtitle, String desp, boolean isFolder, boolean hasChild, String path) {
            this.iconRes = iconRes;
            this.value = value;
            this.subtitle = subtitle;
            this.desp = desp;
            this.isFolder = isFolder;
            this.hasChild = hasChild;
            this.path = path;
        }
    }
}

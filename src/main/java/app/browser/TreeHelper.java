/*
 * Turns ISO-8601 durations into clock text and builds the topic tree shown in the browser, with a
 * few screen and app helpers alongside. flattenTree walks a JSON topic tree depth first into a
 * flat Element list. buildRootNodes and addChildNodes then consume that list back into a TreeNode
 * hierarchy, while loadChildNodes builds the same shape by querying the database per parent.
 * selectAdvanceItem marks a leaf's ancestors expanded in the database through expandAncestors,
 * sets the "advance" filter and moves the pager. The static patterns map is shared state that
 * formatIsoDuration fills on every call.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import app.db.Element;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import app.ui.SimpleDismissListener;

import com.zalterel.car.R;
import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.activity.ReferenceActivity;
import com.zalterel.car.activity.SettingsActivity;
import com.zalterel.car.activity.VideoActivity;
import com.zalterel.car.activity.WiringActivity;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.treeview.AdvanceViewHolder;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TreeHelper {
    /**
     * Maps each duration regex to its replacement template; every pattern must match a whole
     * string, so at most one key fits a given input.
     */
    public static final HashMap patterns = new HashMap();

    /**
     * Refilling the map on each call is harmless because put on an existing key only overwrites
     * the same value.
     */
    public static String formatIsoDuration(final String duration) {
        patterns.put("PT(\\d\\d)S", "00:$1");
        patterns.put("PT(\\d\\d)M", "$1:00");
        patterns.put("PT(\\d\\d)H", "$1:00:00");
        patterns.put("PT(\\d\\d)M(\\d\\d)S", "$1:$2");
        patterns.put("PT(\\d\\d)H(\\d\\d)S", "$1:00:$2");
        patterns.put("PT(\\d\\d)H(\\d\\d)M", "$1:$2:00");
        patterns.put("PT(\\d\\d)H(\\d\\d)M(\\d\\d)S", "$1:$2:$3");

        // Pad single digits to two, then turn the matching ISO-8601 duration into a clock format
        String result = duration.replaceAll("(?<=[^\\d])(\\d)(?=[^\\d])", "0$1");
        String pattern = null;

        // HashMap order is unspecified, but the keys match disjoint shapes, so the first full
        // match found is the only one.
        for (Iterator<String> iterator = patterns.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (Pattern.matches(key, result)) {
                pattern = key;
                break;
            }
        }

        // A duration that no key fits, such as one with days, is shown as it came.
        if (pattern == null) return duration;
        return result.replaceAll(pattern, (String) patterns.get(pattern));
    }

    /**
     * Adds the node and then its subtree in pre-order, so each parent comes before its children
     * and level rises by one per depth, e.g. a root at 0 and its grandchildren at 2.
     */
    public static void flattenTree(String rootId, ArrayList<Element> list, int level, JsonObject node) {
        boolean hasChildren = false;
        if (node.get("childList").getAsJsonArray().size() > 0) {
            hasChildren = true;
        }

        Element myelement = new Element(level, node.get("label").getAsString(),node.get("id").getAsString(), rootId, node.get("parentId").getAsString(), hasChildren, false);
        // Only a JsonNull value is skipped; a string value is copied onto the element.
        if (!(node.get("iconUrl") instanceof JsonNull)) {
            myelement.iconUrl = node.get("iconUrl").getAsString();
        }

        if (!(node.get("description") instanceof JsonNull)) {
            myelement.description = node.get("description").getAsString();
        }

        list.add(myelement);
        if (hasChildren) {
            Iterator<JsonElement> iterator = node.get("childList").getAsJsonArray().iterator();

            while (iterator.hasNext()) {
                JsonElement se = iterator.next();
                flattenTree(rootId, list, level + 1, se.getAsJsonObject());
            }
        }

    }

    /**
     * Consumes the flat list: every element reachable from rootId is removed, so what remains
     * afterwards are entries not under rootId.
     */
    public static ArrayList buildRootNodes(final Context context, final FilterViewModel model, ViewPager pager, int mode, String rootId, ArrayList list) {
        ArrayList<TreeNode> roots = new ArrayList<TreeNode>();

        for (int i = 0; list.size() > 0 && i < list.size(); ++i) {
            Element child = (Element) list.get(i);
            if (child.parentId.equals(rootId)) {
                // Removing by object shifts later indices, and the recursive call below removes
                // more, which is why the scan restarts.
                list.remove(child);
                AdvanceViewHolder.IconTreeItem icon = new AdvanceViewHolder.IconTreeItem(child.hasChildren ? R.drawable.ic_item_topic_with_child : R.drawable.ic_item_topic, child.iconUrl, child.label, child.id, child.description, child.isExpanded, child.hasChildren);
                // Top-level rows use a fixed indent of 10, while their children start at indent 2,
                // which addChildNodes scales to 70.
                TreeNode parentNode = (new TreeNode(icon)).setViewHolder(new AdvanceViewHolder(context, true, R.layout.tree_item, 10));
                parentNode.setExpanded(child.isExpanded);
                parentNode.setClickListener(new ItemOpenClickListener(context, model, pager, mode));
                parentNode.setLongClickListener(new CopyTextLongClickListener(context));
                // Children are attached before the node is added to roots, so the returned nodes
                // already carry their whole subtree.
                addChildNodes(context, model, pager, mode, 2, child.id, parentNode, list);
                roots.add(parentNode);
                // The list shrank, so scan it again from the start
                i = -1;
            }
        }

        return roots;
    }

    /**
     * Padding grows as 35 per level, e.g. indent 2 gives 70 and indent 3 gives 105; each matched
     * element is removed from the shared list before recursing.
     */
    public static void addChildNodes(final Context context, final FilterViewModel model, ViewPager pager, int mode, int indent, String parentId, TreeNode parent, ArrayList list) {
        for (int i = 0; list.size() > 0 && i < list.size(); ++i) {
            final Element child = (Element) list.get(i);
            if (child.parentId.equals(parentId)) {
                list.remove(child);
                AdvanceViewHolder.IconTreeItem icon = new AdvanceViewHolder.IconTreeItem(child.hasChildren ? R.drawable.ic_item_topic_with_child : R.drawable.ic_item_topic, child.iconUrl, child.label, child.id, child.description, child.isExpanded, child.hasChildren);
                TreeNode node = (new TreeNode(icon)).setViewHolder(new AdvanceViewHolder(context, true, R.layout.tree_item, 35 * indent));
                node.setExpanded(child.isExpanded);
                node.setClickListener(new ItemSelectClickListener(context, model, pager, mode));
                node.setLongClickListener(new CopyDetailLongClickListener(context));
                addChildNodes(context, model, pager, mode, indent + 1, child.id, node, list);
                parent.addChild(node);
                // The list shrank, so scan it again from the start
                i = -1;
            }
        }

    }

    /**
     * Unlike addChildNodes, this reads children straight from the database for each parent,
     * leaving no list to consume, and uses 30 per level of padding.
     */
    public static void loadChildNodes(final Context context, final FilterViewModel model, final ViewPager pager, int mode, int indent, String parentId, TreeNode parent) {
        ArrayList list = AppDatabase.getInstance(context).getMakerDao().findByParentId(parentId);

        for (int i = 0; i < list.size(); ++i) {
            final Element child = (Element) list.get(i);
            AdvanceViewHolder.IconTreeItem icon = new AdvanceViewHolder.IconTreeItem(child.hasChildren ? R.drawable.ic_item_topic_with_child : R.drawable.ic_item_topic, child.iconUrl, child.label, child.id, child.description, child.isExpanded, child.hasChildren);
            TreeNode node = (new TreeNode(icon)).setViewHolder(new AdvanceViewHolder(context, true, R.layout.tree_item, 30 * indent));
            node.setExpanded(child.isExpanded);
            node.setClickListener(new ItemPageClickListener(context, model, pager, mode));
            node.setLongClickListener(new CopyItemLongClickListener(context));
            // Runs one database query per node, so the whole subtree under parentId is loaded
            // eagerly.
            loadChildNodes(context, model, pager, mode, indent + 1, child.id, node);
            parent.addChild(node);
        }

    }

    /**
     * Opens the store app through the market URI, and only if no activity can handle it falls back
     * to the Google Play web page for the same package id.
     */
    public static void rateApp(Context context) {
        String appId = context.getPackageName();

        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException notFound) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }

    }

    public static void applyFullscreenMode(AppCompatActivity activity) {
        // Mode 0 is MODE_PRIVATE; flag 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN, and
        // requestWindowFeature has to run before the activity sets its content view.
        if (activity.getSharedPreferences("Carmin", 0).getBoolean("fullscreen-mode", false)) {
            activity.requestWindowFeature(1);
            activity.getWindow().setFlags(1024, 1024);
        }

    }

    /**
     * Chooses the action by the "type" field; any other type just shows subject and content with
     * all options false.
     */
    public static void handleServerMessage(JSONObject jsonResp, Context context) {
        try {
            if (jsonResp.getString("type").equals("msg-update-warning")) {
                AppUtils.showMessageDialog(context, jsonResp.getString("subject"), jsonResp.getString("content"), false, true, true);
            } else if (jsonResp.getString("type").equals("reset")) {
                AppUtils.resetUserData(context);
                AppUtils.showMessageDialog(context, jsonResp.getString("subject"), jsonResp.getString("content"), true, false, false);
            } else if (jsonResp.getString("type").equals("invalidSubscription")) {
                // commit writes synchronously, so the flag is stored before the dialog appears.
                AppUtils.getPrefs(context).edit().putBoolean("subscription-expired-verifed-by-server", true).commit();
                AppUtils.getPrefs(context).edit().remove("is-convert-paid-user").commit();
                AppUtils.showMessageDialog(context, jsonResp.getString("subject"), jsonResp.getString("content"), true, false, false);
            } else {
                AppUtils.showMessageDialog(context, jsonResp.getString("subject"), jsonResp.getString("content"), false, false, false);
            }
        } catch (JSONException ignored) {
        }

    }

    /**
     * Returns true when the item is handled here and false otherwise, so the caller can pass
     * unknown items on.
     */
    public static boolean handleMenuItem(final AppCompatActivity activity, MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogClickListener clickListener = null;
        SharedPreferences prefs;
        Intent intent;

        switch(item.getItemId()) {
            case R.id.action_mybookmarks:
                prefs = activity.getSharedPreferences("Carmin", 0);
                // Clears the stored parent selection before the bookmark list opens.
                prefs.edit().remove("selected-parent-id").commit();
                ArrayList items = AppDatabase.getInstance(activity).getMessageDao().getAll();
                DocumentListAdapter adapter = new DocumentListAdapter(activity, items, activity, items);
                builder.setTitle("Bookmark");
                clickListener = new DialogClickListener(items, activity);
                builder.setAdapter(adapter, clickListener);
                builder.setPositiveButton("Cancel", new SimpleDismissListener(3));
                builder.setNegativeButton("Clear", new ClearConfirmListener(activity));
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            case R.id.action_about:
                AboutDialog dialog = new AboutDialog(activity);
                dialog.show();
                return true;
            case R.id.action_video:
                intent = new Intent(activity, VideoActivity.class);
                // 335544320 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TOP; the
                // current activity is then finished so it is not left behind the new screen.
                intent.addFlags(335544320);
                activity.startActivity(intent);
                activity.finish();
                return true;
            case R.id.action_reference:
                intent = new Intent(activity, ReferenceActivity.class);
                intent.addFlags(335544320);
                activity.startActivity(intent);
                activity.finish();
                return true;
            case R.id.action_settings:
                intent = new Intent(activity, SettingsActivity.class);
                intent.addFlags(335544320);
                activity.startActivity(intent);
                activity.finish();
                return true;
            case R.id.action_wiring:
                intent = new Intent(activity, WiringActivity.class);
                intent.addFlags(335544320);
                activity.startActivity(intent);
                activity.finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * Acts only on leaf items whose subtitle holds an id; for a parent item or an empty id,
     * nothing happens.
     */
    public static void selectAdvanceItem(AdvanceViewHolder.IconTreeItem item, Context context, FilterViewModel filterModel, ViewPager pager, Integer index) {
        String id = item.subtitle;

        if (!item.hasChild && StringUtils.isNotEmpty(id)) {
            AppDatabase.getInstance(context).getMakerDao().setAllExpanded(false);
            AppDatabase.getInstance(context).getMakerDao().setAllExpanded(true);
            // Marks every ancestor of the chosen item expanded in the database so the tree reopens
            // along its path.
            expandAncestors(context, id);
            MutableLiveData<Map<String, String>> filter = filterModel.filters;
            Map<String, String> map = filter.getValue();
            // Removing the key and setting the map back notifies observers before setFilter stores
            // the new id.
            map.remove("advance");
            filter.setValue(map);
            filterModel.setFilter("advance", String.valueOf(id));
            // Moves to the page after the given index without animation, e.g. index 0 shows page
            // 1.
            Integer i = index + 1;
            pager.setCurrentItem(i, false);
        }

    }

    /**
     * Any reset of user data happens right away on the calling thread; the message task is posted
     * to the main looper so it runs on the UI thread.
     */
    public static void restartAppDelayed(final Context context, final String message, final boolean reset, final boolean showAlert) {
        if (reset) {
            AppUtils.resetUserData(context);
        }

        (new Handler(Looper.getMainLooper())).post(new MessageToastTask(context, message, showAlert));
    }

    public static void restartApp(Context context) {
        Intent mStartActivity = new Intent(context, MainActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when context is not an Activity.
        mStartActivity.addFlags(268435456);
        context.startActivity(mStartActivity);
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }

        // Ends the process after launching MainActivity, so the app restarts with fresh static
        // state.
        Runtime.getRuntime().exit(0);
    }

    public static void clearList(List list) {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList();
        }

    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    public static int safeSize(ArrayList list) {
        if (list == null) {
            list = new ArrayList();
        }

        return list.size();
    }

    /**
     * Walks up the parentId chain, marking and saving each element as expanded, and stops at the
     * first id that has no row.
     */
    public static void expandAncestors(Context context, String id) {
        Element child = AppDatabase.getInstance(context).getMakerDao().findById(id);
        if (child != null) {
            child.isExpanded = true;
            AppDatabase.getInstance(context).getMakerDao().update(child);
            expandAncestors(context, child.parentId);
        }

    }
}

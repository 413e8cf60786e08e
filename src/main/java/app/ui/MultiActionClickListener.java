/*
 * Dispatches a click to one of thirteen handlers picked by action, using target and payload as
 * whatever types that handler casts them to. Most cases move a list screen forward: they clear or
 * trim a LiveData filter map, set one filter key to the tapped item's id, advance a ViewPager to
 * the next page and refresh the adapter. Others copy text to the clipboard, launch a subscription
 * billing flow, or open a document or video viewer; the last case checks the subscription first
 * and otherwise shows AboutDialog. The three constructors store the same three fields in different
 * argument orders.
 */
package app.ui;

import app.adapter.ManualAdapter;
import app.adapter.ModelListAdapter;
import app.adapter.ParentListAdapter;
import app.adapter.ReferenceAdapter;
import app.adapter.ReferenceListAdapter;
import app.adapter.VideoListAdapter;
import app.adapter.DocumentAdapter;
import app.browse.ItemClickListener;
import app.browse.MakerGridFragment;
import app.browse.ModelGridFragment;
import app.browser.AboutDialog;
import app.browser.AppUtils;
import app.browser.FileListAdapter;
import app.browser.FileListDialog;
import app.browser.PendingItems;
import app.brand.BrandDto;
import app.config.ConfigDto;
import app.db.category.CategoryDto;
import app.model.ModelDto;
import app.models.parent.YearDto;
import document.DocumentDto;
import maker.Maker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.zalterel.car.R;
import com.zalterel.car.activity.DocumentViewActivity;
import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.activity.SubscriptionActivity;
import com.zalterel.car.activity.VideoViewActivity;
import com.zalterel.car.billing.BillingWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 11 have their own cases; anything else is handled as the file list case.
     */
    public final int    action;
    /**
     * Its runtime type differs per case (an activity, an adapter, a Maker, a ModelDto or a
     * String), so a wrong pairing of action and target throws ClassCastException.
     */
    public final Object target;
    public final Object payload;

    /**
     * The int before action is not stored.
     */
    public MultiActionClickListener(RecyclerView.Adapter adapter, Object payload, int unused, int action) {
        this.action  = action;
        this.target  = adapter;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {

            case 0:
                MainActivity activity = (MainActivity) this.target;
                ClipboardManager clipboard =
                        (ClipboardManager) activity.self.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown in the TextView passed as payload, under the
                // clip label Carmin.
                clipboard.setPrimaryClip(
                        ClipData.newPlainText("Carmin", ((TextView) this.payload).getText()));
                Toast.makeText(activity.self, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                return;

            case 1:
                SubscriptionActivity sub = (SubscriptionActivity) this.target;
                BillingWrapper wrapper = BillingWrapper.getInstance(sub.activity);
                SubscriptionActivity host = sub.activity;
                SkuDetails sku = (SkuDetails) this.payload;

                // Builds the billing flow parameters for the selected subscription
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();

                // launchBillingFlow only starts the purchase UI; a response code of 0, OK in the
                // Play Billing library, means the flow launched, not that the purchase completed.
                // Observers of subscriptionLiveData get TRUE for that and FALSE for any other
                // code.
                int billingResponse = wrapper.billingClient.launchBillingFlow(host, flowParams).getResponseCode();
                MutableLiveData live = wrapper.subscriptionLiveData;
                if (billingResponse == 0) {
                    live.postValue(Boolean.TRUE);
                } else {
                    live.postValue(Boolean.FALSE);
                }
                return;

            case 2:
                ReferenceAdapter refAdapter = (ReferenceAdapter) this.target;
                // resetFilters runs before setFilter, so the category's parentId is set after the
                // reset rather than wiped by it.
                refAdapter.session.resetFilters();
                refAdapter.session.setFilter("parentId", ((CategoryDto) this.payload).id);
                // The next page is viewType + 1; notifyDataSetChanged follows so this list redraws
                // as well.
                refAdapter.pager.setCurrentItem(refAdapter.viewType + 1);
                refAdapter.notifyDataSetChanged();
                return;

            case 3:
                DocumentDto doc = (DocumentDto) this.payload;
                // Calling equalsIgnoreCase on the literal avoids a NullPointerException when
                // documentExtension is null; a null extension takes the document viewer path.
                if ("video".equalsIgnoreCase(doc.documentExtension)) {
                    DocumentAdapter docAdapter = (DocumentAdapter) this.target;
                    Intent intent = new Intent(docAdapter.context, VideoViewActivity.class);
                    intent.putExtra("extraObj", doc);
                    docAdapter.context.startActivity(intent);
                    return;
                }
                DocumentAdapter docAdapter2 = (DocumentAdapter) this.target;
                Intent i = new Intent(docAdapter2.context, DocumentViewActivity.class);
                // The viewer receives the tapped document together with this adapter's items,
                // wrapped in PendingItems and sent as extraObj.
                PendingItems pendingItems = new PendingItems(doc, docAdapter2.items);
                i.putExtra("extraObj", pendingItems);
                docAdapter2.context.startActivity(i);
                return;

            case 4:
                ItemClickListener ic = (ItemClickListener) this.payload;
                MakerGridFragment gridFrag = (MakerGridFragment) ic.fragment;
                // Replaces the filter map with a new empty HashMap before the maker key is set, so
                // keys from an earlier selection are not carried over.
                gridFrag.viewModel.filters.setValue(new HashMap());
                gridFrag.viewModel.setFilter("maker", ((Maker) this.target).id);
                gridFrag.adapter.notifyDataSetChanged();
                // Any exception from setCurrentItem is caught and ignored, so the filter and
                // adapter changes above stay even if the page does not move.
                try {
                    gridFrag.viewPager.setCurrentItem(gridFrag.columns + 1);
                    return;
                } catch (Exception e) {
                    return;
                }

            case 5:
                ManualAdapter manualAdapter = (ManualAdapter) this.target;
                manualAdapter.session.filters.setValue(new HashMap());
                manualAdapter.session.setFilter("maker", ((Maker) this.payload).id);
                // The page after this adapter's own is mode + 1.
                manualAdapter.pager.setCurrentItem(manualAdapter.mode + 1);
                manualAdapter.notifyDataSetChanged();
                return;

            case 6:
                ItemClickListener ic2 = (ItemClickListener) this.payload;
                ModelGridFragment modelGridFrag = (ModelGridFragment) ic2.fragment;
                // Same sequence as case 4, but the filter key is model, taken from the ModelDto
                // held as target.
                modelGridFrag.viewModel.resetFilters();
                modelGridFrag.viewModel.setFilter("model", ((ModelDto) this.target).id);
                modelGridFrag.adapter.notifyDataSetChanged();
                try {
                    modelGridFrag.viewPager.setCurrentItem(modelGridFrag.columns + 1);
                    return;
                } catch (Exception e2) {
                    return;
                }

            case 7:
                ModelListAdapter modelListAdapter = (ModelListAdapter) this.target;
                modelListAdapter.session.resetFilters();
                modelListAdapter.session.setFilter("model", ((ModelDto) this.payload).id);
                // Unlike cases 4 and 6, setCurrentItem here is not wrapped in a try, so an
                // exception from it propagates and notifyDataSetChanged is skipped.
                modelListAdapter.viewPager.setCurrentItem(modelListAdapter.pageIndex + 1);
                modelListAdapter.notifyDataSetChanged();
                return;

            case 8:
                ReferenceListAdapter refListAdapter = (ReferenceListAdapter) this.target;
                refListAdapter.session.filters.setValue(new HashMap());
                refListAdapter.session.setFilter("reference", ((BrandDto) this.payload).id);
                refListAdapter.viewPager.setCurrentItem(refListAdapter.pageIndex + 1);
                refListAdapter.notifyDataSetChanged();
                return;

            case 9:
                VideoListAdapter videoAdapter = (VideoListAdapter) this.target;
                videoAdapter.session.filters.setValue(new HashMap());
                videoAdapter.session.setFilter("parentId", ((ConfigDto) this.payload).id);
                videoAdapter.viewPager.setCurrentItem(videoAdapter.pageIndex + 1);
                videoAdapter.notifyDataSetChanged();
                return;

            case 10:
                ParentListAdapter parentAdapter = (ParentListAdapter) this.target;
                LiveData liveData = parentAdapter.session.filters;
                // getValue() must be non-null here or the remove() calls throw
                // NullPointerException.
                Map map = (Map) liveData.getValue();
                // Only year, parentId and advance are removed; any other key in the current map
                // stays in place.
                map.remove("year");
                map.remove("parentId");
                map.remove("advance");
                // The same map object is set back so the LiveData notifies its observers of the
                // removals.
                parentAdapter.session.filters.setValue(map);
                // commit() writes the removal of the saved search keyword and parent id
                // synchronously, before the new parentId filter is set below.
                AppUtils.getPrefs(parentAdapter.context).edit()
                        .remove("search-key-word").remove("search-parent-id").commit();
                parentAdapter.session.setFilter("parentId", ((YearDto) this.payload).id);
                parentAdapter.viewPager.setCurrentItem(parentAdapter.pageIndex + 1);
                parentAdapter.notifyDataSetChanged();
                return;

            case 11:
                Context ctx = (Context) this.payload;
                ClipboardManager cm = (ClipboardManager) ctx.getSystemService("clipboard");
                String htmlText = (String) this.target;
                // The HTML held as target becomes styled text; API 24 and later go through
                // HtmlUtil.fromHtmlLegacy, older versions through Html.fromHtml.
                Spanned spanned = Build.VERSION.SDK_INT >= 24
                        ? HtmlUtil.fromHtmlLegacy(htmlText)
                        : Html.fromHtml(htmlText);
                cm.setPrimaryClip(ClipData.newPlainText("Carmin", spanned));
                Toast.makeText(ctx, ctx.getText(R.string.copy_text_success), Toast.LENGTH_LONG).show();
                return;

            default:
                FileListAdapter fileAdapter = (FileListAdapter) this.target;
                // The subscription check gates every branch below: a user who is not subscribed
                // gets AboutDialog whatever the file type.
                boolean subscribed = AppUtils.isSubscribed(fileAdapter.dialog.getContext());
                FileListDialog dialog = fileAdapter.dialog;
                DocumentDto picked = (DocumentDto) this.payload;
                // A video is not loaded into the viewer: it opens in the player, as in the Documents tab.
                if (subscribed && "video".equalsIgnoreCase(picked.documentExtension)) {
                    Intent videoIntent = new Intent(dialog.activity, VideoViewActivity.class);
                    videoIntent.putExtra("extraObj", picked);
                    dialog.activity.startActivity(videoIntent);
                    return;
                }
                if (subscribed) {
                    // Instead of starting a new activity, the hosting DocumentViewActivity gets
                    // the new pending items and loads the document in place, so dialog.activity
                    // must be a DocumentViewActivity or the cast throws.
                    PendingItems pending = new PendingItems(
                            (DocumentDto) this.payload, fileAdapter.items);
                    DocumentViewActivity docView = (DocumentViewActivity) dialog.activity;
                    docView.pendingItems = pending;
                    docView.loadResult = docView.loadDocument(pending, null, "ïnit");
                    // The file list dialog closes only after loadDocument has returned and its
                    // result has been stored in loadResult.
                    dialog.dismiss();
                } else {
                    new AboutDialog(dialog.activity).show();
                }
        }
    }

    /**
     * Stores the same three fields, target first; cases whose target is not an adapter can be
     * built through this one.
     */
    public MultiActionClickListener(Object target, int action, Object payload) {
        this.action  = action;
        this.target  = target;
        this.payload = payload;
    }

    /**
     * Payload comes first in this order; the trailing boolean is not stored.
     */
    public MultiActionClickListener(Object payload, Object target, int action, boolean unused) {
        this.action  = action;
        this.payload = payload;
        this.target  = target;
    }
}

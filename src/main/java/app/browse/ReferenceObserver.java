/*
 * Reacts to changes in the shared filter map for ReferenceFragment. When a "reference" key is
 * present, it reloads the fragment's list from the video rows stored under that category and
 * refreshes the adapter. When none are stored and checkNetwork passes, it requests the category
 * from the server and hands the category, list and adapter to a CategoryResponseHandler.
 */
package app.browse;

import app.browser.AppUtils;
import app.browser.CategoryResponseHandler;
import app.browser.TreeHelper;

import androidx.lifecycle.Observer;

import com.zalterel.car.common.AppDatabase;

import java.util.List;
import java.util.Map;

public final class ReferenceObserver implements Observer {

    public final ReferenceFragment fragment;

    public ReferenceObserver(final ReferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object object) {
        Map<String, String> tile = (Map<String, String>) object;

        if (this.fragment.viewModel.filters.getValue() != null && this.fragment.viewModel.filters.getValue().containsKey("reference")) {
            final String category = tile.get("reference");
            TreeHelper.clearList(this.fragment.items);
            List referencesList = AppDatabase.getInstance(this.fragment.getContext())
                    .getVideoDao()
                    .findByParentId(category);
            this.fragment.items.addAll(referencesList);
            this.fragment.adapter.notifyDataSetChanged();

            if (this.fragment.items.isEmpty()) {
                if (AppUtils.checkNetwork(this.fragment.getContext(), this.fragment.progressBar, true)) {
                    AppUtils.sendRequest(this.fragment.getContext(),
                            "/c/" + AppUtils.getLanguageCode(this.fragment.getContext()) + "/" + category,
                            new CategoryResponseHandler(
                                    this.fragment.progressBar,
                                    category,
                                    this.fragment.items,
                                    this.fragment.getContext(),
                                    this.fragment.adapter
                            ));
                }
            }
        }
    }
}

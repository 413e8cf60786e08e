/*
 * Reacts to changes in the shared filter map for ModelListFragment. When the map has a "maker"
 * key, it clears the fragment's list and loads that maker's models from the year table, choosing
 * the query by subscription status, then refreshes the adapter. If the result is empty and
 * checkNetwork passes, it sends a "/mo/" request for the maker and hands the fragment's list and
 * adapter to a ModelsSyncHandler.
 */
package app.browse;

import app.browser.AppUtils;
import app.browser.ModelsSyncHandler;
import app.browser.TreeHelper;
import app.db.category.SecureCategoryDao;

import androidx.lifecycle.Observer;

import com.zalterel.car.common.AppDatabase;

import java.util.List;
import java.util.Map;

public final class ModelObserver implements Observer {

    public final ModelListFragment fragment;

    public ModelObserver(final ModelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object object) {
        Map<String, String> tile = (Map<String, String>) object;

        if (this.fragment.viewModel.filters.getValue() != null && this.fragment.viewModel.filters.getValue().containsKey("maker")) {
            final String maker = tile.get("maker");
            TreeHelper.clearList(this.fragment.items);
            List modelList;

            // Subscribers get every stored model, while others get only the result of
            // getShowingModels.
            if (AppUtils.isSubscribed(this.fragment.getContext())) {
                modelList = AppDatabase.getInstance(this.fragment.getContext())
                        .getYearDao()
                        .getAvailableModels(maker);
            } else {
                modelList = AppDatabase.getInstance(this.fragment.getContext())
                        .getYearDao()
                        .getShowingModels(maker);
            }

            this.fragment.items.addAll(modelList);
            this.fragment.adapter.notifyDataSetChanged();

            // For non-subscribers only the getShowingModels result counts here, so the request is
            // sent whenever that query returns no rows.
            if (this.fragment.items.isEmpty()) {
                if (AppUtils.checkNetwork(this.fragment.getContext(), this.fragment.progressBar, true)) {
                    AppUtils.sendRequest(this.fragment.getContext(),
                            "/mo/" + SecureCategoryDao.encryptUrlSafe(this.fragment.getContext(), maker),
                            new ModelsSyncHandler(this.fragment.progressBar,
                                    this.fragment.getContext(),
                                    this.fragment.items,
                                    this.fragment.adapter)
                    );
                }
            }
        }
    }
}

/*
 * Reacts to changes in the shared filter map for ModelGridFragment. When a "maker" key is present,
 * it reloads the fragment's list with the models the year table lists as available for that maker,
 * then refreshes the adapter. If none are stored and checkNetwork passes, it sends a "/mo/"
 * request for the maker and hands the fragment's list and adapter to a ModelsSyncHandler.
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

public final class MakerObserver implements Observer {

    public final ModelGridFragment fragment;

    public MakerObserver(final ModelGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object object) {
        Map<String, String> tile = (Map<String, String>) object;

        if (this.fragment.viewModel.filters.getValue() != null && this.fragment.viewModel.filters.getValue().containsKey("maker")) {
            // The progressBar and adapter used below are set in ModelGridFragment.onCreateView.
            // Delivery starts only once the fragment is started, which comes after that.
            final String maker = tile.get("maker");
            TreeHelper.clearList(this.fragment.items);
            List modelList = AppDatabase.getInstance(this.fragment.getContext())
                    .getYearDao()
                    .getAvailableModels(maker);
            this.fragment.items.addAll(modelList);
            this.fragment.adapter.notifyDataSetChanged();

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

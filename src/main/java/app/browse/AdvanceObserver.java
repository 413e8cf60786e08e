/*
 * Reacts to changes in the shared filter map for AdvanceFragment. When the map holds an "advance"
 * key, it stores that id on the fragment, reloads the fragment's list from the local document
 * table and refreshes the adapter. Only when nothing is stored locally and checkNetwork passes
 * does it ask ServerListLoader to fetch, handing over the fragment's own list and adapter.
 */
package app.browse;

import app.browser.AppUtils;
import app.browser.ServerListLoader;
import app.browser.TreeHelper;
import app.db.category.SecureCategoryDao;

import androidx.lifecycle.Observer;

import com.zalterel.car.common.AppDatabase;

import java.util.List;
import java.util.Map;

public final class AdvanceObserver implements Observer {

    public final AdvanceFragment fragment;

    public AdvanceObserver(final AdvanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object object) {
        Map<String, String> tile = (Map<String, String>) object;

        if (this.fragment.viewModel.filters.getValue() != null && this.fragment.viewModel.filters.getValue().containsKey("advance")) {
            this.fragment.advance = tile.get("advance");
            TreeHelper.clearList(this.fragment.items);
            List advanceList = AppDatabase.getInstance(this.fragment.getContext())
                    .getDocumentDao()
                    .getByParentId(this.fragment.advance);
            this.fragment.items.addAll(advanceList);
            this.fragment.adapter.notifyDataSetChanged();

            if (this.fragment.items.isEmpty()) {
                if (AppUtils.checkNetwork(this.fragment.getContext(), this.fragment.progressBar, true)) {
                    // The path joins "/i/", the language code and the id as returned by
                    // encryptUrlSafe, e.g. "/i/en/" followed by that value.
                    String url = "/i/"
                            + AppUtils.getLanguageCode(this.fragment.getContext()) + "/"
                            + SecureCategoryDao.encryptUrlSafe(this.fragment.getContext(), this.fragment.advance);
                    ServerListLoader.load(this.fragment.getContext(),
                            this.fragment.progressBar,
                            this.fragment.adapter,
                            url,
                            this.fragment.advance,
                            this.fragment.items);
                }
            }
        }
    }
}

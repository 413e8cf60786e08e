/*
 * Reacts to each change of the shared filter map by reloading the rows for the selected model from
 * the local database into the owning ModelFragment's list. It falls back to a server request when
 * none are stored.
 */
package app.browse;

import app.browser.YearsSyncHandler;
import app.browser.TreeHelper;
import app.browser.AppUtils;
import app.util.StringBuilderUtils;
import app.db.category.SecureCategoryDao;
import app.models.parent.YearDao;
import app.models.parent.YearDto;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ModelObserver2 implements Observer {
    public final ModelFragment fragment;

    public ModelObserver2(ModelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        Map m = (Map) t;

        ModelFragment fragment = this.fragment;
        // The key check reads the view model's current value, while the model id comes from the
        // delivered map; LiveData passes its current value to onChanged, so both are the same map.
        if (fragment.viewModel.filters.getValue() != null && fragment.viewModel.filters.getValue().containsKey("model")) {
            String model = (String) m.get("model");

            ArrayList items = fragment.items;
            TreeHelper.clearList(items);

            AppDatabase db = AppDatabase.getInstance(fragment.getContext());
            YearDao yearDao = db.getBookmarkDao();
            List<YearDto> list = yearDao.getYearsByModelId(model);
            items.addAll(list);

            fragment.adapter.notifyDataSetChanged();

            Context context = fragment.getContext();
            // Nothing stored locally for this model: load it from the server
            if (items.isEmpty() && AppUtils.checkNetwork(context, fragment.progressBar, true)) {
                String lang = AppUtils.getLanguageCode(fragment.getContext());
                // The request path is built from "/y/", the language code and "/", followed by the
                // model id passed through encryptUrlSafe.
                StringBuilder sb = StringBuilderUtils.builderOf("/y/", lang, "/");

                context = fragment.getContext();
                String encode = SecureCategoryDao.encryptUrlSafe(context, model);
                String path = sb.append(encode).toString();

                // YearsSyncHandler receives the same list and adapter the fragment shows, plus the
                // progress bar and the model id.
                AppUtils.sendRequest(fragment.getContext(), path, new YearsSyncHandler(fragment.progressBar, model, items, fragment.getContext(), fragment.adapter));
            }
        }
    }
}

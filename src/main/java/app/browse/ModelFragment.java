/*
 * Shows, in a vertical list, the rows that getYearsByModelId returns for the "model" entry of an
 * activity-wide filter map, with a banner ad when the user is not subscribed. onCreate obtains the
 * shared FilterViewModel and registers ModelObserver2 on its filters. onCreateView builds the list
 * and does a first database read if a "model" filter is already set. Later filter changes go
 * through ModelObserver2, which reuses this fragment's items, adapter and progressBar fields, so
 * onCreateView must set those fields.
 */
package app.browse;

import app.adapter.ParentListAdapter;

import app.browser.FilterViewModel;
import app.browser.TreeHelper;
import app.browser.AppUtils;
import app.models.parent.YearDao;
import app.models.parent.YearDto;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class ModelFragment extends Fragment {
    /**
     * Scoped to the host activity, so every fragment that asks that activity's provider for
     * FilterViewModel shares this instance and its filters.
     */
    public FilterViewModel viewModel;
    /**
     * onCreateView and ModelObserver2 both change this one list in place, rather than replacing
     * it, before they notify the adapter.
     */
    public ArrayList items;
    public ParentListAdapter adapter;
    public ViewPager viewPager;
    /**
     * Kept as a field because ModelObserver2 passes it to the network check and to
     * YearsSyncHandler.
     */
    public ProgressBar progressBar;
    public Integer categoryId;
    public FrameLayout adContainer;
    public RecyclerView recyclerView;
    public AdView adView;

    public ModelFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // The observer is tied to this fragment's lifecycle, so LiveData delivers to it only once
        // the fragment is started. That happens after onCreateView has set adapter and
        // progressBar.
        viewModel.filters.observe(this, new app.browse.ModelObserver2(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_model, container, false);

        if (!AppUtils.isSubscribed(getContext())) {
            this.adContainer = (FrameLayout) view.findViewById(R.id.adContainer);
            Context context = getContext();
            this.adView = new AdView(context);
            adView.setAdUnitId(getString(R.string.admob_banner_id_model));
            this.adContainer.addView(adView);
            try {
                AdRequest mAdRequest = new AdRequest.Builder().build();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Width in density-independent pixels for the adaptive size, truncated by the
                // cast: 1080 px at density 2.625 gives 411.43, so 411.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSize(adSize);

                adView.loadAd(mAdRequest);
            } catch (NullPointerException e) {

            }
        }

        progressBar = (ProgressBar) view.findViewById(R.id.loading);
        recyclerView = (RecyclerView) view.findViewById(R.id.model_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.custom_divider));

        recyclerView.addItemDecoration(itemDecorator);

        TreeHelper.clearList(items);
        adapter = new ParentListAdapter(items, getContext(), viewModel, viewPager, categoryId);
        recyclerView.setAdapter(adapter);

        // Handles a filter that is already present when the view is created. The read runs
        // synchronously on the calling thread; later changes to filters are handled by
        // ModelObserver2.
        if (viewModel.filters.getValue() != null && viewModel.filters.getValue().containsKey("model")) {
            String model = viewModel.filters.getValue().get("model");

            AppDatabase db = AppDatabase.getInstance(getContext());
            YearDao yearDao = db.getBookmarkDao();
            List<YearDto> list = yearDao.getYearsByModelId(model);

            items.addAll(list);

            adapter.notifyDataSetChanged();
        }

        return view;
    }

    public ModelFragment(int i) {}
}

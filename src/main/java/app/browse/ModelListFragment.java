/*
 * Shows the models of the selected maker as a vertical list with dividers, plus an adaptive banner
 * for users who are not subscribed. ModelObserver refills the list on each change of the shared
 * filter map, and onCreateView refills it from the current map after a view rebuild. Both paths
 * clear the one items list the adapter holds, append rows from the year table for the "maker"
 * value, and notify the adapter.
 */
package app.browse;

import app.adapter.ModelListAdapter;
import app.browser.AppUtils;
import app.browser.FilterViewModel;
import app.browser.TreeHelper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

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

public class ModelListFragment extends Fragment {
    public ArrayList items;
    public ProgressBar progressBar;
    public FilterViewModel viewModel;
    public Integer columns;
    public ViewPager viewPager;
    public ModelListAdapter adapter;
    public RecyclerView recyclerView;
    public FrameLayout adContainer;
    public AdView adView;

    public ModelListFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // With the fragment as lifecycle owner, delivery starts once it is started. That comes
        // after onCreateView has set the progressBar and adapter that ModelObserver uses.
        this.viewModel.filters.observe(this, new ModelObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_model_list, container, false);

        if (!AppUtils.isSubscribed(getContext())) {
            // Only non-subscribers get the banner. The AdView is added before the try, so if
            // sizing or loading throws, an unloaded view stays in the container.
            adContainer = view.findViewById(R.id.adContainer);
            adView = new AdView(getContext());
            adView.setAdUnitId(getString(R.string.ad_unit_model));
            adContainer.addView(adView);
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Screen width in dp for the adaptive banner, e.g. 1440 px at density 3.5 gives
                // 411.4, cut to 411. The size has to be set before loadAd.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            } catch (NullPointerException e) {
                // the banner is skipped when the activity is not available
            }
        }

        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.model_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated with divider_line instead of the platform's default divider.
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.divider_line);
        verticalDecoration.setDrawable(d);
        recyclerView.addItemDecoration(verticalDecoration);

        // The adapter is given this same list object below, so clearing and appending to items is
        // what it shows.
        TreeHelper.clearList(items);
        ModelListAdapter modelListAdapter = new ModelListAdapter();
        modelListAdapter.items = items;
        modelListAdapter.context = getContext();
        // The adapter receives the shared view model as session, plus the current viewPager and
        // columns values. These are copied here, so later changes to those fields do not reach it.
        modelListAdapter.session = viewModel;
        modelListAdapter.viewPager = viewPager;
        modelListAdapter.pageIndex = columns;
        adapter = modelListAdapter;
        recyclerView.setAdapter(adapter);

        // Refills the list on a view rebuild, when the observer gets no repeat delivery. This path
        // reads getShowingModels whatever the subscription; ModelObserver applies the subscriber
        // choice only when it receives a new value.
        if (viewModel.filters.getValue() != null && viewModel.filters.getValue().containsKey("maker")) {
            items.addAll(AppDatabase.getInstance(getContext())
                    .getYearDao()
                    .getShowingModels(viewModel.filters.getValue().get("maker")));
            adapter.notifyDataSetChanged();
        }

        return view;
    }

    public ModelListFragment(int i) {}
}

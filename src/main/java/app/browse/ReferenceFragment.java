/*
 * Shows the video rows stored under the selected reference category as a list with dividers, plus
 * an adaptive banner for users who are not subscribed. ReferenceObserver reloads the list when the
 * shared filter map changes. onCreateView reloads it from the current map after a view rebuild,
 * because an unchanged value is not delivered again. Both paths read findByParentId from the video
 * table into the one list the ReferenceAdapter is given.
 */
package app.browse;

import app.adapter.ReferenceAdapter;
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
import java.util.List;

public class ReferenceFragment extends Fragment {
    public ArrayList items;
    public FrameLayout adContainer;
    public AdView adView;
    public FilterViewModel viewModel;
    public ProgressBar progressBar;
    public Integer columns;
    public ReferenceAdapter adapter;
    public RecyclerView recyclerView;
    public ViewPager viewPager;

    public ReferenceFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // With the fragment as owner, delivery waits until the fragment is started. By then
        // onCreateView has assigned the progressBar and adapter that ReferenceObserver uses.
        this.viewModel.filters.observe(this, new ReferenceObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reference, container, false);

        if (!AppUtils.isSubscribed(getContext())) {
            adContainer = view.findViewById(R.id.adContainer);
            adView = new AdView(getContext());
            adView.setAdUnitId(getString(R.string.ad_unit_reference));
            // The banner view is in the container before the try, so a caught failure leaves it
            // there unloaded.
            adContainer.addView(adView);
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Width in dp for the banner, e.g. 1080 px at density 3.0 gives 360. The size must
                // be set before loadAd.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            } catch (NullPointerException e) {
                // the banner is skipped when the activity is not available
            }
        }

        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // divider_line replaces the default divider drawn between rows.
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.divider_line);
        verticalDecoration.setDrawable(d);
        recyclerView.addItemDecoration(verticalDecoration);

        TreeHelper.clearList(items);
        ReferenceAdapter referenceAdapter = new ReferenceAdapter();
        // The adapter gets this list object itself, so clearing and refilling items is what it
        // displays.
        referenceAdapter.items = items;
        referenceAdapter.session = viewModel;
        // viewPager and columns are copied when the view is built, so later assignments to those
        // fields do not reach the adapter.
        referenceAdapter.pager = viewPager;
        referenceAdapter.viewType = columns;
        adapter = referenceAdapter;
        recyclerView.setAdapter(adapter);

        // Read straight from the current map, because the observer gets no repeat delivery of an
        // unchanged value on a view rebuild.
        if (viewModel.filters.getValue() != null && viewModel.filters.getValue().containsKey("reference")) {
            final String category = viewModel.filters.getValue().get("reference");
            List referencesList = AppDatabase.getInstance(getContext())
                    .getVideoDao()
                    .findByParentId(category);
            items.addAll(referencesList);
            adapter.notifyDataSetChanged();
        }

        return view;
    }

    public ReferenceFragment(int i) {}
}

/*
 * Shows stored makers as a vertical list with dividers, plus an adaptive banner for users who are
 * not subscribed. onCreateView builds a ManualAdapter over the fragment's list and hands it the
 * shared FilterViewModel, viewPager and columns. It then fills the list from the visible rows of
 * the model table. When that gives nothing and checkNetwork passes, a MakersSyncHandler receives
 * the list and adapter for a request to the storage path. No filter observer is registered, so the
 * list is read only when the view is created.
 */
package app.browse;

import app.adapter.ManualAdapter;
import app.browser.AppUtils;
import app.browser.FilterViewModel;
import app.browser.MakersSyncHandler;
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

public class MakerListFragment extends Fragment {
    public FilterViewModel viewModel;
    public Integer columns;
    public ViewPager viewPager;
    public ManualAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList items;
    public FrameLayout adContainer;
    public AdView adView;

    public MakerListFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same FilterViewModel the other browse fragments
        // use; the adapter gets it as its session.
        this.viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // The adapter and sync handler receive the list created here, not the one from the
        // constructor.
        this.items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_maker_list, container, false);

        if (!AppUtils.isSubscribed(getContext())) {
            adContainer = view.findViewById(R.id.adContainer);
            adView = new AdView(getContext());
            adView.setAdUnitId(getString(R.string.ad_unit_maker));
            // The AdView joins the container before the try, so if a step below throws, an
            // unloaded banner view stays in place.
            adContainer.addView(adView);
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                // getActivity() is null once the fragment is detached; the resulting
                // NullPointerException is caught below and no ad is requested.
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Width in dp for the adaptive banner, e.g. 720 px at density 2.0 gives 360. The
                // size has to be set before loadAd.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        this.recyclerView = view.findViewById(R.id.maker_list_rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws divider_line between rows in place of the default divider.
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.divider_line);
        verticalDecoration.setDrawable(d);
        this.recyclerView.addItemDecoration(verticalDecoration);

        TreeHelper.clearList(this.items);
        ManualAdapter manualAdapter = new ManualAdapter();
        manualAdapter.items = this.items;
        manualAdapter.context = getContext();
        // viewPager and columns are copied into the adapter at this point, so assigning those
        // fields later does not reach it.
        manualAdapter.session = this.viewModel;
        manualAdapter.pager = this.viewPager;
        manualAdapter.mode = this.columns;
        this.adapter = manualAdapter;
        this.recyclerView.setAdapter(this.adapter);

        this.items.addAll(AppDatabase.getInstance(getContext())
                .getModelDao()
                .getVisible());
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        // checkNetwork is reached only when the table gave no rows, since && stops at the first
        // false operand.
        if (items.isEmpty() && AppUtils.checkNetwork(getContext(), (ProgressBar) view.findViewById(R.id.progress_bar), true)) {
            AppUtils.sendRequest(getContext(),
                    AppUtils.storagePath(getContext()),
                    new MakersSyncHandler(progressBar,
                            getContext(),
                            items,
                            adapter)
            );
        } else {
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    public MakerListFragment(int i) {}
}

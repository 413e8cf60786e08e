/*
 * Shows a list of documents stored under a parent id, with an adaptive banner for users who are
 * not subscribed. The filter map lives in a FilterViewModel shared across the activity.
 * AdvanceObserver refills the list when that map changes, and onCreateView refills it from the
 * current value when the view is rebuilt. Both paths clear the items list and then append rows
 * from the document table, and the adapter reads that same list object.
 */
package app.browse;

import app.adapter.DocumentAdapter;
import app.browser.AppUtils;
import app.browser.FilterViewModel;
import app.browser.TreeHelper;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class AdvanceFragment extends Fragment {
    /**
     * Final and created with the instance, so the adapter, the observer and loadDocuments all act
     * on one list that is refilled in place.
     */
    public final ArrayList items = new ArrayList<>();
    public FrameLayout adContainer;
    public AdView adView;
    public FilterViewModel viewModel;
    public ProgressBar progressBar;
    public DocumentAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Only AdvanceObserver assigns this; the onCreateView path reads the id straight from the
     * filter map instead.
     */
    public String advance;

    public AdvanceFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so sibling fragments share its filters. The
        // fragment is the lifecycle owner, so delivery waits until it is started, after
        // onCreateView has set the adapter and progressBar that the observer uses.
        this.viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        this.viewModel.filters.observe(this, new AdvanceObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advance, container, false);

        if (!AppUtils.isSubscribed(getContext())) {
            adContainer = view.findViewById(R.id.adContainer);
            adView = new AdView(getContext());
            adView.setAdUnitId(getString(R.string.ad_unit_advance));
            adContainer.addView(adView);
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts the screen width to dp for the adaptive banner, e.g. 1080 px at density
                // 2.75 gives 392.7, truncated to 392.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            } catch (NullPointerException e) {
                // the banner is skipped when the activity is not available
            }
        }

        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.advance_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        TreeHelper.clearList(items);
        DocumentAdapter documentAdapter = new DocumentAdapter();
        documentAdapter.items = items;
        documentAdapter.context = getContext();
        adapter = documentAdapter;
        recyclerView.setAdapter(adapter);
        // On a view rebuild the observer gets no second delivery of an unchanged value, so the
        // list is refilled here from the current filters.
        if (viewModel.filters.getValue() != null && viewModel.filters.getValue().containsKey("advance")) {
            loadDocuments(viewModel.filters.getValue().get("advance"));
        }

        return view;
    }

    /**
     * Appends the stored documents of parentId and refreshes the adapter. The caller empties the
     * list first.
     */
    private void loadDocuments(String parentId) {
        List documentList = AppDatabase.getInstance(getContext())
                .getDocumentDao()
                .getByParentId(parentId);
        items.addAll(documentList);
        adapter.notifyDataSetChanged();
    }

    public AdvanceFragment(int i) {}
}

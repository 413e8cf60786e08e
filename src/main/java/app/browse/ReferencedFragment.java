/*
 * Shows every row returned by getReferenceDao().getAll() in a vertical list, with a banner ad for
 * users who are not subscribed. Unlike ModelFragment, it registers no filter observer, so the list
 * is filled each time onCreateView runs. A server request runs only when the table read returns
 * nothing and the network check passes, and MediaSyncHandler handles it with the same list and
 * adapter. The FilterViewModel obtained in onCreate is not read here; it is only passed on to
 * ReferenceListAdapter.
 */
package app.browse;

import app.adapter.ReferenceListAdapter;

import app.browser.FilterViewModel;
import app.browser.MediaSyncHandler;
import app.browser.TreeHelper;
import app.browser.AppUtils;
import app.util.StringBuilderUtils;
import app.brand.BrandDao;
import app.brand.BrandDto;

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

public class ReferencedFragment extends Fragment {

    /**
     * Shared with the other fragments of the host activity, since it comes from the activity's
     * ViewModelProvider.
     */
    public FilterViewModel viewModel;
    public ArrayList items;
    public ReferenceListAdapter adapter;
    public ViewPager viewPager;
    public Integer categoryId;
    public FrameLayout adContainer;
    public RecyclerView recyclerView;
    public AdView adView;

    public ReferencedFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // Replaces the list made by the constructor, so the adapter in onCreateView is given the
        // list created here.
        items = new ArrayList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referenced, container, false);
        Context context = getContext();

        // Ad setup runs only for users without a subscription, and each new view gets its own
        // AdView added to adContainer.
        if (!AppUtils.isSubscribed(getContext())) {
            this.adContainer = (FrameLayout) view.findViewById(R.id.adContainer);
            this.adView = new AdView(context);
            adView.setAdUnitId(getString(R.string.admob_banner_id_bottom));
            this.adContainer.addView(adView);
            try {
                AdRequest mAdRequest = new AdRequest.Builder().build();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts the screen width to dp for the anchored adaptive size, truncating: 720
                // px at density 2.0 gives 360.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSize(adSize);

                adView.loadAd(mAdRequest);
            } catch (NullPointerException e) {

            }
        }

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.custom_divider));
        recyclerView.addItemDecoration(itemDecorator);

        TreeHelper.clearList(items);
        adapter = new ReferenceListAdapter(items, getContext(), viewModel, viewPager, categoryId);
        recyclerView.setAdapter(adapter);

        AppDatabase db = AppDatabase.getInstance(context);
        BrandDao daoAccess = db.getReferenceDao();
        // Read synchronously on the calling thread, once each time the view is created.
        List<BrandDto> list = daoAccess.getAll();

        // These rows need no notify call here: the adapter was attached just above and the
        // RecyclerView has not laid out yet, so its first layout reads the filled list.
        items.addAll(list);

        ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.loading);
        Boolean itemEmpty = items.isEmpty();
        // Nothing stored locally: load the list from the server
        if (itemEmpty && AppUtils.checkNetwork(context, loadingView, true)) {
            // Reached only with an empty table and a passing network check, which is also given
            // the loading view. The path is made from "/r/" and the language code.
            String path = StringBuilderUtils.concat("/r/", AppUtils.getLanguageCode(context));
            AppUtils.sendRequest(context, path, new MediaSyncHandler(loadingView, items, context, adapter));
            adapter.notifyDataSetChanged();
        }

        return view;
    }

    public ReferencedFragment(int i) {}
}

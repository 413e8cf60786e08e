/*
 * Fills a vertical list with every ConfigDto that getElementDao().getAll() returns, each time the
 * view is built, and shows a banner under its own ad unit. The list object is created in onCreate
 * and handed to a new VideoListAdapter in onCreateView. Local rows are added after the adapter is
 * attached but before the first layout. When the read returns nothing and AppUtils.checkNetwork
 * passes, a path built from "/v/" and the language code is sent. MediaSyncHandler receives the
 * loading view, adapter, list and context.
 */
package app.browse;

import app.adapter.VideoListAdapter;

import app.browser.FilterViewModel;
import app.browser.MediaSyncHandler;
import app.browser.TreeHelper;
import app.browser.AppUtils;
import app.util.StringBuilderUtils;
import app.config.ConfigDao;
import app.config.ConfigDto;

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

/**
 * Lists video rows read through the video DAO, asking the server only when that table is empty.
 * Ads show only when AppUtils.isSubscribed is false.
 */
public class VideoFragment extends Fragment {

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the other browse
     * fragments of that activity use; here it is only passed to the adapter.
     */
    public FilterViewModel viewModel;
    public ArrayList items;
    public VideoListAdapter adapter;
    public ViewPager viewPager;
    public Integer categoryId;
    public FrameLayout adContainer;
    public RecyclerView recyclerView;
    public AdView adView;

    /**
     * The list created here is replaced in onCreate before any view exists.
     */
    public VideoFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // The adapter built in onCreateView is given this list, and the table rows are added to it
        // afterwards.
        items = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        if (!AppUtils.isSubscribed(getContext())) {
            this.adContainer = (FrameLayout) view.findViewById(R.id.adContainer);
            Context context = getContext();
            this.adView = new AdView(context);
            adView.setAdUnitId(getString(R.string.admob_banner_id_video));
            this.adContainer.addView(adView);

            try {
                AdRequest mAdRequest = new AdRequest.Builder().build();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Screen width in dp for the anchored adaptive banner, truncated by the cast: 1440
                // px at density 3.5 gives 411.43, so 411.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSize(adSize);

                adView.loadAd(mAdRequest);
            } catch (NullPointerException e) {

            }
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.video_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.custom_divider));
        recyclerView.addItemDecoration(itemDecorator);

        TreeHelper.clearList(items);
        adapter = new VideoListAdapter(items, getContext(), viewModel, viewPager, categoryId);
        recyclerView.setAdapter(adapter);

        AppDatabase db = AppDatabase.getInstance(getContext());
        ConfigDao daoAccess = db.getElementDao();
        List<ConfigDto> list = daoAccess.getAll();
        // No notify call follows, because the RecyclerView has not had a layout pass yet; the rows
        // added here appear in its first layout.
        items.addAll(list);

        // Unlike ModelFragment, the progress bar is not kept as a field. It is looked up only to
        // hand to the network check and to MediaSyncHandler.
        ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.loading);
        Boolean itemEmpty = items.isEmpty();
        // Nothing stored locally: load the list from the server
        if (itemEmpty && AppUtils.checkNetwork(getContext(), loadingView, true)) {
            String path = StringBuilderUtils.concat("/v/", AppUtils.getLanguageCode(getContext()));
            // The handler is given the same adapter and list that the RecyclerView shows, along
            // with the loading view and the context.
            AppUtils.sendRequest(getContext(), path, new MediaSyncHandler(loadingView, adapter, items, getContext()));
        }

        return view;
    }

    public VideoFragment(int i) {}
}

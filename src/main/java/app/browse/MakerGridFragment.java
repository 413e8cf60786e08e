/*
 * Shows stored makers as a grid of thumbnails, with the column count taken from preferences. The
 * grid is filled in onCreateView from the active rows of the model table; no filter observer is
 * registered. When that gives nothing and checkNetwork passes, a request to the storage path is
 * sent with a MakersSyncHandler that gets the same list and adapter.
 */
package app.browse;

import app.adapter.ThumbnailAdapter;
import app.browser.AppUtils;
import app.browser.FilterViewModel;
import app.browser.MakersSyncHandler;
import app.browser.TreeHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;

public class MakerGridFragment extends Fragment {
    public ArrayList items;
    public FilterViewModel viewModel;
    public Integer columns;
    public ViewPager viewPager;
    public ThumbnailAdapter adapter;

    public MakerGridFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // Replaces the list made by the constructor; the adapter and the sync handler built in
        // onCreateView receive this one.
        this.items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_makers, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.manual_makers_rv);
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        TreeHelper.clearList(this.items);
        recyclerView.setHasFixedSize(true);

        // Read on each view creation with a default of 4, so a changed preference shows on the
        // next rebuild. The columns field is not touched.
        int columns = AppUtils.getPrefs(getContext()).getInt("number-maker-per-line", 4);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        this.adapter = new ThumbnailAdapter(this.items, getContext());
        recyclerView.setAdapter(adapter);

        this.items.addAll(AppDatabase.getInstance(getContext())
                .getModelDao()
                .getActive());

        // checkNetwork is evaluated only when the list is empty, because && stops at the first
        // false operand.
        if (items.isEmpty() && AppUtils.checkNetwork(getContext(), progressBar, true)) {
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

        // Set after loading, so the adapter has its listener before the view is returned for
        // display.
        this.adapter.listener = new ItemClickListener(0, this);
        return view;
    }

    public MakerGridFragment(int i) {}
}

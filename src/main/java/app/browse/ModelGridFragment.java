/*
 * Shows the models available for the selected maker as a thumbnail grid. MakerObserver refills the
 * list each time the shared filter map changes. onCreateView refills it from the current map when
 * the view is rebuilt, because an unchanged value is not delivered again. Both paths read
 * getAvailableModels from the year table into the list the adapter was built with.
 */
package app.browse;

import app.adapter.ModelThumbAdapter;
import app.browser.AppUtils;
import app.browser.FilterViewModel;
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
import java.util.List;

public class ModelGridFragment extends Fragment {
    public ArrayList items;
    public ProgressBar progressBar;
    public ModelThumbAdapter adapter;
    public FilterViewModel viewModel;
    public Integer columns;
    public ViewPager viewPager;

    public ModelGridFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // The owner is the fragment, not its view, so the observer outlives view rebuilds and
        // keeps reaching the fields onCreateView reassigns.
        this.viewModel.filters.observe(this, new MakerObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_models, container, false);

        this.progressBar = view.findViewById(R.id.progress_bar);
        final RecyclerView recyclerView = view.findViewById(R.id.manual_makers_rv);
        recyclerView.setHasFixedSize(true);

        // Column count from preferences, default 3, read on every view creation; the columns field
        // is left as it is.
        int columns = AppUtils.getPrefs(getContext()).getInt("number-model-per-line", 3);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        this.adapter = new ModelThumbAdapter(items, getContext(), viewModel);
        recyclerView.setAdapter(adapter);

        TreeHelper.clearList(this.items);

        if (viewModel.filters.getValue() != null && viewModel.filters.getValue().containsKey("maker")) {
            final String maker = viewModel.filters.getValue().get("maker");
            List modelList = AppDatabase.getInstance(getContext())
                    .getYearDao()
                    .getAvailableModels(maker);
            items.addAll(modelList);
            adapter.notifyDataSetChanged();
        }

        // Attached after the first fill. ItemClickListener receives this fragment with a different
        // first argument than MakerGridFragment passes.
        this.adapter.clickListener = new ItemClickListener(1, ModelGridFragment.this);
        return view;
    }

    public ModelGridFragment(int i) {}
}

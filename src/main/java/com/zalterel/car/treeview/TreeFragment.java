/*
 * Shows a tree of stored elements under the parent id chosen through a shared FilterViewModel,
 * with a search dialog and, for unsubscribed users, an adaptive banner ad. onCreate observes the
 * model's filters; when they carry a parentId, the tree is rebuilt from a saved search, from local
 * database rows, or from a network request handled by TreeSyncHandler. The chosen parent, search
 * keyword and keep-search flag live in shared preferences, so a saved search is replayed when the
 * same parent is picked again. Every render replaces the contents of treeContainter, which
 * onCreateView sets before LiveData delivers any change to a started fragment.
 */
package com.zalterel.car.treeview;

import app.db.Element;

import app.browser.TreeSyncHandler;
import app.browser.FilterViewModel;
import app.browser.TreeHelper;
import app.browser.AppUtils;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import app.db.category.SecureCategoryDao;

@Keep
public class TreeFragment extends Fragment {

    /**
     * Passed with viewPager to TreeHelper and TreeSyncHandler so item clicks can act on the pager.
     */
    Integer index;
    ViewPager viewPager;
    private FilterViewModel model;
    private String parentId;
    private LinearLayout treeContainter;
    ProgressBar simpleProgressBar;
    FloatingActionButton fab;
    TreeNode root;

    private AdView mAdView;
    private FrameLayout adContainerView;

    public TreeFragment() {
    }

    public TreeFragment(ViewPager viewPager, Integer index) {
        this.viewPager = viewPager;
        this.index = index;
    }

    /**
     * Converts screen width to density-independent units, for example 1080 pixels at density 3.0
     * gives 360, which sizes the anchored adaptive banner.
     */
    private AdSize getAdSize() {
// Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getContext(), adWidth);
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the ad size with screen width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of that activity shares the same filters
        // LiveData.
        this.model = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
        // Create the observer which updates the UI.
        final Observer<Map<String, String>> observer = new Observer<Map<String, String>>() {
            @Override
            public void onChanged(final Map<String, String> newFilters) {
                Object tempMap = model.filters.getValue();

                // Filter changes without a parentId key leave the tree as it is; the key is
                // checked on the model's current value and the id is read from the delivered map.
                if (tempMap != null && ((Map) tempMap).containsKey("parentId")) {
                    parentId = newFilters.get("parentId");
                    treeContainter.removeAllViews();

                    // commit writes synchronously, so the preference is saved before any render or
                    // request starts.
                    AppUtils.getPrefs(getContext()).edit().putString("selected-parent-id", parentId).commit();

                    // check if keep search
                    if (AppUtils.getPrefs(getContext()).getBoolean("is-keep-search", false) && AppUtils.getPrefs(getContext()).getString("search-parent-id", "").equals(parentId)) {
                        String searchKey = AppUtils.getPrefs(getContext()).getString("search-key-word", "");
                        renderBySearchKey(searchKey);
                    } else {
                        AppDatabase db = AppDatabase.getInstance(getContext());
                        // Local rows for this parent mean the tree is built offline and no request
                        // is sent.
                        List<?> temp = db.getMakerDao().findByRootId(parentId);
                        if (!temp.isEmpty()) {
                            renderAllIndexes(parentId);
                        } else {
                            // Before fetching, the saved search is cleared so it is not replayed
                            // against data that is still loading.
                            if (AppUtils.checkNetwork(getContext(), simpleProgressBar, true)) {
                                AppUtils.getPrefs(getContext()).edit().remove("search-key-word").remove("search-parent-id").commit();
                                String langCode = AppUtils.getLanguageCode(getContext());
                                String encryptParentId;
                                try {
                                    encryptParentId = SecureCategoryDao.encryptUrlSafe(getContext(), parentId);
                                    // The parent id is encrypted in a URL-safe form and placed
                                    // after the language code, and TreeSyncHandler receives the
                                    // views and model it needs to show the result.
                                    String url = "/a/" + langCode + "/" + encryptParentId;
                                    AppUtils.sendRequest(getContext(), url, new TreeSyncHandler(simpleProgressBar, parentId, getContext(), model, viewPager, index, treeContainter));
                                } catch (Exception e) {

                                }

                            }
                        }
                    }
                }
            }
        };

        // Observe the LiveData, passing in this fragment as the LifecycleOwner and the observer.
        this.model.filters.observe(this, observer);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tree, viewGroup, false);
        simpleProgressBar = (ProgressBar) rootView.findViewById(R.id.simpleProgressBar); // initiate the progress bar
        treeContainter = (LinearLayout) rootView.findViewById(R.id.tree_container);

        // Ads are set up only for users without a subscription; for subscribers mAdView stays null
        // and loadBanner is not called.
        if (!AppUtils.isSubscribed(getContext())) {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this.getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            adContainerView = rootView.findViewById(R.id.ad_view_container);

            // Create an ad view and set its ad unit ID.
            mAdView = new AdView(this.getContext());
            mAdView.setAdUnitId(getString(R.string.ad_unit_id_3));
            adContainerView.addView(mAdView);

            // Load a new ad sized to the screen width.
            loadBanner();
        }

        // The button only opens the search dialog; every search effect comes from typing in it.
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                showSearchDialog();
            }
        });

        return rootView;
    }

    /**
     * Builds a fresh root each time from the database rows of the given parent and replaces
     * whatever tree or search result was shown.
     */
    private void renderAllIndexes(String parentId) {
        root = TreeNode.root();

        AppDatabase db = AppDatabase.getInstance(getContext());

        List<TreeNode> treeNodes = TreeHelper.buildRootNodes(getContext(), model, viewPager, this.index, this.parentId, db.getMakerDao().findByRootId(parentId));
        for (TreeNode node : treeNodes) {
            root.addChild(node);
        }

        AndroidTreeView tView = new AndroidTreeView(getContext(), root);
        treeContainter.removeAllViews();
        treeContainter.addView(tView.getView());
    }

    public void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View dialogView = getLayoutInflater().inflate(R.layout.search_dialog, null);
        builder.setView(dialogView);
        builder.setTitle("Search");
        AlertDialog alertDialog = builder.create();

        CheckBox checkBox = dialogView.findViewById(R.id.cb_sticky);
        // The checkbox mirrors and writes the keep-search preference that the observer in onCreate
        // reads.
        checkBox.setChecked(AppUtils.getPrefs(getContext()).getBoolean("is-keep-search", false));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getPrefs(getContext()).edit().putBoolean("is-keep-search", checkBox.isChecked()).commit();
            }
        });

        final EditText text = (EditText) dialogView.findViewById(R.id.text_search);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke, saving the keyword and current parent together so the
                // observer can match them later.
                String key = text.getText().toString();

                // save keyword search to re-use in onCreate()
                AppUtils.getPrefs(getContext()).edit().putString("search-key-word", key).commit();
                // save parentId which user using search function.
                // check if equal then use this search in onCreate()
                AppUtils.getPrefs(getContext()).edit().putString("search-parent-id", parentId).commit();

                // A blank keyword such as "  " restores the full tree instead of searching.
                if (StringUtils.isNotBlank(key)) {
                    renderBySearchKey(key);
                } else {
                    renderAllIndexes(parentId);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });


        text.requestFocus();
        // Keeps the soft keyboard open when the dialog appears so the user can type at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.show();

    }

    private void renderBySearchKey(String key) {
        root = TreeNode.root();

        AppDatabase db = AppDatabase.getInstance(getContext());
        // The keyword is wrapped in % so it matches anywhere in the row, for example "ford"
        // becomes "%ford%".
        List<Element> temp = db.getMakerDao().searchInRoot(parentId, "%" + key + "%");

        for (Element e : temp) {
            int iconRes;
            String id, value, desp, path;
            id = e.id;
            boolean isFolder = e.isExpanded;
            boolean hasChildren = e.hasChildren;
            // Items with children get ic_chevron_right, which toggle swaps on expand; others get
            // ic_keyboard_arrow_right.
            iconRes = hasChildren ? R.drawable.ic_chevron_right : R.drawable.ic_keyboard_arrow_right;
            value = e.label;
            desp = e.description;
            path = e.translatedLabel;

            // The element id goes into the subtitle slot and the translated label into the path
            // line under the value.
            AdvanceViewHolder.IconTreeItem iconTreeItem = new AdvanceViewHolder.IconTreeItem(
                    iconRes,
                    value,
                    id,
                    desp,
                    isFolder,
                    hasChildren,
                    path);

            // The margin of 10 is non-zero, so the holder uses it directly instead of reading the
            // dimension resource.
            TreeNode subRoot = new TreeNode(iconTreeItem)
                    .setViewHolder(new AdvanceViewHolder(getContext(), true, R.layout.treeview_item_advance, 10));
            // Results keep their stored expanded state.
            subRoot.setExpanded(e.isExpanded);

            subRoot.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object o) {
                    AdvanceViewHolder.IconTreeItem item = (AdvanceViewHolder.IconTreeItem) o;
                    // The node's value is the IconTreeItem built above, so the cast holds for
                    // every result node.
                    TreeHelper.selectAdvanceItem(item, getContext(), model, viewPager, index);
                }
            });

            // Only results with children get their child nodes loaded beneath them; the rest stay
            // leaves.
            if (e.hasChildren) {
                TreeHelper.loadChildNodes(getContext(), model, viewPager, index, 2, e.id, subRoot);
            }
            root.addChild(subRoot);
        }

        // Search results replace the tree in the same container, so the full tree and results are
        // never shown together.
        AndroidTreeView treeView = new AndroidTreeView(getContext(), root);
        treeContainter.removeAllViews();
        treeContainter.addView(treeView.getView());
    }
}

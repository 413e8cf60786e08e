/*
 * Supplies the tab pages of a ViewPager for three screens picked by mode: 0 for reference content
 * with four pages, 1 for video with three, and any other value for wiring with five. getCount,
 * getPageTitle and getItem all switch on the same mode, and each title array has exactly as many
 * entries as the matching count. getItem builds each page fragment new, handing it the shared
 * ViewPager and an empty item list. Some wiring pages depend on the subscription state and a
 * stored preference at the moment the page is built.
 */
package app.pager;

import app.browse.AdvanceFragment;
import app.browse.MakerGridFragment;
import app.browse.MakerListFragment;
import app.browse.ModelFragment;
import app.browse.ModelGridFragment;
import app.browse.ModelListFragment;
import app.browse.ReferenceFragment;
import app.browse.ReferencedFragment;
import app.browse.VideoFragment;
import app.browser.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalterel.car.R;
import com.zalterel.car.activity.ReferenceActivity;
import com.zalterel.car.activity.VideoActivity;
import com.zalterel.car.activity.WiringActivity;
import com.zalterel.car.treeview.TreeFragment;

import java.util.ArrayList;

public final class ContentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Title resources for mode 0, in page order; index i titles the fragment that getItem builds
     * for position i.
     */
    public static final int[] referenceTitles = {
            R.string.browse_item_label,
            R.string.categories,
            R.string.browse_tree,
            R.string.advance_search
    };

    public static final int[] videoTitles = {
            R.string.video_browse_item_label,
            R.string.video_browse_tree,
            R.string.video_advance_search
    };

    public static final int[] wiringTitles = {
            R.string.wiring_browse_item_label,
            R.string.models,
            R.string.submodels,
            R.string.models_tree,
            R.string.wiring_advance_search
    };

    /**
     * Cast to ReferenceActivity, VideoActivity or WiringActivity according to mode, so passing a
     * different activity type throws ClassCastException when titles or wiring pages are requested.
     */
    public final AppCompatActivity activity;
    public final ViewPager viewPager;
    /**
     * Selects the screen; every value other than 0 and 1 means the wiring screen.
     */
    public final int mode;

    public ContentPagerAdapter(AppCompatActivity activity, FragmentManager fm, ViewPager viewPager, int mode) {
        super(fm);
        this.mode = mode;
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        switch (mode) {
            // The default branch covers the wiring screen, so an unexpected mode also yields five
            // pages.
            default:
                return 5;
            case 0:
                return 4;
            case 1:
                return 3;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (mode) {
            default:
                // position indexes the title array directly, so it must stay below getCount for
                // the same mode.
                return ((WiringActivity) activity).getResources().getString(wiringTitles[position]);
            case 0:
                return ((ReferenceActivity) activity).getResources().getString(referenceTitles[position]);
            case 1:
                return ((VideoActivity) activity).getResources().getString(videoTitles[position]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null when position has no branch, for example position 5 in wiring mode or
        // position 3 in video mode.
        Fragment fragment = null;
        switch (mode) {
            default:
                boolean enableGridModel;
                WiringActivity brandActivity = (WiringActivity) activity;
                if (position == 0) {
                    // Subscribed users get the maker grid and others get the list; the choice is
                    // made each time getItem builds this page.
                    if (AppUtils.isSubscribed(brandActivity)) {
                        MakerGridFragment makerGridFragment = new MakerGridFragment(0);
                        makerGridFragment.items = new ArrayList<>();
                        makerGridFragment.viewPager = viewPager;
                        // columns takes the position value, which in this branch is 0.
                        makerGridFragment.columns = position;
                        fragment = makerGridFragment;
                    } else {
                        MakerListFragment makerListFragment = new MakerListFragment(0);
                        makerListFragment.items = new ArrayList<>();
                        makerListFragment.viewPager = viewPager;
                        makerListFragment.columns = position;
                        fragment = makerListFragment;
                    }
                } else if (position == 1) {
                    // The grid-layout preference defaults to true when it was never stored, so a
                    // subscriber who never changed it sees the model grid.
                    enableGridModel = AppUtils.getPrefs(brandActivity)
                            .getBoolean("model-enable-grid-layout", true);
                    boolean enablePro = AppUtils.isSubscribed(brandActivity);
                    if (enablePro && enableGridModel) {
                        ModelGridFragment modelGridFragment = new ModelGridFragment(0);
                        modelGridFragment.items = new ArrayList<>();
                        modelGridFragment.viewPager = viewPager;
                        // Set to 1, the position of this branch.
                        modelGridFragment.columns = position;
                        fragment = modelGridFragment;
                    } else {
                        ModelListFragment modelListFragment = new ModelListFragment(0);
                        modelListFragment.items = new ArrayList<>();
                        modelListFragment.viewPager = viewPager;
                        modelListFragment.columns = position;
                        modelListFragment.items = new ArrayList<>();
                        fragment = modelListFragment;
                    }
                } else if (position == 2) {
                    ModelFragment modelFragment = new ModelFragment(0);
                    modelFragment.items = new ArrayList<>();
                    modelFragment.viewPager = viewPager;
                    // categoryId receives the position, which is 2 in this branch.
                    modelFragment.categoryId = position;
                    modelFragment.items = new ArrayList<>();
                    fragment = modelFragment;
                } else if (position == 3) {
                    // The tree page gets the pager and its own position, 3 here, compared with 2
                    // on the reference screen and 1 on the video screen.
                    fragment = new TreeFragment(viewPager, position);
                } else if (position == 4) {
                    fragment = new AdvanceFragment(0);
                }
                break;
            case 0:
                // Reference screen: referenced items, categories, tree and advanced search at
                // positions 0 to 3.
                if (position == 0) {
                    ReferencedFragment referencedFragment = new ReferencedFragment(0);
                    referencedFragment.items = new ArrayList<>();
                    referencedFragment.viewPager = viewPager;
                    referencedFragment.categoryId = position;
                    fragment = referencedFragment;
                } else if (position == 1) {
                    ReferenceFragment referenceFragment = new ReferenceFragment(0);
                    referenceFragment.items = new ArrayList<>();
                    referenceFragment.viewPager = viewPager;
                    referenceFragment.columns = position;
                    referenceFragment.items = new ArrayList<>();
                    fragment = referenceFragment;
                } else if (position == 2) {
                    fragment = new TreeFragment(viewPager, position);
                } else if (position == 3) {
                    fragment = new AdvanceFragment(0);
                }
                break;
            case 1:
                // Video screen: video list, tree and advanced search at positions 0 to 2.
                if (position == 0) {
                    VideoFragment videoFragment = new VideoFragment(0);
                    videoFragment.items = new ArrayList<>();
                    videoFragment.viewPager = viewPager;
                    videoFragment.categoryId = position;
                    fragment = videoFragment;
                } else if (position == 1) {
                    fragment = new TreeFragment(viewPager, position);
                } else if (position == 2) {
                    fragment = new AdvanceFragment(0);
                }
                break;

        }
        return fragment;
    }
}

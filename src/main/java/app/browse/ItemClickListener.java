package app.browse;

import androidx.fragment.app.Fragment;

/**
 * Click payload of the grid adapters: kind 0 is the maker grid (MakerGridFragment), kind 1 the model
 * grid (ModelGridFragment). MultiActionClickListener kinds 4 and 6 read the fragment.
 */
public final class ItemClickListener {
    public final Fragment fragment;

    public ItemClickListener(int kind, Fragment fragment) {
        this.fragment = fragment;
    }
}

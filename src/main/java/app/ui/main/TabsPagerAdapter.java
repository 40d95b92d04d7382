/*
 * Shows a fixed list of fragments as pager pages. A position indexes straight into the list, the
 * page count is the list size, and titles come from string resources through the component's
 * context.
 */
package app.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.di.AppComponentImpl;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class TabsPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    @SuppressWarnings("unchecked")
    public TabsPagerAdapter(final FragmentManager fm, final List<? extends Fragment> fragments) {
        // 1: only the current fragment is resumed
        super(fm, 1);
        // The list is stored as given, not copied, so later changes by the caller show up in the
        // pager.
        this.fragments = (List<Fragment>) fragments;
    }

    @Override
    public Fragment getItem(final int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Position 0 gets the download title and every other position gets the history title; for
        // example, positions 1 and 2 both read as history.
        return ((AppComponentImpl) App.getComponent()).getContext()
                .getString(position != 0 ? R.string.tab_history : R.string.tab_download);
    }
}

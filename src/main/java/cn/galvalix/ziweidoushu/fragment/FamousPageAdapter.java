/*
 * Feeds a ViewPager from a list of fragments and a list of titles, both kept by reference. The
 * page count comes from fragments alone, and each title is read at the same index, so titles must
 * be at least as long as fragments.
 */
package cn.galvalix.ziweidoushu.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 名人分类页：每页一个 Fragment，标题在 titles 中同位置。
 */
public class FamousPageAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public FamousPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position beyond the end of titles throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}

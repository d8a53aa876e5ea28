/*
 * Supplies a fixed list of BaseFragment instances to a ViewPager2 by position, using each
 * fragment's identity hash code as its item ID. update rebuilds the position-to-ID list, createFragment
 * records every ID it hands out in creatIds, and containsItem answers only from that set.
 */
package com.cydalin.googlecloud.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cydalin.arch.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ViewPager2Adapter extends FragmentStateAdapter {
    private List<BaseFragment> fragmentList;
    /**
     * Parallel to fragmentList: entry i is the ID of fragment i, so getItemId and createFragment
     * rely on update having run for the current list.
     */
    private List<Long> fragmentIds = new ArrayList<>();
    private HashSet<Long> creatIds = new HashSet<>();

    public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> list) {
        super(fragmentActivity);
        this.fragmentList = list;
        update(fragmentList);
    }

    public void update(List<BaseFragment> fragmentList) {
        fragmentIds.clear();
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentIds.add(Long.valueOf(System.identityHashCode(fragmentList.get(i))));
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the existing fragment object from the list rather than creating a new one.
        Long aLong = fragmentIds.get(position);
        creatIds.add(aLong);
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return fragmentIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return creatIds.contains(itemId);
    }
}

/*
 * Lists lending contracts in three tabs, paged by a ViewPager that the TabLayout follows. Each tab
 * is a LendFragment given one BorrowStatus value under the "status" argument. It uses the same
 * layout and view ids as IOUListActivity. An int is kept under "currentId" across recreation.
 */
package com.obtaria.ui.home.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.library.adapter.FragmentAdapter;
import com.library.base.activity.BaseCompatActivity;
import com.obtaria.R;
import com.obtaria.global.BorrowStatus;
import com.obtaria.ui.home.LendFragment;

import java.util.ArrayList;
import java.util.List;

public class LendListActivity extends BaseCompatActivity {

    @BindView(R.id.activity_iou_tabs)
    TabLayout tabs;

    @BindView(R.id.activity_iou_viewpager)
    ViewPager viewpager;

    private List<Fragment> fragments;

    private final String stateKey = "currentId";

    private int currentIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("出借合同列表");
        if (savedInstanceState != null) {
            int idx = savedInstanceState.getInt(stateKey, 0);
            // Only 0 to 4 is taken from the saved state; other values leave currentIndex at 0.
            if (idx >= 0 && idx <= 4) {
                currentIndex = idx;
            }
        }
        setupTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iou_list;
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        String[] tabsTitle = {"未生效", "已生效", "已失效"};

        for (int i = 0; i < tabsTitle.length; i++) {
            // Tab, fragment and status share index i, so all three stay in the same order.
            tabs.addTab(tabs.newTab().setText(tabsTitle[i]));
            LendFragment fragment = LendFragment.newInstance();
            Bundle bundle = new Bundle();
            currentIndex = i;
            switch (i) {
                case 0:
                    bundle.putString("status", BorrowStatus.INEFFECTIVE);
                    fragment.setArguments(bundle);

                    fragments.add(fragment);
                    break;

                case 1:
                    bundle.putString("status", BorrowStatus.EFFECTIVE);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    break;

                case 2:
                    bundle.putString("status", BorrowStatus.EXPIRED);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    break;
            }
        }
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewpager.setCurrentItem(0);
        // setupWithViewPager replaces the tabs added in the loop with ones built from the adapter,
        // so the titles are set again just below.
        tabs.setupWithViewPager(viewpager);
        tabs.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_DEFAULT);
        for (int i = 0; i < tabsTitle.length; i++) {
            tabs.getTabAt(i).setText(tabsTitle[i]);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored after super in the bundle that returns as savedInstanceState on recreation.
        outState.putInt(stateKey, currentIndex);
    }
}

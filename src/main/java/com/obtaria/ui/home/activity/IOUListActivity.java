/*
 * Shows personal loan contracts in three tabs, paged by a ViewPager that the TabLayout follows.
 * Each tab is a BorrowFragment given one BorrowStatus value (INEFFECTIVE, EFFECTIVE, EXPIRED)
 * under the "status" argument. The title bar's right text opens IOUInfoActivity. An int is kept
 * under "currentId" across recreation: read in initView and written in onSaveInstanceState.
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
import com.obtaria.ui.home.BorrowFragment;

import java.util.ArrayList;
import java.util.List;

public class IOUListActivity extends BaseCompatActivity {

    @BindView(R.id.activity_iou_tabs)
    TabLayout tabs;

    @BindView(R.id.activity_iou_viewpager)
    ViewPager viewpager;

    private List<Fragment> fragments;

    private final String stateKey = "currentId";

    private int currentIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_iou_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("私人借款合同列表");
        titleBar.setTitleColor(context, R.color.white);
        titleBar.setRightText("借款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IOUInfoActivity.class);
            }
        });
        if (savedInstanceState != null) {
            // Accepts a saved value only from 0 to 4; anything else leaves currentIndex at its
            // default of 0.
            int idx = savedInstanceState.getInt(stateKey, 0);
            if (idx >= 0 && idx <= 4) {
                currentIndex = idx;
            }
        }
        setupTabs();
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        String[] tabsTitle = {"未生效", "已生效", "已失效"};

        // Index i serves as both the tab and the page position, so titles, fragments and statuses
        // keep one order.
        for (int i = 0; i < tabsTitle.length; i++) {
            tabs.addTab(tabs.newTab().setText(tabsTitle[i]));
            BorrowFragment fragment = BorrowFragment.newInstance();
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
        // setupWithViewPager clears the tabs added above and builds new ones from the adapter,
        // which is why the loop below sets the titles again.
        tabs.setupWithViewPager(viewpager);
        tabs.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_DEFAULT);
        for (int i = 0; i < tabsTitle.length; i++) {
            tabs.getTabAt(i).setText(tabsTitle[i]);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super into the bundle that comes back as savedInstanceState when the
        // activity is recreated.
        outState.putInt(stateKey, currentIndex);
    }
}

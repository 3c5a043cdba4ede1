/*
 * The title bar gets buttons for the borrow and lend contract lists, and a ViewPager with a
 * TabLayout holds the home and authentication fragments. A page listener hides the activity
 * toolbar while the authentication page shows. onContractRequired switches to that page, either
 * when HomeFragment calls it or on resume when ContractDataActivity has left its static
 * openBorrowOnExit flag set.
 */
package com.obtaria.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.library.adapter.FragmentAdapter;
import com.library.base.activity.BaseCompatActivity;
import com.obtaria.R;
import com.obtaria.ui.authentication.AuthenticationFragment;
import com.obtaria.ui.home.HomeFragment;
import com.obtaria.ui.home.activity.ContractDataActivity;
import com.obtaria.ui.home.activity.IOUListActivity;
import com.obtaria.ui.home.activity.LendListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: the home page and the authentication center in two tabs.
 */
public class MainActivity extends BaseCompatActivity implements HomeFragment.OnCertifyListener {

    /**
     * Index of AuthenticationFragment in the fragments list; it must match the order in which
     * initView adds the fragments.
     */
    private static final int AUTHENTICATION_PAGE = 1;

    private ViewPager viewpager;

    private View toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("首页");
        titleBar.setRightText("借款合同", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IOUListActivity.class);
            }
        });
        // The launcher has nothing to go back to: its left text opens the lend list.
        titleBar.setLeftText("出借合同", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LendListActivity.class);
            }
        });
        // Looked up before the pages exist: the authentication page has a title bar of its own.
        toolbar = findViewById(R.id.toolbar);
        viewpager = findViewById(R.id.activity_main_viewpager);
        TabLayout tabs = findViewById(R.id.activity_main_tabs);
        String[] tabsTitle = {"首页", "认证中心"};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(AuthenticationFragment.newInstance());
        // The order of fragments fixes the page indexes that AUTHENTICATION_PAGE and the tab
        // titles rely on.
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the first page when the adapter is
                // set, so the toolbar starts in its layout state on the home page.
                toolbar.setVisibility(position == AUTHENTICATION_PAGE ? View.GONE : View.VISIBLE);
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set after it.
        tabs.setupWithViewPager(viewpager);
        for (int i = 0; i < tabsTitle.length; i++) {
            // getTabAt is not null-checked; it relies on the adapter having exactly as many pages
            // as tabsTitle has entries.
            tabs.getTabAt(i).setText(tabsTitle[i]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the contract list's "借款" button just before it finished.
        if (ContractDataActivity.openBorrowOnExit) {
            // Cleared before switching so a later resume does not switch again.
            ContractDataActivity.openBorrowOnExit = false;
            onContractRequired();
        }
    }

    @Override
    public void onContractRequired() {
        // Only changes the page; the page listener then hides the toolbar.
        viewpager.setCurrentItem(AUTHENTICATION_PAGE);
    }
}

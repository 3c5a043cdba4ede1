/*
 * Shows one status's lend list from getLendList in a pull-to-refresh RecyclerView, ten rows per
 * request, and opens BorrowDetailActivity with the tapped row. initUI registers on RxBus, builds
 * the list, reads the "status" argument and wires refresh and load-more. onLazyLoad,
 * pull-to-refresh and RxBus code 10007 request page 1, and load-more requests the page after the
 * current one. Every request goes through loadBorrowList, whose success handler updates the page
 * counter, the load-more switch, the rows and the no-record footer. Its error and completion paths
 * stop the spinners.
 */
package com.obtaria.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.library.utils.LogUtils;
import com.library.utils.ToastUtils;
import com.library.base.fragment.BaseCompatFragment;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.library.rxbus.RxBus;
import com.library.rxbus.Subscribe;
import com.library.widgets.refresh.base.OnLoadMoreListener;
import com.library.widgets.refresh.base.OnRefreshListener;
import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.R;
import com.obtaria.api.BorrowApi;
import com.obtaria.adapter.home.BorrowDataAdapter;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;
import com.obtaria.model.bean.home.BorrowListBean;
import com.obtaria.ui.home.activity.BorrowDetailActivity;
import com.obtaria.widget.recycler.BaseRecyclerAdapter;

/**
 * 我要放款
 */

public class LendFragment extends BaseCompatFragment {
    @BindView(R.id.refresh)
    SwipeToLoadLayout refresh;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Reuses BorrowDataAdapter and its BorrowListBean rows for lend entries.
     */
    private BorrowDataAdapter adapter;
    /**
     * Null unless the creator put a "status" string in the arguments, since newInstance leaves the
     * Bundle empty.
     */
    private String status;
    /**
     * Page number of the last page that arrived, starting at 1. Refresh and event 10007 set it to
     * 1, and load-more asks for the page after it.
     */
    private int page=1;

    @Override
    public int getLayoutId() {
        return R.layout.borrow_view_pager;
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // The first fetch asks for page 1; the page field is set when the answer arrives.
        this.loadBorrowList(status, 1);
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so refreshListener receives code 10007 only
        // between those two calls.
        RxBus.getDefault().register(this);
        this.initRecycler();
        status = getArguments().getString("status");
        // Stays off until a page reports that more pages remain.
        refresh.setLoadMoreEnabled(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadBorrowList(status, page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves once the next page has arrived, so a failed load asks again.
                loadBorrowList(status, page + 1);
            }
        });
    }
    /**
     * A tap sends the row at that position in adapter.getData() under BORROW_DATA_KEY, with TAG as
     * activity_type.
     */
    private  void  initRecycler(){
        adapter = new BorrowDataAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 借款数据详情界面
                BorrowListBean.ItemBean itemBean = adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), BorrowDetailActivity.class);
                intent.putExtra(BorrowDetailActivity.BORROW_DATA_KEY, itemBean);
                intent.putExtra("activity_type",TAG);
                startActivity(intent);
            }
        });
    }
    public static LendFragment newInstance() {
        Bundle args = new Bundle();
        LendFragment fragment = new LendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page parameter shadows the field, so onSuccess writes the requested number back. For
     * example, a load-more from page 1 sends "2" and sets page to 2 only after success.
     */
    private void loadBorrowList(String status, int page) {
        ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).getLendList(status, "" + page, "10")
                .compose(RxHelper.applySchedulers())
                .subscribeWith(new HttpObserver<BorrowListBean>() {

            @Override
            protected void onRequestStart() {

            }

            @Override
            protected void onSuccess(BorrowListBean borrowListBean) {
                LendFragment.this.page = page;
                // Load-more stays on while pages after this one remain.
                if((borrowListBean.getPageTotal()>page)){
                    // pageTotal 4 with page 4 gives false, so the last page turns load-more off.
                    refresh.setLoadMoreEnabled(true);
                }else {
                    refresh.setLoadMoreEnabled(false);
                }
                    // Page 1 (first load, pull-to-refresh or event 10007) replaces the old rows.
                    if (page == 1 && adapter.getData().size() > 0) {
                        adapter.getData().clear();
                    }
                    if (borrowListBean.getItem().size() > 0) {
                        // Rows take the place of a no-record footer.
                        adapter.removeAllFooterView();
                        adapter.addData(borrowListBean.getItem());
                    } else {
                        //下拉刷新时没有数据则显示空布局footer
                        if (refresh.isRefreshing()) {
                            // Logs how many footers exist before showEmptyView decides whether to
                            // add one.
                            LogUtils.info("页面footer"+adapter.getFooterLayoutCount());
                            showEmptyView();
                        }
                    }
            }

            @Override
            protected void onError(String msg) {
                // This handler only shows the message; the spinners are stopped in onRequestError
                // and onComplete.
                ToastUtils.show(msg);
            }

            @Override
            protected void onRequestError() {

                // Stopping here too ends the refresh or load-more spinner when the request fails.
                stopRefreshing();
            }

            @Override
            public void onComplete() {
                stopRefreshing();
            }

        });
    }
    /**
     * 停止刷新
     */
    @Override
    protected void stopRefreshing() {
        super.stopRefreshing();
        // Each state is checked first, so only an active spinner is switched off.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (refresh.isLoadingMore()) {
            refresh.setLoadingMore(false);
        }
    }

    /**
     * RxBus事件10007：重新加载第一页
     */
    @Subscribe(code = 10007)
    public void refreshListener() {
        // Resetting before the request means a load-more fired before the answer arrives asks for
        // page 2.
        page=1;
        loadBorrowList(status,page);
        LogUtils.info("刷新列表");
    }
    /**
     * Removes all footers only when rows exist. It then adds the full-size
     * layout_pop_norecord_style footer only if no footer is left, so repeated empty refreshes
     * never stack footers.
     */
    private void showEmptyView() {
        //先删除之前的footer
        if (adapter.getData().size() >0) {
            adapter.removeAllFooterView();
        }
        if (adapter.getFooterLayoutCount() == 0) {
            View view_no_more = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_norecord_style, null);
            view_no_more.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.addFooterView(view_no_more);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initUI.
        RxBus.getDefault().unregister(this);
    }
}

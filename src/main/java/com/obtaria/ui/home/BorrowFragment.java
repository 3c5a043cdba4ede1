/*
 * Shows one status's borrow list in a pull-to-refresh RecyclerView, ten rows per request, and
 * opens BorrowDetailActivity when a row is tapped. initUI registers on RxBus, builds the list,
 * reads the "status" argument and wires refresh and load-more. onLazyLoad, pull-to-refresh and
 * RxBus code 10007 request page 1, and load-more requests the page after the current one. Every
 * request goes through loadBorrowList, whose success handler updates the page counter, the
 * load-more switch, the rows and the no-record footer. Its error and completion paths stop the
 * spinners, and onDestroyView unregisters from RxBus.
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
 * 我要借款
 */

public class BorrowFragment extends BaseCompatFragment {

    /**
     * Set by BorrowFragment_ViewBinding from the inflated layout, and nulled again when it
     * unbinds.
     */
    @BindView(R.id.refresh)
    SwipeToLoadLayout refresh;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Created in initRecycler; loadBorrowList's success handler clears it, appends rows to it and
     * swaps its footers.
     */
    private BorrowDataAdapter adapter;
    /**
     * Read once from the "status" argument in initUI and sent with every list request; it is null
     * when the argument is absent.
     */
    private String status;
    /**
     * Page number of the last page that arrived, starting at 1. Load-more asks for the one after
     * it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.borrow_view_pager;
    }

    /**
     * Always asks for page 1; the page field is only set once that answer arrives.
     */
    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        loadBorrowList(status, 1);
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so onRefresh receives code 10007 only
        // between those two calls.
        RxBus.getDefault().register(this);
        initRecycler();
        // getArguments() is non-null when the fragment was made by newInstance, which always sets
        // a Bundle.
        status = getArguments().getString("status");
        // Stays off until a page reports that more pages remain.
        refresh.setLoadMoreEnabled(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request means a load-more fired before the answer arrives
                // asks for page 2.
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
     * Sets up a vertical list backed by BorrowDataAdapter. A tap takes the row at that position in
     * adapter.getData() and passes it under BORROW_DATA_KEY, with "BorrowFragment" as
     * activity_type.
     */
    private void initRecycler() {
        adapter = new BorrowDataAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BorrowListBean.ItemBean itemBean = adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), BorrowDetailActivity.class);
                intent.putExtra(BorrowDetailActivity.BORROW_DATA_KEY, itemBean);
                intent.putExtra("activity_type", "BorrowFragment");
                startActivity(intent);
            }
        });
    }

    /**
     * The argument Bundle is empty, so status stays null unless the caller adds a "status" string
     * before initUI runs.
     */
    public static BorrowFragment newInstance() {
        Bundle args = new Bundle();
        BorrowFragment fragment = new BorrowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the page number and a page size of 10 as strings, on the schedulers RxHelper applies.
     * The page parameter shadows the field, so the callbacks see the page that was requested.
     */
    private void loadBorrowList(String status, int page) {
        ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).getBorrowList(status, "" + page, "10")
                .compose(RxHelper.applySchedulers())
                .subscribeWith(new HttpObserver<BorrowListBean>() {
            @Override
            protected void onRequestStart() {

            }

            @Override
            protected void onSuccess(BorrowListBean borrowListBean) {
                // Commits the requested page only on success. For example, a load-more from page 2
                // moves the field to 3 only once page 3 arrives.
                BorrowFragment.this.page = page;
                // Load-more stays on while pages after this one remain.
                if ((borrowListBean.getPageTotal() > page)) {
                    // With pageTotal 5, page 2 gives 5 > 2 and turns load-more on; page 5 gives
                    // false and turns it off.
                    refresh.setLoadMoreEnabled(true);
                } else {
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
                    // An empty page adds the no-record footer only while the pull-to-refresh
                    // spinner is on, so an empty load-more page adds nothing. If page 1 comes back
                    // empty, the old rows were already cleared above.
                    if (refresh.isRefreshing()) {
                        showEmptyView();
                    }
                }
            }

            @Override
            protected void onError(String msg) {
                // Only shows the message; this handler does not stop the spinners.
                ToastUtils.show(msg);
            }

            @Override
            protected void onRequestError() {
                // Stopping here as well as in onComplete clears the refresh or load-more spinner
                // however the request ends.
                stopRefreshing();
            }

            @Override
            public void onComplete() {
                stopRefreshing();
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initUI.
        RxBus.getDefault().unregister(this);
    }

    /**
     * RxBus事件10007：重新加载第一页
     */
    @Subscribe(code = 10007)
    public void onRefresh() {
        // The page-1 answer sets the counter back, so the next load-more asks for page 2.
        loadBorrowList(status, 1);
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
     * Removes all footers only when rows exist. It then adds the full-size
     * layout_pop_norecord_style footer only if no footer is left, so repeated empty refreshes
     * never stack footers.
     */
    private void showEmptyView() {
        //先删除之前的footer
        if (adapter.getData().size() > 0) {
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
}

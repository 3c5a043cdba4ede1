/*
 * Lists the user's billing records page by page, ten per request, in a RecyclerView inside a
 * SwipeToLoadLayout. initView wires pull-to-refresh and load-more, sets up the list and requests
 * page 1. Both gestures feed loadBillingDetails, whose observer records the page, decides whether
 * more pages exist, and then either appends the items or shows an empty view. The overridden
 * dismissLoadingDialog is where the refresh and load-more animations end once a request finishes.
 */
package com.obtaria.ui.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.library.utils.ToastUtils;
import com.library.base.activity.BaseCompatActivity;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.library.widgets.refresh.base.OnLoadMoreListener;
import com.library.widgets.refresh.base.OnRefreshListener;
import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.R;
import com.obtaria.api.BorrowApi;
import com.obtaria.adapter.home.BillingDataAdapter;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;
import com.obtaria.model.bean.home.BillingDataBean;

/**
 * 账单明细界面
 */
public class BillingDetailsActivity extends BaseCompatActivity {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeToLoadLayout refresh;
    private BillingDataAdapter adapter;
    /**
     * Page number of the last page that arrived, starting at 1. A refresh resets it to 1, and
     * load-more asks for the page after it.
     */
    private int page=1;
    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("账单明细");
        initRefresh();
        initRecyclerView();
        loadBillingDetails(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing_details;
    }

    private void initRefresh() {
        // Load-more starts off. A successful response turns it on only when the server reports
        // pages beyond the one just loaded.
        refresh.setLoadMoreEnabled(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts over at page 1. The old rows are cleared only when that page
                // arrives, so a failed refresh keeps the current list.
                page=1;
                loadBillingDetails(page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves once the next page has arrived, so a failed load asks again.
                loadBillingDetails(page + 1);
            }
        });
    }
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new BillingDataAdapter();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }
    /**
     * 加载账单明细
     */
    private void loadBillingDetails(final int page) {
        // Page number and page size are sent as strings, and the size is fixed at 10. The page
        // parameter shadows the field, which is not updated until this request succeeds.
        ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).getBillingList(page+"", "10")
                .compose(RxHelper.handleResult())
                .subscribeWith(new HttpObserver<BillingDataBean>() {
                    @Override
                    protected void onRequestStart() {
                    }

                    @Override
                    protected void onSuccess(BillingDataBean bean) {
                        BillingDetailsActivity.this.page = page;
                        // Example: with pageTotal 3, after page 2 the check 2 >= 3 is false, so
                        // load-more stays on. After page 3 it is turned off and any running
                        // load-more animation stops. A total of 0 or 1 always disables it.
                        if (bean.getPageTotal() <= 1 || page >= bean.getPageTotal()) {
                            refresh.setLoadingMore(false);
                            refresh.setLoadMoreEnabled(false);
                        } else {
                            refresh.setLoadMoreEnabled(true);
                        }
                        // This relies on the refresh indicator still being on, since only
                        // dismissLoadingDialog turns it off. That is what separates a pull result,
                        // which replaces the list, from a load-more result, which is appended.
                        if (refresh.isRefreshing() && adapter.getData().size() > 0) {
                            adapter.getData().clear();
                        }
                        // An empty page that arrives from load-more adds nothing and leaves the
                        // list as it is.
                        if (bean.getItem().size() > 0) {
                            adapter.addData(bean.getItem());
                        } else {
                            // 如果下拉刷新数据为空，显示缺省样式。
                            if (refresh.isRefreshing()) {
                                showEmptyView();
                            }
                        }

                    }

                    @Override
                    protected void onError(String response) {
                        ToastUtils.show(response);
                    }

                    @Override
                    protected void onFinish() {
                        // dismissLoadingDialog, overridden below, also stops the refresh and
                        // load-more indicators, so the gesture animation ends when the request
                        // does.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 显示加载提示框
     */
    @Override
    protected void showLoadingDialog(String msg) {
        super.showLoadingDialog(msg);
    }

    /**
     * 关闭加载对话框
     */
    @Override
    protected void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // Each indicator is touched only when it is active, so calling this after a request that
        // no gesture started leaves the layout unchanged.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (refresh.isLoadingMore()) {
            refresh.setLoadingMore(false);
        }
    }

    /**
     * 显示缺省视图
     */
    private void showEmptyView() {
        // Rows left from earlier pages are removed so that only the empty view shows.
        if (adapter.getData().size() > 0) {
            adapter.clear();
        }
        // 添加缺省样式
        if (adapter.getEmptyViewCount() == 0) {
            // 自定义View
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_norecord_style, null);
            // The view is inflated with no parent, so its layout params are set here to fill the
            // list. The getEmptyViewCount check above keeps repeated empty refreshes from adding a
            // second copy.
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            adapter.setEmptyView(view);
        }
    }
}

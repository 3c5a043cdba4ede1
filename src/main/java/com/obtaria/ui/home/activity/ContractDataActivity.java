/*
 * Lists the user's contracts in a pull-to-refresh RecyclerView and routes a tapped contract to its
 * detail or renewal screen. initView builds the adapter, registers with RxBus and asks the
 * presenter for the list. The presenter answers through showContracts or showError, and both stop
 * the refresh spinner. showContracts replaces the adapter data or installs an empty view, and
 * enables the repayment button based on the statuses. The same load runs on pull-down and when
 * RxBus delivers code 10006; the bus registration is undone in onDestroy.
 */
package com.obtaria.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.base.BasePresenter;
import com.library.base.activity.BaseMVPCompatActivity;
import com.library.rxbus.RxBus;
import com.library.rxbus.Subscribe;
import com.library.utils.ClickUtils;
import com.library.utils.LogUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.widgets.refresh.base.OnRefreshListener;
import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.R;
import com.obtaria.adapter.home.ContractDataAdapter;
import com.obtaria.contract.home.ContractDataContract;
import com.obtaria.model.bean.home.ContractBean;
import com.obtaria.presenter.home.ContractDataPresenterImpl;
import com.obtaria.ui.personal.activity.RepaymentActivity;
import com.obtaria.widget.recycler.BaseRecyclerAdapter;

import java.util.List;

/**
 * Description：我的合同
 */

public class ContractDataActivity extends BaseMVPCompatActivity<ContractDataContract.ContractDataModel,
        ContractDataContract.ContractDataPresenter> implements ContractDataContract.ContractDataView {


    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    @BindView(R.id.refresh)
    SwipeToLoadLayout refresh;

    @BindView(R.id.activity_contract_tv_repayment)
    TextView tvRepayment;

    /**
     * Created in initRecyclerView; loadContracts, showContracts and the item listener all read it,
     * so it must exist before them.
     */
    private ContractDataAdapter adapter;

    /**
     * Static, so it outlives this instance; the title-bar action sets it to true right before
     * finishing, and code here never resets it.
     */
    public static boolean openBorrowOnExit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_data;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        // Registered before the first load so a 10006 event arriving while the list loads still
        // reaches refreshForRxbus.
        RxBus.getDefault().register(this);
        // Must run before loadContracts and setItemClickListener, which both use adapter.
        initRecyclerView();
        loadContracts();
        setItemClickListener();

        // Only pull-down refresh is used, and it reloads the whole list rather than paging.
        refresh.setLoadMoreEnabled(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContracts();
            }
        });

    }

    private void initToolbar() {
        //设置标题
        titleBar.setTitle("我的合同");
        //设置标题颜色
        titleBar.setTitleColor(context, R.color.white);
        //设置右边文字
        titleBar.setRightText("借款", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBorrowOnExit = true;
                finish();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        adapter = new ContractDataAdapter();
        swipeTarget.setAdapter(adapter);
    }

    /**
     * item点击事件
     */
    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //   要传递的数据
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data, which showContracts replaces on
                // every load.
                ContractBean.ItemBean itemBean = ContractDataActivity.this.adapter.getData().get(position);
                bundle.putSerializable(ReceiptActivity.contractDataKey, itemBean);
                // Status "2" always opens the plain detail. Otherwise renewal status "1" opens the
                // renewal screen, and anything else, including an empty value, opens the detail.
                // Both screens get the item under ReceiptActivity.contractDataKey.
                if ("2".equals(itemBean.getStatus())) {
                    startActivity(ContractDetailActivity.class, bundle);
                } else {
                    //  续期判断
                    if (!StringUtils.isEmpty(itemBean.getRenewalStatus()) && "1".equals(itemBean.getRenewalStatus())) {
                        //  续期中
                        startActivity(RenewalContractActivity.class, bundle);
                    } else {
                        startActivity(ContractDetailActivity.class, bundle);

                    }
                }
            }
        });
    }

    /**
     * 获取合同列表
     */
    private void loadContracts() {
        presenter.getContractList();

    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return ContractDataPresenterImpl.newInstance();
    }

    @Override
    public void showError(String errorMsg) {
        // Stops the spinner so a failed pull-down does not keep spinning; the old list stays as it
        // was.
        refresh.setRefreshing(false);
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showContracts(ContractBean contractBean) {
        refresh.setRefreshing(false);
        // A null or empty item list clears old rows and adds the empty view only while
        // getEmptyViewCount is zero, so repeated empty loads do not stack views. The repayment
        // button keeps its previous state in this case.
        if (contractBean.getItem() == null || contractBean.getItem().size() <= 0) {
            if (adapter.getData().size() > 0) {
                adapter.clear();
            }

            if (adapter.getEmptyViewCount() == 0) {
                //没有合同的时候显示空布局
                View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_norecord_style, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.MATCH_PARENT));
                adapter.setEmptyView(view);
            }
            return;
        }
        List<ContractBean.ItemBean> conList = contractBean.getItem();

        // Replaces rather than appends: old rows are cleared first, so a refresh never duplicates
        // contracts.
        if (adapter.getData().size() > 0) {
            adapter.getData().clear();
        }
        adapter.addData(conList);


        //   有状态不为0和2的合同时，还款按钮才可以点击
        for (int i = 0; i < adapter.getData().size(); i++) {
            String status = adapter.getData().get(i).getStatus();
            if ("0".equals(status) || "2".equals(status)) {
                tvRepayment.setBackgroundResource(R.drawable.shape_gray_circle);
                tvRepayment.setEnabled(false);
            } else {
                tvRepayment.setBackgroundResource(R.drawable.default_button_theme_bg);
                tvRepayment.setEnabled(true);
                break;
            }
        }

    }


    @OnClick(R.id.activity_contract_tv_repayment)
    protected void onClick() {
        // Ignores taps inside the fast-click window so the repayment screen is not opened twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        //跳转到还款页面
        startActivity(RepaymentActivity.class);

    }


    /**
     * Invoked by RxBus for code 10006 while this activity is registered; reloads the list.
     */
    @Subscribe(code = 10006)
    public void refreshForRxbus() {
        //  申请借条成功，合同列表刷新
        LogUtils.info("申请借条成功，合同列表刷新");
        loadContracts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity after it is destroyed.
        RxBus.getDefault().unregister(this);
    }
}

/*
 * Lists the renewal records of a contract passed in the intent under
 * ReceiptActivity.contractDataKey. loadContractData requests the records and sets up
 * pull-to-refresh to request them again for the same id. It then builds the list with a header
 * whose borrow button opens ContractDetailActivity with the whole contract. Each loaded response
 * replaces the adapter's data and stops the refresh indicator. A row's detail action opens
 * ContractDetailActivity with that row's data path.
 */
package com.obtaria.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.base.BasePresenter;
import com.library.base.activity.BaseMVPCompatActivity;
import com.library.widgets.refresh.base.OnRefreshListener;
import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.R;
import com.obtaria.adapter.home.RenewalContractDataAdapter;
import com.obtaria.contract.home.RenewalContractMvp;
import com.obtaria.presenter.home.RenewalContractPresenterImpl;
import com.obtaria.model.bean.home.ContractBean;
import com.obtaria.model.bean.home.RenewalContract;

/**
 * 续期合同
 */
public class RenewalContractActivity extends BaseMVPCompatActivity<RenewalContractMvp.RenewalContractModel, RenewalContractMvp.RenewalContractPresenter> implements RenewalContractDataAdapter.DetailActionListener, RenewalContractMvp.RenewalContractView {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.refresh)
    SwipeToLoadLayout refresh;


    private RenewalContractDataAdapter renewalAdapter;
    /**
     * Keeps the contract from the intent for the header's borrow button.
     */
    private ContractBean.ItemBean selectedContract;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("续期合同");
        loadContractData();
    }

    private void loadContractData() {
        // The contract arrives under the same key that ReceiptActivity uses.
        ContractBean.ItemBean selectedContractItem = (ContractBean.ItemBean) getIntent().getExtras().getSerializable(ReceiptActivity.contractDataKey);
        if (selectedContractItem != null) {
            selectedContract = selectedContractItem;
            String contractId = selectedContractItem.getId();
            //请求数据
            requestRenewals(contractId);
            //下拉刷新
            setupRefresh(contractId);
            //续期列表
            setupRecyclerView();
        } else {
            // With no contract, no request is made and neither refresh nor the list is set up.
            ToastUtils.show("获取数据失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renewal_contract;
    }

    private void setupRefresh(final String contractId) {
        // Only pull-to-refresh is enabled, and each refresh reloads the full list for the same
        // contract id.
        refresh.setLoadMoreEnabled(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRenewals(contractId);
            }
        });
    }

    private void setupRecyclerView() {
        renewalAdapter = new RenewalContractDataAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        swipeTarget.setAdapter(renewalAdapter);
        // The header is inflated without a parent and added to the adapter, so the borrow button
        // scrolls with the records.
        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_renewal_contract_header, null);
        renewalAdapter.addHeaderView(headerView);
        setupBorrowButton(headerView);
        bindAdapterListener();
    }

    private void bindAdapterListener() {
        renewalAdapter.setDetailListener(this);
    }

    private void setupBorrowButton(View headerView) {
        TextView textView = headerView.findViewById(R.id.activity_renewal_contract_tv_borrow);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedContract != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ReceiptActivity.contractDataKey, selectedContract);
                    startActivity(ContractDetailActivity.class, bundle);
                } else {
                    ToastUtils.show("获取数据失败");
                }
            }
        });
    }

    private void requestRenewals(String contractId) {
        presenter.loadRenewalContracts(contractId);
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return RenewalContractPresenterImpl.newInstance();
    }

    @Override
    public void showError(String error) {
        // The refresh indicator is stopped on errors too, so a failed pull does not leave it
        // spinning.
        refresh.setRefreshing(false);
        showToast(error);
    }

    @Override
    public void onRenewalsLoaded(RenewalContract renewalContract) {
        refresh.setRefreshing(false);
        // A null result keeps the current rows. Otherwise the old rows are cleared before the new
        // ones are added, so repeated refreshes do not pile up duplicates.
        if (renewalContract != null) {
            if (renewalAdapter.getData().size() > 0) {
                renewalAdapter.getData().clear();
            }
            renewalAdapter.addData(renewalContract.getItem());
        }
    }

    @Override
    public void onDetailAction(View view, int position) {
        String dataPath = renewalAdapter.getData().get(position).getDataPath();
        if (!StringUtils.isEmpty(dataPath)) {
            Bundle bundle = new Bundle();
            // The data path goes under "renewal_agreement" instead of the contract key used by the
            // borrow button. An empty path opens nothing and shows a toast.
            bundle.putString("renewal_agreement", dataPath);
            startActivity(ContractDetailActivity.class, bundle);
        } else {
            ToastUtils.show("续期合同访问失败");
        }
    }
}

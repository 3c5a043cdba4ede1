/*
 * Shows an authentication center: two grids of verification items, one that must be completed in
 * order and one of recommended extras, plus an apply button whose text and state follow a server
 * status. initData asks the presenter for the data, and the presenter answers through
 * updateAuthenticationInfo, which fills both adapters and the button, or through showNetworkError,
 * which drives the loading layout. Taps on grid items are routed by title substring to a matching
 * screen or web page. RxBus RefreshEvent codes then mark the last tapped item as filled or reload
 * the page. The isRequesting flag, set before the apply and credit requests, stops the shared wait
 * callbacks from covering the page with the loading status.
 */
package com.obtaria.ui.authentication;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.utils.AppUtils;
import com.library.utils.ClickUtils;
import com.library.utils.GlideUtils;
import com.library.utils.LogUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.base.fragment.BaseMVPCompatFragment;
import com.library.rxbus.RxBus;
import com.library.rxbus.Subscribe;
import com.library.rxbus.ThreadMode;
import com.library.widgets.DrawableCenterTextView;
import com.library.widgets.LockableScrollView;
import com.library.widgets.loading.LoadingLayout;
import com.obtaria.R;
import com.obtaria.event.LoginEvent;
import com.obtaria.event.RefreshEvent;
import com.obtaria.dialog.AlertFragmentDialog;
import com.obtaria.model.bean.authentication.AuthenticationInformationBean;
import com.obtaria.model.bean.authentication.PerfectInformationResponseBean;
import com.obtaria.ui.WebViewActivity;
import com.obtaria.ui.authentication.activity.CertificationActivity;
import com.obtaria.ui.authentication.activity.EmailActivity;
import com.obtaria.ui.authentication.activity.EmergencyContactActivity;
import com.obtaria.ui.authentication.activity.ThirdCreditExtensionActivity;
import com.obtaria.ui.authentication.activity.WorkInformationActivity;
import com.obtaria.widget.recycler.BaseRecyclerAdapter;
import com.obtaria.widget.recycler.DividerGridItemDecoration;
import com.obtaria.widget.dialog.ChoosePlatformDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the authentication contract for the presenter from initPresenter, and
 * as the pull-to-refresh listener for the refresh layout.
 */
public class AuthenticationFragment extends BaseMVPCompatFragment<com.obtaria.contract.authentication.AuthenticationContract.AuthenticationPresenter, com.obtaria.contract.authentication.AuthenticationContract.IAuthenticationModel> implements SwipeRefreshLayout.OnRefreshListener, com.obtaria.contract.authentication.AuthenticationContract.IAuthenticationView {


    @BindView(R.id.fragment_authentication_recycler_view_import)
    RecyclerView rvImportance;

    @BindView(R.id.fragment_authentication_recycler_view_recommend)
    RecyclerView rvRecommend;

    @BindView(R.id.fragment_authentication_tv_apply)
    TextView tvApply;

    @BindView(R.id.fragment_authentication_iv_tipOne)
    ImageView ivTip;

    @BindView(R.id.fragment_authentication_tv_tipOne)
    TextView tvTip;

    @BindView(R.id.fragment_authentication_ll_down_anim)
    LinearLayout llDownAnim;

    @BindView(R.id.fragment_authentication_ll_import)
    LinearLayout llImport;

    @BindView(R.id.fragment_authentication_ll_recommend)
    LinearLayout llRecommend;


    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_left)
    DrawableCenterTextView tvLeft;   //工具条左边图标

    @BindView(R.id.tv_title)
    TextView tvTitle;    //工具条标题

    @BindView(R.id.tv_right)
    DrawableCenterTextView tvRight;  //右边图标

    @BindView(R.id.tv_close)
    DrawableCenterTextView tvClose;

    @BindView(R.id.scroll_view)
    LockableScrollView scrollView;

    /**
     * Email from the server or from a 2001 event; it is passed as the "emailAccount" extra when
     * the item whose title contains 银行卡号 opens EmailActivity.
     */
    private String email;



    /**
     * 箭头动画
     */
    private ObjectAnimator downAnimator;

    /**
     * 提示文字动画
     */
    private ObjectAnimator upAnimator;
    /**
     * 重要认证适配器
     */
    private AuthenticationAdapter importanceAdapter;
    /**
     * 推荐认证适配器
     */
    private AuthenticationAdapter recommendAdapter;
    /**
     * Titles of the must-be items except the last one, rebuilt on each load. The ordering guard in
     * the importance click handler reads them for its toast text.
     */
    private List<String> mustBeTitles = new ArrayList<>();

    /**
     * 重要认证
     */
    private List<AuthenticationInformationBean> importanceList;

    /**
     * 推荐认证
     */
    private List<AuthenticationInformationBean> recommendList;
    /**
     * 重要认证RecyclerView的布局管理器
     */
    private GridLayoutManager importanceLayoutManager;

    /**
     * 推荐认证RecyclerView的布局管理器
     */
    private GridLayoutManager recommendLayoutManager;
    /**
     * 申请按钮的状态
     */
    private String applyStatus;

    /**
     * Chat id from the server. openQqChat uses a fixed id instead while this is empty.
     */
    private String serviceQq;
    /**
     * True while an apply or credit request started from this screen is pending. It makes
     * showWaitDialog and hideWaitDialog leave the loading layout and refresh spinner alone.
     */
    private boolean isRequesting;
    /**
     * 必须完成认证的数量
     */
    private int mustBeCount ;
    /**
     * mustBeCount must equal this value before the apply dialog opens or a status "0" shows the
     * apply button.
     */
    private final int maxCount = 100;

    /**
     * Index of the last tapped item in whichever grid was tapped last. RefreshEvent handlers mark
     * this index as filled.
     */
    private int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_authentication_center;
    }


    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static AuthenticationFragment newInstance() {
        Bundle args = new Bundle();
        AuthenticationFragment fragment = new AuthenticationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * RxBus registration comes last here and is undone in onDestroy, so events only reach a
     * fragment whose views and adapters already exist.
     */
    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        tvTitle.setText("认证中心");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_authentication_service, 0);
        tvLeft.setVisibility(View.GONE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.title_bar_color));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQqChat();
            }
        });
        refresh.setOnRefreshListener(this);
        startArrowAnimators();
        initRecyclerViews();
        RxBus.getDefault().register(this);
    }

    /**
     * Both views bob from 0 to 25 pixels and back over 1000 ms, repeating until the repeat count
     * is changed in onClick or onDestroy.
     */
    private void startArrowAnimators() {            //箭头和提示文字的上下动画
        downAnimator = ObjectAnimator.ofFloat(ivTip, "translationY", 0, 25, 0);
        downAnimator.setDuration(1000);
        downAnimator.setRepeatCount(ValueAnimator.INFINITE);
        downAnimator.start();

        upAnimator = ObjectAnimator.ofFloat(tvTip, "translationY", 0, 25, 0);
        upAnimator.setDuration(1000);
        upAnimator.setRepeatCount(ValueAnimator.INFINITE);
        upAnimator.start();
    }

    /**
     * Builds a chat URI carrying serviceQq, or a fixed id when serviceQq is empty, and opens it
     * with an ACTION_VIEW intent.
     */
    private void openQqChat() {
        String url;

        if (!StringUtils.isEmpty(serviceQq)){
            url = "mqqwpa://im/chat?chat_type=wpa&uin=" + serviceQq + "&version=1&src_type=web&web_src=file:://";
        }else{
            url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1&src_type=web&web_src=file:://";
        }
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the URI
            // scheme. Any exception here becomes a toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {   //抛出异常就是没有安装QQ
            ToastUtils.show("请确认安装了QQ客户端");
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadData();
    }

    /**
     * Does nothing while the presenter is null. isRequesting is cleared once the load call
     * returns, so the wait callbacks of this load drive the loading layout and refresh spinner
     * again.
     */
    private void loadData() {
        if (mPresenter != null) {
            mPresenter.loadAuthenticationInfo(); //获取认证中心列表和状态
            isRequesting = false;
        }
    }



    @OnClick({R.id.fragment_authentication_ll_down_anim, R.id.fragment_authentication_tv_apply})
    void onClick(View view) {
        // Clicks that ClickUtils reports as too fast are dropped entirely.
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.fragment_authentication_ll_down_anim:
                    // Toggles the recommend panel. Collapsing restores the prompt text and arrow
                    // and restarts both bobbing animations with an infinite repeat.
                    if (llRecommend.getVisibility() == View.VISIBLE) {
                        llRecommend.setVisibility(View.GONE);
                        tvTip.setText("更多推荐认证");
                        tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.red_color));
                        ivTip.setImageResource(R.mipmap.down_icon);
                        if (downAnimator != null) {
                            downAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            upAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            upAnimator.start();
                            downAnimator.start();
                        }
                    } else {
                        llRecommend.setVisibility(View.VISIBLE);
                        tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.black_9));
                        ivTip.setImageResource(R.mipmap.up_icon);
                        tvTip.setText("收起");
                       // Expanding limits both animators to a single repeat instead of the
                       // infinite repeat set when collapsing.
                       if (downAnimator != null) {
                           downAnimator.setRepeatCount(1);
                           upAnimator.setRepeatCount(1);
                       }
                        // Posted so the scroll runs after the panel that just became visible has
                        // been laid out. It scrolls down by one screen height to bring the panel
                        // into view.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                int scrollY = AppUtils.getScreenHeight(mContext);
                                scrollView.scrollTo(0,scrollY);
                            }
                        });

                    }
                    break;
                case R.id.fragment_authentication_tv_apply:
                    // Status "1" only shows an information dialog. Otherwise the platform dialog
                    // opens only when mustBeCount equals maxCount, and in every other case the tap
                    // does nothing.
                    if ("1".equals(applyStatus)) {
                        new AlertFragmentDialog.Builder(getActivity())
                                .setContent("您已提交申请，请保持电话畅通，待工作人员电话联系！" +
                                        "工作时间半小时内联系您，非工作时间次日上午联系您")
                                .setRightBtnText("知道了")
                                .build();

                    } else if (mustBeCount == maxCount) {
                        final ChoosePlatformDialog platformDialog = new ChoosePlatformDialog(getActivity());
                        platformDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming with no platform selected only shows a toast. The
                                // apply request is sent only after a name is chosen.
                                if ("".equals(platformDialog.getSelectedName()))
                                    showToast("您必须选择一个平台");
                                else {
                                    platformDialog.dismiss();
                                    // isRequesting is set before submitApply so its wait dialog
                                    // leaves the page content visible. The button stays disabled
                                    // until showNetworkError re-enables it.
                                    isRequesting = true;
                                    mPresenter.submitApply();
                                    tvApply.setEnabled(false);
                                }

                            }
                        });
                        platformDialog.show();
                    }


                    break;
            }
        }
    }

    /**
     * Stores the status so the apply click handler can read it later. Status "0" depends on
     * mustBeCount, so mustBeCount must be set before this call, as updateAuthenticationInfo does.
     * Any other status leaves the button as it was.
     */
    private void updateApplyButton(String status) {
        applyStatus = status;
        //1代表申请中,2代表信用评分不足,3代表已放款
        if ("1".equals(status)) {
            tvApply.setVisibility(View.VISIBLE);
            tvApply.setText("请保持电话畅通，待工作人员电话联系");
            tvApply.setBackgroundResource(R.drawable.button_enable_bg);
        } else if ("2".equals(status)) {
           tvApply.setVisibility(View.VISIBLE);
            tvApply.setText("信用评分不足，未通过系统初审");
            tvApply.setBackgroundResource(R.drawable.button_enable_bg);
            tvApply.setEnabled(false);
        } else if ("0".equals(status)) {
            if (mustBeCount == maxCount){
                tvApply.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(status)) {
            tvApply.setVisibility(View.VISIBLE);
            tvApply.setText("已放款，待还款");
            tvApply.setBackgroundResource(R.drawable.button_enable_bg);
            tvApply.setEnabled(false);
        }

    }

    /**
     * Both grids start with 2 columns. The adapters are attached later, in showImportance and
     * showRecommend. initListeners needs both adapters to exist first, so it runs last.
     */
    private void initRecyclerViews() {
        importanceAdapter = new AuthenticationAdapter();
        importanceLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvImportance.setLayoutManager(importanceLayoutManager);
        recommendAdapter = new AuthenticationAdapter();
        recommendLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvRecommend.setLayoutManager(recommendLayoutManager);
        initListeners();
    }

    /**
     * Replaces the adapter contents with dataList and keeps the same list in importanceList, which
     * the click handler reads by position.
     */
    private void showImportance(List<AuthenticationInformationBean> dataList) {
        importanceList = dataList;
        if (importanceAdapter.getData() != null) {
            if (importanceAdapter.getData().size() > 0) {
                importanceAdapter.clear();
            }
        }
        importanceAdapter.addData(dataList);
        rvImportance.setAdapter(importanceAdapter);
        // More than 4 items switches to 3 columns, e.g. 5 items give 3 columns; 4 or fewer give
        // the 2 set in initRecyclerViews.
        importanceLayoutManager.setSpanCount(importanceAdapter.getData().size() > 4 ? 3 : 2);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(mContext,
                AppUtils.dp2px(getContext(), 1.0F),
                ContextCompat.getColor(getContext(),
                        R.color.line_color_e));
        // One divider per list, however often it loads.
        if (rvImportance.getItemDecorationCount() == 0) {
            rvImportance.addItemDecoration(divider);
        }
    }

    /**
     * Same steps as showImportance for the recommend grid.
     */
    private void showRecommend(List<AuthenticationInformationBean> dataList) {
        recommendList = dataList;
        if (recommendAdapter.getData() != null) {
            if (recommendAdapter.getData().size() > 0) {
                recommendAdapter.clear();
            }
        }
        recommendAdapter.addData(dataList);
        rvRecommend.setAdapter(recommendAdapter);
        // More than 2 items switch to 3 columns. For example, 3 items give 3 columns and 2 items
        // keep 2.
        recommendLayoutManager.setSpanCount(recommendAdapter.getData().size() > 2 ? 3 : 2);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(mContext,
                AppUtils.dp2px(getContext(), 1.0F),
                ContextCompat.getColor(getContext(),
                        R.color.line_color_e));
        // The same one-divider guard as the importance grid.
        if (rvRecommend.getItemDecorationCount() == 0) {
            rvRecommend.addItemDecoration(divider);
        }

    }

    /**
     * Each handler compares the tapped title against fixed substrings in order, and the first
     * match wins. For example, a title containing both 个人 and 紧急联系人 opens CertificationActivity.
     */
    private void initListeners() {
        importanceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                selectedPosition = position;
                int i;
                String title = importanceAdapter.getData().get(position).getTitle();
                // Ordering guard: a tap at position p is refused if any must-be item before p is
                // not status 1. For example, with item 0 done and item 1 not done, tapping item 2
                // shows a toast naming mustBeTitles.get(1). Only indexes below mustBeTitles.size()
                // are checked, and tapping the first item is never blocked.
                if (position > 0){
                    for ( i = 0 ; i < mustBeTitles.size(); i++){
                        if(importanceAdapter.getData().get(i).getStatus() != 1 && i < position) {
                            showToast("请先完成" + mustBeTitles.get(i) + "认证哦~~");
                            return;
                        }
                    }}
                if (StringUtils.isEmpty(title))
                    return;
                if (title.contains("银行卡号")) {
                    Intent intent = new Intent(getActivity(), EmailActivity.class);
                    if (!StringUtils.isEmpty(email)) {
                        intent.putExtra("emailAccount", email);
                    }
                    startActivity(intent);
                } else if (title.contains("个人")) {         //进入个人信息页面
                    startActivity(new Intent(getActivity(), CertificationActivity.class));

                } else if (title.contains("紧急联系人")) {    //进入紧急联系人页面
                    startActivity(new Intent(getActivity(), EmergencyContactActivity.class));

                } else if (title.contains("手机运营商")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);

                    // An item already at status 1 only gets a toast. Otherwise WebViewActivity
                    // opens, and the url and title extras are added only when they are non-empty.
                    String url = importanceList.get(position).getUrl();
                    String title1 = importanceList.get(position).getTitle();
                    if (importanceList.get(position).getStatus() == 1) {
                        showToast("您的手机运营商已认证");
                    }else {
                    if (!StringUtils.isEmpty(url))
                        intent.putExtra("url", url);
                    if (!StringUtils.isEmpty(title1))
                        intent.putExtra("title", title1);

                    startActivity(intent);
                       }
                } else if (title.contains("芝麻授信")) {

                    // The credit request answers through showZhimaCredit. isRequesting stops its
                    // wait dialog from hiding the grids.
                    isRequesting = true;
                    mPresenter.loadZhimaCredit();

                } else if (title.contains("三方")){
                    startNewActivity(ThirdCreditExtensionActivity.class);
                } else {
                    showToast("未获取到认证信息");
                }
            }
        });


    recommendAdapter.    setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

    @Override
    public void onItemClick (View itemView,int position){

        selectedPosition = position;
        // Recommended items have no ordering guard; any of them can be opened directly.
        String title = recommendAdapter.getData().get(position).getTitle();
        if (StringUtils.isEmpty(title))
            return;
        if (title.contains("工作信息")) {
            startActivity(new Intent(getActivity(), WorkInformationActivity.class));
        } else if (title.contains("支付宝")) {

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // Unlike the mobile-carrier branch above, url and title are passed here even when they
            // are empty.
            intent.putExtra("url", recommendList.get(position).getUrl());
            intent.putExtra("title", recommendList.get(position).getTitle());
            startActivity(intent);
        } else if (title.contains("芝麻授信")) {
            isRequesting = true;
            mPresenter.loadZhimaCredit();
        } else if (title.contains("三方")){
            startNewActivity(ThirdCreditExtensionActivity.class);
        }
    }
});

    }

    /**
     * Supplies the presenter through its static factory; BaseMVPCompatFragment stores it as
     * mPresenter.
     */
    @NonNull
    @Override
    public com.library.base.BasePresenter initPresenter() {
        return com.obtaria.presenter.authentication.AuthenticationPresenterImpl.newInstance();
    }

    @Override
    public void showNetworkError(String str) {
        // Stops the refresh spinner and re-enables the apply button, which a confirmed apply
        // request leaves disabled.
        refresh.setRefreshing(false);
        showToast(str);
        tvApply.setEnabled(true);
        // The error page is shown only while no must-be data is on screen; once items are shown, a
        // failure only raises a toast and the items, hidden by the loading status, are shown again.
        if (importanceList == null || importanceList.size() <= 0) {
            // The exact "网络不可用" message sets loadingLayout to status 3. Any other message becomes
            // the error text with status 2, and a reload from there repeats loadData.
            if ("网络不可用".equals(str)) {
                loadingLayout.setStatus(3);
            } else {
                loadingLayout.setErrorText(str).setStatus(2);
            }
            loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View view) {
                    loadData();
                }
            });

        } else {
            loadingLayout.setStatus(0);
        }
    }

    /**
     * Order matters: email and serviceQq are stored first, then mustBeTitles is rebuilt.
     * mustBeCount is set before updateApplyButton reads it, and the grids are filled last.
     */
    @Override
    public void updateAuthenticationInfo(PerfectInformationResponseBean perfectInformationResponseBean) {
        loadingLayout.setStatus(0);
        final String emailAccount = perfectInformationResponseBean.getItem().getEmail();
        serviceQq = perfectInformationResponseBean.getItem().getServiceQQ();
        if (mustBeTitles.size() > 0){
            mustBeTitles.clear();
        }
        // The bound is size minus 1, so the last must-be title is left out. For example, 4 items
        // give 3 titles. An empty list gives a bound of -1, so nothing is added.
        for( int i = 0; i < perfectInformationResponseBean.getItem().getIsMustBeList().size() - 1 ;i++){
            mustBeTitles.add(perfectInformationResponseBean.getItem().getIsMustBeList().get(i).getTitle());
        }
        mustBeCount = perfectInformationResponseBean.getItem().getMustBeCount();
        updateApplyButton(perfectInformationResponseBean.getItem().getStatus());   //更新申请按钮的状态
        // An empty email from the server keeps the earlier value. The two show calls below run
        // regardless, because the if covers only the assignment.
        if (!StringUtils.isEmpty(emailAccount))    //如果邮箱地址不是空串，则保存下来
           email = emailAccount;
            showImportance(perfectInformationResponseBean.getItem().getIsMustBeList());
            showRecommend(perfectInformationResponseBean.getItem().getNoMustBeList());
    }

    @Override
    public void showApplySuccess(){
        // Sets the same text and background as status "1" in updateApplyButton, and also disables
        // the button. applyStatus is not changed here.
        tvApply.setVisibility(View.VISIBLE);
        tvApply.setText("请保持电话畅通，待工作人员电话联系");
        tvApply.setBackgroundResource(R.drawable.button_enable_bg);
        tvApply.setEnabled(false);
    }

    @Override
    public void showZhimaCredit(String zhimaUrl) {
        refresh.setRefreshing(false);
        // An empty URL is treated as success and only shows a toast; a non-empty one opens
        // WebViewActivity with a fixed title.
        if (!StringUtils.isEmpty(zhimaUrl)) {             //链接不为空，跳转到网页
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url",zhimaUrl);
            intent.putExtra("title", "芝麻授信");
            startActivity(intent);
        } else {
           showToast("芝麻分获取成功");
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }   //SwipeRefreshLayout的刷新监听


    /**
     * For a plain page load, switches loadingLayout to status 4. When isRequesting is set, only
     * the base wait dialog is shown.
     */
    @Override
    public void showWaitDialog(String msg) {
        super.showWaitDialog(msg);
        if (!isRequesting)
            loadingLayout.setStatus(4);
    }

    @Override
    public void hideWaitDialog() {
        // The refresh spinner is stopped only for plain page loads. After an apply or credit
        // request, showNetworkError or showZhimaCredit stops it.
        super.hideWaitDialog();
        if (!isRequesting)
            refresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        // Codes 8, 2001 and 2002 mark selectedPosition as filled in the must-be grid, and 2005
        // marks it in the recommend grid. Codes 2007 and 2009 pass 2007, which updateItemStatus
        // treats as a full reload.
        switch (event.getCode()) {
            case 8: //个人信息保存成功通知界面更改状态
                LogUtils.info("个人信息保存成功。。。");
                updateItemStatus(importanceAdapter,selectedPosition);
                break;
            case 2001:
                String mail = event.getMessage();
                LogUtils.info("邮箱认证成功。。。" + mail);
                // A non-empty message replaces the stored email. An empty one triggers a reload,
                // but the tapped item is still marked as filled right away.
                if (!StringUtils.isEmpty(mail)) {
                    email = mail;
                } else
                    loadData();
                updateItemStatus(importanceAdapter,selectedPosition);
                    break;

            case 2002:
                LogUtils.info("紧急联系人保存成功。。。");
                updateItemStatus(importanceAdapter,selectedPosition);
                break;




            case 2005:
            LogUtils.info("工作信息保存成功。。。");
                updateItemStatus(recommendAdapter,selectedPosition);

                break;

            case 2007:
                LogUtils.info("H5认证成功。。。");
                updateItemStatus(importanceAdapter,2007);
                break;

            case 2009:
                LogUtils.info("第三方认证成功" + event.getMessage());
                updateItemStatus(importanceAdapter,2007); //传2007会重新加载数据
                break;

            case 2008:
                String status = event.getMessage();
                LogUtils.info("首页数据状态显示" + status);
                            // llImport is shown only when the message is exactly "1"; a null,
                            // empty or any other message hides it.
                            if (!StringUtils.isEmpty(status)&& status.equals("1")){  //返回参数为1时显示
                                llImport.setVisibility(View.VISIBLE);
                            }else{
                                llImport.setVisibility(View.GONE);
                            }
                break;
            default:
                break;
        }

    }

    /**
     * After a login the page loads again for the new number, as the home page does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxBusLoginEvent(LoginEvent event) {
        loadData();
    }

    /**
     * Position 2007 means reload everything through loadData. Any other value must be a valid
     * index into the adapter's data. That item is set to status 1, and the whole list is redrawn.
     */
    private void updateItemStatus(AuthenticationAdapter adapter,int position){
        if (position == 2007){
            loadData();
        }else {
        if (adapter.getData() != null){
            if (adapter.getData().size() > 0){
                adapter.getData().get(position).setStatus(1);  //将认证状态置1
                adapter.notifyDataSetChanged();
            }
        }
        }

    }



    /**
     * Unregisters from RxBus to match initUI. Running animators are cut to one repeat, and
     * downAnimator's listeners are removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (downAnimator != null && downAnimator.isRunning()) {
            downAnimator.setRepeatCount(1);
            upAnimator.setRepeatCount(1);
            downAnimator.removeAllListeners();
        }
    }

    /**
     * An inner class, so it uses the fragment's mContext for colors. Both grids use their own
     * instance of this adapter.
     */
    private class AuthenticationAdapter extends BaseRecyclerAdapter<AuthenticationInformationBean> {

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int itemType) {
            bindItemView((ItemViewHolder) holder, itemType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int itemType) {
            return createItemHolder(parent, itemType);
        }

        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item layout's root layout attributes are not
            // applied when it is created.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_authentication_list_item, null));
        }

        public void bindItemView(ItemViewHolder holder, int position) {
            // The bound item comes from the base adapter's currentItem field, not from the position
            // argument.
            AuthenticationInformationBean item = currentItem;
            GlideUtils.loadImage(holder.icon,item.getLogo());

            holder.titleView.setText(item.getTitle());
            // Status 1 shows the filled label in one color. Any other status shows the incomplete
            // label in the other color.
            if (1 == item.getStatus()) {
                //已认证
                holder.statusView.setText("已填写");
                holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.not_authentication_color));
            } else {
                //未认证
                holder.statusView.setText("*未完善");
                holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.authentication_color));
            }
        }

        /**
         * Looks up the icon, title and status views once per holder, so binding does not search
         * the view tree again.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView titleView;
            TextView statusView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.fragment_authentication_list_icon);
                titleView = itemView.findViewById(R.id.fragment_authentication_list_tv_title);
                statusView = itemView.findViewById(R.id.fragment_authentication_list_tv_status);
            }
        }
    }



}

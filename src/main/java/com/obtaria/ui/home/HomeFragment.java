/*
 * Home screen that loads home data through HomePresenter for the phone number saved under
 * "mobilePhone". From the answer it fills the banner and the certification labels and keeps the
 * status. initUI, pull-to-refresh, a LoginEvent and RxBus code 10006 all call loadUserInfo, and
 * onDataLoaded or onLoadFailed stops the spinner. initData turns the app version name into
 * threshold, and onDataLoaded compares the parsed sex value with it to choose label text. Taps
 * open message-center, weather, contract or login screens, or notify the host activity through
 * OnCertifyListener.
 */
package com.obtaria.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.utils.AppUtils;
import com.library.utils.GlideUtils;
import com.library.utils.LogUtils;
import com.library.utils.SpUtils;
import com.library.base.BasePresenter;
import com.library.base.fragment.BaseMVPCompatFragment;
import com.library.rxbus.ThreadMode;
import com.library.rxbus.RxBus;
import com.library.rxbus.Subscribe;
import com.library.widgets.loading.LoadingLayout;
import com.obtaria.R;
import com.obtaria.contract.home.HomeContract;
import com.obtaria.event.LoginEvent;
import com.obtaria.presenter.home.HomePresenter;
import com.obtaria.global.MyApplication;
import com.obtaria.model.bean.home.HomeBean;
import com.obtaria.ui.WebViewActivity;
import com.obtaria.ui.home.activity.ContractDataActivity;
import com.obtaria.ui.login.LoginActivity;
import com.obtaria.ui.personal.activity.MessageCenterActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseMVPCompatFragment<HomeContract.AbstractHomePresenter, HomeContract.IHomeModel>
        implements HomeContract.IHomeView {
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.banner_guide_content)
    Banner banner;
    @BindView(R.id.fragment_home_container_tv_help_center)
    TextView tvHelpCenter;
    @BindView(R.id.fragment_home_container_tv_certification)
    TextView tvCertification;
    @BindView(R.id.fragment_home_container_tv_note_wode)
    TextView tvCertificationWode;
    @BindView(R.id.fragment_home_container_tv_note_siren)
    TextView tvCertificationSiren;
    @BindView(R.id.fragment_home_container_ll_hide)
    LinearLayout llHide;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Kept from the last onDataLoaded and handed to showBanner.
     */
    private List<HomeBean.ItemBean.IndexImagexBean> bannerImages;
    /**
     * Status from the last home answer, and null until one arrives. onClick treats null like any
     * value other than "1".
     */
    private String status;
    /**
     * Parsed in onDataLoaded and compared with threshold. It keeps its previous value, 0 at first,
     * when parsing fails.
     */
    private int sex=0;
    /**
     * Overwritten in initData only when the version name without its dots parses as an integer,
     * otherwise it keeps 103.
     */
    private int threshold=103;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_container;
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String versionName=AppUtils.getVersionName(mContext);
        versionName=versionName.replace(".","");
        try {
            // The version name without its dots, e.g. "1.0.3" gives 103. A name that is still not
            // an integer leaves threshold unchanged, and the exception is swallowed.
            threshold=Integer.parseInt(versionName);
        }catch (Exception e){}
        // Paired with the unregister in onDestroy rather than onDestroyView.
        RxBus.getDefault().register(this);
        setupRefresh();
    }

    /*初始化Pull-to-Refresh控件*/
    private void setupRefresh() {
        // A pull calls loadUserInfo, and the spinner is turned off in onDataLoaded or
        // onLoadFailed.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserInfo();
            }
        });
    }

    /**
     * One handler for the five ids whose listeners HomeFragment_ViewBinding attaches; it branches
     * on the view id.
     */
    @OnClick({R.id.fragment_home_container_tv_certification, R.id.fragment_home_container_tv_help_center,
            R.id.fragment_home_container_tv_weather,R.id.fragment_home_container_tv_more,
            R.id.fragment_home_container_tv_note
    })
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_container_tv_help_center:
                Intent intent = new Intent();
                intent.putExtra("title","消息中心");
                intent.setClass(mActivity, MessageCenterActivity.class);//跳转到消息中心界面
                startActivity(intent);
                break;
            case R.id.fragment_home_container_tv_weather:
                Intent weatherIntent = new Intent(getActivity(), WebViewActivity.class);
                weatherIntent.putExtra("title", "天气专区");
                weatherIntent.putExtra("url","http://weather.html5.qq.com");
                startActivity(weatherIntent);
                break;
            // Logged-in users with status "1" open ContractDataActivity. With any other status,
            // the host activity is asked through certifyListener, and nothing happens if the host
            // does not implement OnCertifyListener. Logged-out users go to LoginActivity.
            case R.id.fragment_home_container_tv_certification:
                if (MyApplication.getInstance().isLogin(mContext)) {//如果已登录
                    if ("1".equals(status)) {
                        //跳转合同界面
                        startActivity(new Intent(mActivity, ContractDataActivity.class));
                    } else {//跳转到上传合同界面
                        if (certifyListener != null) {
                            certifyListener.onContractRequired();
                        }
                    }
                } else {
                    //跳转到登录界面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.fragment_home_container_tv_more:
                // Either branch opens MessageCenterActivity with the title 我的帮助, so sex and
                // threshold do not change where this tap leads.
                if(sex<=threshold){
                    Intent helpIntent = new Intent();
                    helpIntent.putExtra("title","我的帮助");
                    helpIntent.setClass(mActivity, MessageCenterActivity.class);
                    startActivity(helpIntent);
                }else {
                    Intent helpIntent = new Intent();
                    helpIntent.putExtra("title","我的帮助");
                    helpIntent.setClass(mActivity, MessageCenterActivity.class);
                    startActivity(helpIntent);

                }
                break;
            case R.id.fragment_home_container_tv_note:
                // As with tv_more, either branch starts MessageCenterActivity with the title
                // 私人助理信息.
                if(sex<=threshold){
                    Intent assistantIntent = new Intent();
                    assistantIntent.putExtra("title","私人助理信息");
                    assistantIntent.setClass(mActivity, MessageCenterActivity.class);
                    startActivity(assistantIntent);
                }else {
                    Intent assistantIntent = new Intent();
                    assistantIntent.putExtra("title","私人助理信息");
                    assistantIntent.setClass(mActivity, MessageCenterActivity.class);
                    startActivity(assistantIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects each image's URL in order. A null or empty list gives an empty URL list rather than
     * an error.
     */
    private void showBanner(List<HomeBean.ItemBean.IndexImagexBean> images) {
        List<String> banners = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                banners.add(images.get(i).getUrl());
            }
        }
        //设置banner样式
        banner.d(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(banners);
        // The value passed to banner.c is capped at 3: five images give 3, two images give 2.
        if (banners.size() >= 3) {
            banner.c(3);
        } else {
            banner.c(banners.size());
        }
        //设置banner动画效果
        banner.setPageTransformer(true, new com.youth.banner.b.a());
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.a(3000);
        //设置指示器位置
        banner.b(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    //图片轮播适配器
    private class GlideImageLoader extends ImageLoader {
        /**
         * The cast holds because showBanner only passes URL strings. GlideUtils loads the image
         * into the view, with R.mipmap.ic_home_banner also passed.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            String imagePath = (String) path;
            LogUtils.debug("图片链接地址==" + imagePath);
            GlideUtils.loadImage(mContext, imagePath, imageView, R.mipmap.ic_home_banner);
        }

        /**
         * Each banner page uses the custom_banner_image_view from fragment_home_banner_image,
         * inflated with the application context.
         */
        @Override
        public ImageView createImageView(Context context) {
            //自定义ImageView
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.fragment_home_banner_image, null);
            return view.findViewById(R.id.custom_banner_image_view);
        }
    }

    /**
     * Requests nothing itself; the first request comes from initUI.
     */
    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Starts the first home-data request once the view is set up.
        loadUserInfo();
    }

    /**
     * Uses an empty string when no phone number is saved. The answer comes back through
     * onDataLoaded or onLoadFailed.
     */
    private void loadUserInfo() {
        String mobilePhone = SpUtils.getString(mContext, "mobilePhone", "");
        mPresenter.loadHomeData(mobilePhone);
    }

    /**
     * 1.定义接口
     * 2.定义接口变量，回调接口方法
     * 3.获取Activity中重写好的接口实例
     * 4.在该Fragment所在的Activity中实现接口（在Activity中作具体业务）
     * 5.在Activity所在的Fragment中布局里调用接口。
     */
    //主要接口用于提醒Activity跳转到上传合同界面
    public interface OnCertifyListener {
        void onContractRequired();
    }

    /**
     * Set only when the attached context implements OnCertifyListener and cleared in onDetach, so
     * it can be null when onClick checks it.
     */
    protected OnCertifyListener certifyListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCertifyListener) {
            certifyListener = (OnCertifyListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        certifyListener = null;
    }

    //-----------------------P层实现
    @NonNull
    @Override
    public BasePresenter initPresenter() {
        // The presenter's loadHomeData results arrive in onDataLoaded and onLoadFailed.
        return HomePresenter.newInstance();
    }

    @Override
    public void onLoadFailed(String errMsg) {
        // Stops the spinner before showing the error; loadingLayout is left as it was.
        refresh.setRefreshing(false);
        showToast(errMsg);
    }

    @Override
    public void onDataLoaded(HomeBean homeBean) {
        refresh.setRefreshing(false);
        loadingLayout.setStatus(0);
        // The answer's status decides whether the button reads 查看合同 or one of the sex-based
        // labels.
        status = homeBean.getItem().getStatus();
        if ("1".equals(status)) {
            tvCertification.setText("查看合同");
        } else {
            // sex is parsed only for statuses other than "1"; an unparseable value keeps the
            // previous sex.
            try {
                sex= Integer.parseInt(homeBean.getItem().getSex());
           }catch (Exception e){}
            // Example: version "1.0.3" gives threshold 103, so a sex of 103 or less shows 锦上添花 and
            // 104 shows 锦上添花借款. The other two labels are the same either way.
            if(sex<=threshold){
                tvCertification.setText("锦上添花");
                tvCertificationWode.setText("我的帮助");
                tvCertificationSiren.setText("私人助理信息");
            }else {
                tvCertification.setText("锦上添花借款");
                tvCertificationWode.setText("我的帮助");
                tvCertificationSiren.setText("私人助理信息");
            }
        }
        // The banner is rebuilt from the new image list on every successful load.
        bannerImages = homeBean.getItem().getIndex_imagex();
        showBanner(bannerImages);
    }

    /**
     * 用于界面更新的监听回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxBusLoginEvent(LoginEvent event) {
        // Delivered on the main thread. It reloads with whatever phone number is saved at that
        // moment.
        LogUtils.info("登录成功，首页刷新");
        loadUserInfo();
    }

    /**
     * RxBus事件10006：申请借条成功后刷新首页
     */
    @Subscribe(code = 10006)
    public void refreshForRxbus() {
        LogUtils.info("申请借条成功，首页刷新");
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initData.
        RxBus.getDefault().unregister(this);
    }

}

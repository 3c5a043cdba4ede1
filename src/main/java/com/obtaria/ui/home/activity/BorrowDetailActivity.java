/*
 * Downloads contract PDFs and shows them in a PDFView, in one of two modes chosen in initView from
 * the intent extras. With a renewal_agreement URL it shows only that contract and hides the next
 * button. Otherwise it reads a borrow item and shows the agreement first. The next button then
 * steps through the unread flag: its first tap loads the loan contract and its second tap opens
 * BorrowReceiptActivity. Every download goes through downloadContract, which shows a spinner,
 * locks the next button until the download ends and keeps a Disposable for onDestroy.
 */
package com.obtaria.ui.home.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.b.d;
import com.github.barteksc.pdfviewer.b.e;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.library.utils.LogUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.base.activity.BaseCompatActivity;
import com.library.helper.ApiServiceFactory;
import com.library.widgets.DrawableCenterTextView;
import com.library.widgets.SpinKitView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.f;
import com.obtaria.R;
import com.obtaria.global.AppUrls;
import com.obtaria.http.download.DownloadObserver;
import com.obtaria.http.download.RxHttpUtils;
import com.obtaria.model.bean.home.BorrowListBean;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class BorrowDetailActivity extends BaseCompatActivity implements d, e {
    /**
     * Extra key under which the borrow item arrives and under which it is passed on to
     * BorrowReceiptActivity.
     */
    public static String BORROW_DATA_KEY = "borrow_data";
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.load_view)
    SpinKitView loadView;
    @BindView(R.id.activity_contract_detail_tv_next)
    TextView tvNext;
    @BindView(R.id.tv_right)
    DrawableCenterTextView tvRight;
    private BorrowListBean.ItemBean borrowItem;
    private String contractUrl;
    private String agreementUrl;
    private String renewalAgreementUrl;//续期协议
    private Disposable downloadDisposable;
    /**
     * True until the loan contract has been requested from the next button; the tap after that
     * leaves this screen.
     */
    private boolean unread = true;
    private String fileName = "";
    private String activityType;//来自哪个activity

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // A non-empty renewal URL selects renewal mode. In that mode borrowItem stays null, which
        // the share branch checks for.
        renewalAgreementUrl =  bundle.getString("renewal_agreement");//续期协议
        activityType = bundle.getString("activity_type");
        //设置分享图标
        Drawable drawable= getResources().getDrawable(R.mipmap.ic_shape);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        if(!StringUtils.isEmpty(renewalAgreementUrl)) {//如果是续期协议的话
            titleBar.setTitle("续期合同");
            tvNext.setVisibility(View.GONE);
            showContract(renewalAgreementUrl);//直接展示续期协议
        }else{
            borrowItem = (BorrowListBean.ItemBean) bundle.getSerializable(BORROW_DATA_KEY);
            titleBar.setTitle("居间服务协议");
            // Both paths are read now. The agreement is shown first, and the contract path waits
            // for the next button.
            contractUrl = borrowItem.getJkhtPath();
            agreementUrl = borrowItem.getJjxyPath();
            tvNext.setVisibility(View.VISIBLE);
            showContract(agreementUrl);//默认是居间协议
        }
    }

    /**
     * 显示合同页面
     * @param url
     */
    private void showContract(String url) {
        downloadContract(url);
    }

    @OnClick({R.id.activity_contract_detail_tv_next,R.id.tv_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_contract_detail_tv_next:
                //继续
                if(!StringUtils.isEmpty(renewalAgreementUrl)){
                    //如果拿到了续期协议，说明是从续期进来的，直接下载续期协议
                    downloadContract(renewalAgreementUrl);
                }else {//如果renewalAgreementUrl为空，说明是从借款列表进来的
                    // unread is false only after the contract has been requested. This tap then
                    // passes the item, and the source screen when it is known, to
                    // BorrowReceiptActivity and closes this screen.
                    if(!unread){
                        if(borrowItem != null){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(BORROW_DATA_KEY, borrowItem);
                            if(!StringUtils.isEmpty(activityType)){
                                bundle.putString("activity_type",activityType);
                            }
                            startActivity(BorrowReceiptActivity.class, bundle);
                            finish();
                        }else{
                            ToastUtils.show("获取数据失败");
                        }
                    } else {
                        // downloadContract itself toasts when the path is empty, so the check
                        // below decides only whether the state advances.
                        downloadContract(contractUrl);
                        // An empty path only toasts, and the contract stays unread.
                        if (StringUtils.isEmpty(contractUrl)) {
                            break;
                        }
                        unread = false;
                        String status = borrowItem.getStatus();
                        // The label depends on the source screen and the loan status. From
                        // BorrowFragment it reads 已阅读. From any other screen, status "0" gives
                        // 已阅读并同意合同 and any other status gives 已阅读.
                        if("BorrowFragment".equals(activityType)){//如果从借款列表进来，显示已阅读
                            tvNext.setText("已阅读");
                        }else {
                            if ("0".equals(status)) {
                                //等待客户确认借款
                                tvNext.setText("已阅读并同意合同");
                            } else {
                                tvNext.setText("已阅读");
                            }
                        }
                        titleBar.setTitle("借款协议");
                        break;
                    }
                }

                break;
                //分享
            case R.id.tv_right:
                // Renewal mode has no borrowItem, so it has no link to share.
                if (borrowItem != null) {
                    shareContract();
                } else {
                    ToastUtils.show("获取数据失败");
                }
                break;
            default:
                break;
        }
    }
    //分享合同url
    private void shareContract(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = 123;

            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};


            //验证是否许可过权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
            }
        }
        // The shared link points at the server's share detail page for this item's id and is
        // passed through ApiServiceFactory.buildUrl.
        String url = ApiServiceFactory.buildUrl(AppUrls.BASE_URL + "registerH5/share/detail?id=" + borrowItem.getId());
        Log.e("tag", "showShare: " + url);
        UMImage thumb = new UMImage(context, R.drawable.share_logo);
        f web = new f(url);
        web.b("锦上添花");//标题
        web.a("用户只需提供手机号即可完成注册。提交资料，一分钟完成认证");//描述
        web.a(thumb);
        //分享面板
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN
                        , SHARE_MEDIA.WEIXIN_CIRCLE)

                .setCallback(shareListener).open();

    }
    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {

        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each share callback only shows a toast; none of them changes the screen's state.
            ToastUtils.show(context, "分享成功", Toast.LENGTH_SHORT);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtils.show(context, "失败" + t.getMessage(), Toast.LENGTH_SHORT);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            ToastUtils.show(context, "您已取消分享", Toast.LENGTH_SHORT);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_detail;
    }

    /**
     * 显示加载页面
     */
    private void showLoading() {
        // runOnUiThread runs the change at once on the UI thread and posts it from any other
        // thread, so these helpers can be called from download callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadView.setVisibility(View.VISIBLE);
                LogUtils.debug("显示合同");
            }
        });
    }

    /**
     * 加载中界面消失
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * PDF加载失败监听器
     */
    OnErrorListener pdfErrorListener = new OnErrorListener() {
        @Override
        public void onError(Throwable t) {
            // A render failure only logs and shows a toast; the spinner was already hidden when
            // the download finished.
            LogUtils.debug("pdf文档加载失败====" + t.getMessage());
            ToastUtils.show("协议访问失败");
        }
    };

    /**
     * 显示Pdf
     *
     * @param file
     */
    private void showPdf(File file) {
        // pdfErrorListener receives load failures for this file.
        pdfView.fromFile(file).a(0).a((e) this).b(false).a(true).a((d) this).onError(pdfErrorListener).a();
    }

    /**
     * 下载文件
     * @param url
     */
    private void downloadContract(String url) {
        // An empty URL only shows a toast, leaving the spinner and the next button as they were.
        if (!StringUtils.isEmpty(url)) {
            showLoading();
            // Each call passes the download observer a new name built from the current time in
            // milliseconds plus .pdf.
            fileName = System.currentTimeMillis() + ".pdf";
            RxHttpUtils.downloadFile(url).subscribe(new DownloadObserver(fileName) {
                @Override
                protected void getDisposable(Disposable d) {
                    // Kept so that onDestroy can hand the download over for cancelling; a later
                    // download replaces it.
                    downloadDisposable = d;
                }

                @Override
                protected void onError(String errorMsg) {
                    // Failure hides the spinner and re-enables the next button so the user can try
                    // again.
                    hideLoading();
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.default_button_theme_bg);
                    ToastUtils.show("协议访问失败");
                    LogUtils.debug("文件下载失败");
                }

                @Override
                protected void onSuccess(long currentLength, long count, float progress, boolean finish, String destFileDir) {

                    LogUtils.debug("下载中：" + progress + "%");

                    // Progress calls only log. Hiding the spinner, re-enabling the button and
                    // showing the PDF from the reported path happen only on the call with finish
                    // set.
                    if (finish) {
                        hideLoading();
                        LogUtils.debug("下载文件路径：" + destFileDir);
                        tvNext.setEnabled(true);
                        tvNext.setBackgroundResource(R.drawable.default_button_theme_bg);
                        showPdf(new File(destFileDir));

                    }

                }
            });
            // While the download runs, the disabled button keeps a second tap from advancing the
            // unread state or starting another download.
            tvNext.setEnabled(false);
            tvNext.setBackgroundResource(R.drawable.button_enable_bg);
        } else {
            ToastUtils.show("协议访问失败");
        }
    }

    /**
     * pdf单页参数回调
     * @param nbPages 页数
     */
    @Override
    public void a(int nbPages) {
        // Only logs the page count it receives.
        Log.d("pdf文档变化完成", "最后一页==" + nbPages);
    }

    /**
     * pdf页面变化回调
     * @param page
     * @param pageCount
     */
    @Override
    public void a(int page, int pageCount) {
        // Only logs the page and page count it receives.
        Log.d("pdf文档变化", pageCount + "===当前页数==" + page);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the last tracked download to RxHttpUtils for cancelling once the screen is
        // destroyed.
        RxHttpUtils.cancelSingleRequest(downloadDisposable);
    }
}

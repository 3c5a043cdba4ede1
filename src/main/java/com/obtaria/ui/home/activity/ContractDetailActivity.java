/*
 * Downloads contract PDFs and shows them in a PDFView as a two-step reader before the receipt
 * screen. With a renewal_agreement URL in the extras it shows only that document and hides the
 * next button. Otherwise it reads the contract item and shows the service agreement first. The
 * next button then loads the loan agreement and marks it read, and a second press opens
 * ReceiptActivity with the same item and finishes. Every download goes through downloadContract,
 * which keeps the next button disabled until the download ends and stores the subscription so
 * onDestroy can cancel it.
 */
package com.obtaria.ui.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.b.d;
import com.github.barteksc.pdfviewer.b.e;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.library.base.activity.BaseCompatActivity;
import com.library.utils.LogUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.widgets.SpinKitView;
import com.obtaria.R;
import com.obtaria.http.download.DownloadObserver;
import com.obtaria.http.download.RxHttpUtils;
import com.obtaria.model.bean.home.ContractBean;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Description：合同详情
 */

public class ContractDetailActivity extends BaseCompatActivity implements d,e {


    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.load_view)
    SpinKitView loadView;

    @BindView(R.id.activity_contract_detail_tv_next)
    TextView tvNext;

    /**
     * Null in renewal mode; onClick checks it before passing it on to ReceiptActivity.
     */
    private ContractBean.ItemBean contractItem;

    /**
     * True until the loan agreement download has been started; onClick uses it to tell the first
     * press from the second.
     */
    private boolean agreementUnread = true;

    /**
     * Only the latest download's subscription is kept, because each downloadContract call
     * overwrites it.
     */
    private Disposable downloadDisposable;
    /**
     * Built from the current millisecond clock plus ".pdf", so each download is saved under a new
     * name.
     */
    private String pdfFileName = "";

    /**
     * 续期合同地址
     */
    private String renewalAgreementUrl;

    /**
     * 借款协议
     */
    private String loanAgreementPath;

    /**
     * 居间服务协议
     */
    private String serviceAgreementPath;

    @Override
    protected void initView(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        // A non-empty value selects renewal mode, and then contractItem and both agreement paths
        // stay unset.
        renewalAgreementUrl = bundle.getString("renewal_agreement");
        if (!StringUtils.isEmpty(renewalAgreementUrl)) {
            //隐藏按钮
            titleBar.setTitle("续期合同");
            tvNext.setVisibility(View.GONE);
            loadContract(renewalAgreementUrl);
        } else {
            contractItem = (ContractBean.ItemBean) bundle.getSerializable(ReceiptActivity
                    .contractDataKey);
            titleBar.setTitle("居间服务协议");
            // The loan agreement path is stored for the next-button press; only the service
            // agreement is downloaded now.
            loanAgreementPath = contractItem.getJkxyPath();
            serviceAgreementPath = contractItem.getJjhtPath();
            tvNext.setVisibility(View.VISIBLE);
            loadContract(serviceAgreementPath);
        }

    }

    private void loadContract(String url) {

        downloadContract(url);

    }

    @OnClick(R.id.activity_contract_detail_tv_next)
    void onClick() {


        // In renewal mode the button only downloads the renewal agreement again.
        if (!StringUtils.isEmpty(renewalAgreementUrl)) {
            downloadContract(renewalAgreementUrl);
            return;
        }

        // agreementUnread is false once the loan agreement has been loaded, so this press moves on
        // to the receipt screen.
        if (!agreementUnread) {
            if (contractItem == null) {
                ToastUtils.show("获取数据失败");
                return;
            }

            //  已经阅读完并同意过协议
            // 跳转到借条页面
            Bundle bundle = new Bundle();
            bundle.putSerializable(ReceiptActivity.contractDataKey, contractItem);
            startActivity(ReceiptActivity.class, bundle);
            finish();
        } else {
            //  读取借款协议
            downloadContract(loanAgreementPath);
            // An empty path only toasts, and the agreement stays unread.
            if (StringUtils.isEmpty(loanAgreementPath)) {
                return;
            }
            // Set only after a non-empty path, so the receipt opens only once the loan agreement
            // was actually requested.
            agreementUnread = false;

            // Status "0" gets the read-and-agree wording; any other status gets the plain read
            // wording.
            if ("0".equals(contractItem.getStatus())) {
                tvNext.setText("已阅读并同意合同");
            } else {
                tvNext.setText("已阅读");
            }
            titleBar.setTitle("借款协议");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_detail;
    }


    /**
     * Both loading helpers post their visibility change to the UI thread, so the download
     * callbacks can call them from any thread.
     */
    private void showLoading() {
        //  显示加载中
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadView.setVisibility(View.VISIBLE);
                LogUtils.debug("显示合同");

            }
        });
    }

    private void hideLoading() {
        //  隐藏加载中
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadView.setVisibility(View.GONE);
            }
        });

    }

    private void showPdf(File file) {
        // The casts to e and d pick which overload of a receives this activity; loadErrorListener
        // handles a failed load.
        pdfView.fromFile(file)
                .a(0)
                .a((e) this)
                .b(false)
                .a(true)
                .a((d) this)
                .onError(loadErrorListener)
                .a();

    }

    /**
     * Only logs and toasts; the button state is left to the download callbacks.
     */
    OnErrorListener loadErrorListener = new OnErrorListener() {
        @Override
        public void onError(Throwable t) {
            LogUtils.debug("pdf文档加载失败====" + t.getMessage());
            ToastUtils.show("协议访问失败");
        }
    };

    private void downloadContract(String url) {

        // An empty URL only toasts; no loading view is shown and the button is left as it is.
        if (!StringUtils.isEmpty(url)) {

            showLoading();
            pdfFileName = System.currentTimeMillis() + ".pdf";
            RxHttpUtils.downloadFile(url).subscribe(
                    //  进行操作前注册下disposable,方便在退出页面时候取消订阅
                    new DownloadObserver(pdfFileName) {

                        @Override
                        protected void getDisposable(Disposable disposable) {
                            downloadDisposable = disposable;
                        }

                        // On failure the loading view hides and the button is enabled again so the
                        // user can keep going.
                        @Override
                        protected void onError(String errorMsg) {
                            hideLoading();
                            tvNext.setEnabled(true);
                            tvNext.setBackgroundResource(R.drawable.default_button_theme_bg);
                            ToastUtils.show("协议访问失败");
                            LogUtils.debug("文件下载失败");
                        }

                        // Called repeatedly with progress; only the call with isComplete true
                        // hides loading, re-enables the button and opens the file at filePath.
                        @Override
                        protected void onSuccess(long total, long current, float progress, boolean isComplete,
                                                 String filePath) {
                            LogUtils.debug("下载中：" + progress + "%");
                            if (isComplete) {
                                hideLoading();
                                LogUtils.debug("下载文件路径：" + filePath);
                                tvNext.setEnabled(true);
                                tvNext.setBackgroundResource(R.drawable.default_button_theme_bg);

                               showPdf(new File(filePath));
                            }
                        }
                    });

            // The button stays disabled while the download runs; either callback above enables it
            // again.
            tvNext.setEnabled(false);
            tvNext.setBackgroundResource(R.drawable.button_enable_bg);
        } else {
            ToastUtils.show("协议访问失败");
        }

    }

    @Override
    public void a(int page) {
        Log.d("pdf文档变化完成", "最后一页==" + page);
    }

    @Override
    public void a(int page, int total) {
        Log.d("pdf文档变化", total + "===当前页数==" + page);
    }


    @Override
    protected void onDestroy() {
        // Passes the latest stored subscription to RxHttpUtils.cancelSingleRequest; it is still
        // null if no download ever started.
        super.onDestroy();

        //  取消下载
        RxHttpUtils.cancelSingleRequest(downloadDisposable);
    }
}

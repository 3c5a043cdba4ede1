/*
 * Robolectric tests for the contract screens: the contract list, the detail screen with its two
 * agreement PDFs, the renewal list, the receipt where an account is picked and the loan applied
 * for, and the account entry screen it starts for a result. The field list keeps the last contract
 * list opened, so openReceipt can reuse it and later checks can see it reload after the receipt
 * applies. Started activities are not launched by Robolectric; each next screen is built from the
 * intent the previous one started. showsPdf deletes each PDF it reads, so successive calls see the
 * newly loaded file rather than an older one.
 */
package com.obtaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.model.bean.home.ContractBean;
import com.obtaria.ui.home.activity.ContractDataActivity;
import com.obtaria.ui.home.activity.ContractDetailActivity;
import com.obtaria.ui.home.activity.ReceiptAccountActivity;
import com.obtaria.ui.home.activity.ReceiptActivity;
import com.obtaria.ui.home.activity.RenewalContractActivity;
import com.obtaria.ui.personal.activity.RepaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ContractTest extends AppTest {

    /**
     * Set by openList and then reused by openReceipt and row checks, so one open list serves a
     * whole test.
     */
    private ContractDataActivity list;

    /** The contract list as the home page opens it, once the backend's answer is shown. */
    private ContractDataActivity openList(String mobile) {
        login(mobile);
        list = Robolectric.buildActivity(ContractDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContractDataActivity.class)).setup().get();
        // A bound child means the backend's answer has been shown.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.swipe_target)).getChildCount() > 0);
        return list;
    }

    private static View row(Activity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.swipe_target);
        rows.scrollToPosition(position);
        // Waits until the scrolled-to row is bound, since the holder is null before that.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int image(View root, int id) {
        // The resource id the image's drawable was made from, so icons compare as ids.
        return Shadows.shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean shows(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    /** Starts the activity the other one started, after checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        // Checks the target class before building it, so a wrong screen fails here and not at a
        // cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String contractId(Intent intent) {
        return ((ContractBean.ItemBean) intent.getSerializableExtra(ReceiptActivity.contractDataKey)).getId();
    }

    private static void pull(Activity activity) {
        SwipeToLoadLayout refresh = activity.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        waitUntil(() -> !refresh.isRefreshing());
    }

    /** Whether the PDF the detail screen shows holds the line (the file is then removed). */
    private static boolean showsPdf(ContractDetailActivity detail, String line) throws Exception {
        // A one-element array lets the lambda below store the files it listed.
        File[][] pdfs = new File[1][];
        waitUntil(() -> detail.findViewById(R.id.activity_contract_detail_tv_next).isEnabled()
                && (pdfs[0] = detail.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"))).length > 0);
        String pdf = new String(Files.readAllBytes(pdfs[0][0].toPath()), StandardCharsets.ISO_8859_1);
        // Removing the file makes the next call wait for the next PDF instead of finding this one.
        assertTrue(pdfs[0][0].delete());
        StringBuilder hex = new StringBuilder("<");
        for (byte b : line.getBytes(StandardCharsets.UTF_16BE)) {
            hex.append(String.format("%02X", b & 0xff));
        }
        // Searches for a PDF text-show operator with a hex string: %02X keeps every byte's two
        // digits, so "A" becomes "<0041> Tj".
        return pdf.contains(hex.append("> Tj"));
    }

    /** The receipt screen for the listed contract, with the bundle the contract screens hand on. */
    private ReceiptActivity openReceipt(int position) {
        // Opens USER's list only when no list is open, so earlier checks and this receipt share
        // one list.
        if (list == null) {
            openList(USER);
        }
        click(row(list, position));
        // Only the started intent's extras are taken, so the receipt gets the contract bundle
        // without going through the screen the row started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptActivity.class).putExtras(nextStarted(list));
        return Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
    }

    /** Applies and returns the result dialog's view. */
    private static View apply(ReceiptActivity receipt) {
        click(receipt.findViewById(R.id.activity_receipt_tv_apply));
        // The result dialog is added under the tag AlertFragmentDialog only once the apply call
        // has answered.
        waitUntil(() -> receipt.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog") != null);
        return ((DialogFragment) receipt.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog")).getView();
    }

    @Test
    public void listShowsTheBackendsContractsAndOpensRepayment() {
        openList(USER);
        View first = row(list, 0);
        // Row 0 is contract 2001 with its amount, term, number, dates and lender company.
        for (String text : new String[]{"1500元", "30天", "2001", "2024-06-01", "2024-07-01", "锦上添花金融服务有限公司"}) {
            assertTrue(text, showsText(first, text));
        }
        assertEquals(R.mipmap.ic_contract_invalid, image(first, R.id.list_contract_iv_status));
        assertEquals(R.mipmap.ic_contract_renewal, image(row(list, 1), R.id.list_contract_iv_status));
        assertEquals(R.mipmap.ic_contract_obliterate, image(row(list, 2), R.id.list_contract_iv_status));
        // The third, closed contract is drawn faded at alpha 0.6.
        assertEquals(0.6f, row(list, 2).getAlpha(), 0.001);
        // Repayment is enabled while the list has contracts; the empty list below leaves it
        // disabled.
        assertTrue(list.findViewById(R.id.activity_contract_tv_repayment).isEnabled());
        click(list.findViewById(R.id.activity_contract_tv_repayment));
        assertEquals(RepaymentActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void pullReloadsWithoutDuplicatesAndAnEmptyListShowsNoRecordOnce() {
        openList(USER);
        pull(list);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // A pull replaces the rows rather than adding to them: still 3, not 6.
        assertEquals(3, rows.getAdapter().getItemCount());
        server.stop();
        pull(list);
        assertEquals("网络不可用", lastToast());
        // With the server down, the pull toasts the network error and the rows shown stay as they
        // were.
        assertEquals(3, rows.getAdapter().getItemCount());

        startServer();
        pull(openList(OTHER));
        // The other account has no contracts, so the only item is the no-record footer.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        assertTrue(shows(list, "暂无记录"));
        assertFalse(list.findViewById(R.id.activity_contract_tv_repayment).isEnabled());
    }

    @Test
    public void openingAContractGoesToDetailOrRenewalsByStatus() {
        openList(USER);
        Class<?>[] screens = {ContractDetailActivity.class, RenewalContractActivity.class, ContractDetailActivity.class};
        for (int i = 0; i < 3; i++) {
            click(row(list, i));
            Intent intent = nextStarted(list);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Rows 0 to 2 carry contracts 2001 to 2003: "200" + (i + 1).
            assertEquals("200" + (i + 1), contractId(intent));
        }
    }

    @Test
    public void detailShowsBothAgreementsThenOpensTheReceipt() throws Exception {
        click(row(openList(USER), 0));
        ContractDetailActivity detail = follow(list, ContractDetailActivity.class);
        assertTrue(showsPdf(detail, "居间服务协议") && shows(detail, "居间服务协议"));
        click(detail.findViewById(R.id.activity_contract_detail_tv_next));
        // The second PDF is the loan agreement, and the button now shows the agree label.
        assertTrue(showsPdf(detail, "借款协议") && shows(detail, "借款协议") && shows(detail, "已阅读并同意合同"));
        click(detail.findViewById(R.id.activity_contract_detail_tv_next));
        Intent receipt = nextStarted(detail);
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("2001", contractId(receipt));
        // The second tap starts the receipt for the same contract and finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailLabelsByStatusAndToastsFailedOrMissingAgreements() throws Exception {
        click(row(openList(USER), 2));
        ContractDetailActivity closed = follow(list, ContractDetailActivity.class);
        assertTrue(showsPdf(closed, "居间服务协议"));
        click(closed.findViewById(R.id.activity_contract_detail_tv_next));
        // For the closed contract the button ends on the shorter read label, not the agree label.
        assertTrue(showsPdf(closed, "借款协议") && shows(closed, "已阅读"));

        click(row(list, 0));
        Intent intent = nextStarted(list);
        // The intent is taken first and the server stopped after, so only the PDF loading fails.
        server.stop();
        ContractDetailActivity failed = Robolectric.buildActivity(ContractDetailActivity.class, intent).setup().get();
        // After the failed load the next button still ends up enabled.
        waitUntil(() -> failed.findViewById(R.id.activity_contract_detail_tv_next).isEnabled());
        assertEquals("协议访问失败", lastToast());

        ShadowToast.reset();
        // A contract with no agreement paths toasts already during setup.
        ContractBean.ItemBean noPaths = new Gson().fromJson("{\"id\":\"2001\",\"status\":\"0\"}", ContractBean.ItemBean.class);
        ContractDetailActivity unread = Robolectric.buildActivity(ContractDetailActivity.class,
                new Intent().putExtra(ReceiptActivity.contractDataKey, noPaths)).setup().get();
        assertEquals("协议访问失败", lastToast());
        // Without the loan agreement the next taps only toast: no receipt opens.
        click(unread.findViewById(R.id.activity_contract_detail_tv_next));
        click(unread.findViewById(R.id.activity_contract_detail_tv_next));
        assertNull(Shadows.shadowOf(unread).getNextStartedActivity());
    }

    @Test
    public void renewalsListTheirRecordsAndOpenTheirAgreements() throws Exception {
        click(row(openList(USER), 1));
        RenewalContractActivity renewals = follow(list, RenewalContractActivity.class);
        RecyclerView rows = renewals.findViewById(R.id.swipe_target);
        // Three renewal rows are bound for contract 2002.
        waitUntil(() -> rows.getChildCount() == 3);
        for (String text : new String[]{"3000元", "7天", "60元", "2024-04-24", "2024-05-01"}) {
            assertTrue(text, showsText(row(renewals, 1), text));
        }
        pull(renewals);
        // A pull reloads the same three records without adding any.
        assertEquals(3, rows.getAdapter().getItemCount());

        click(row(renewals, 0).findViewById(R.id.activity_renewal_contract_tv_borrow));
        // The borrow button in a renewal row starts a screen with the parent contract 2002.
        assertEquals("2002", contractId(nextStarted(renewals)));
        click(row(renewals, 2).findViewById(R.id.list_renewal_contract_tv_detail));
        ContractDetailActivity detail = follow(renewals, ContractDetailActivity.class);
        // The third row's detail is the second renewal of contract 2002, shown with its own title.
        assertTrue(showsPdf(detail, "合同编号：2002，第2次续期") && shows(detail, "续期合同"));
        // A renewal agreement has no next step, so the button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.activity_contract_detail_tv_next).getVisibility());
    }

    @Test
    public void receiptShowsTheContractAndAppliesToThePickedAccount() {
        ReceiptActivity receipt = openReceipt(0);
        for (String text : new String[]{"张*", "1500元", "30天", "2024-06-01", "zhangsan@alipay.com"}) {
            assertTrue(text, shows(receipt, text));
        }
        // Contract 2001 shows no credit badge.
        assertEquals(View.GONE, receipt.findViewById(R.id.activity_receipt_iv_credit_investigation).getVisibility());
        click(receipt.findViewById(R.id.activity_receipt_iv_alipay));
        View dialog = apply(receipt);
        assertTrue(showsText(dialog, "申请成功，借款将打入您的支付宝账户zhangsan@alipay.com"));
        // 10006 reloads the open contract list: the contract is now paid out.
        waitUntil(() -> image(row(list, 0), R.id.list_contract_iv_status) == R.mipmap.ic_contract_take_effect);
        // The receipt stays open until the dialog's right button is tapped.
        assertFalse(receipt.isFinishing());
        click(dialog.findViewById(R.id.dialog_alert_tv_right));
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void receiptCreditBadgeKeepsOnlyTheContractsAccountAndPicksToggle() {
        ReceiptActivity good = openReceipt(1);
        int badge = R.id.activity_receipt_iv_credit_investigation;
        // Contract 2002 shows the credit badge, keeps only its Alipay account and hides the apply
        // button.
        assertEquals(R.mipmap.ic_receipt_credit_investigation, image(good.getWindow().getDecorView(), badge));
        assertEquals(View.GONE, good.findViewById(R.id.activity_receipt_rl_we_chat).getVisibility());
        assertEquals(View.GONE, good.findViewById(R.id.activity_receipt_tv_apply).getVisibility());
        assertTrue(shows(good, "zhangsan@alipay.com") && shows(good, "2024-05-08"));
        ReceiptActivity bad = openReceipt(2);
        // Contract 2003 shows the lost-credit badge and keeps only its WeChat account.
        assertEquals(R.mipmap.ic_receipt_lose_credit_investigation, image(bad.getWindow().getDecorView(), badge));
        assertEquals(View.GONE, bad.findViewById(R.id.activity_receipt_rl_alipay).getVisibility());
        assertTrue(shows(bad, "zhangsan_wx"));

        ReceiptActivity receipt = openReceipt(0);
        View alipay = receipt.findViewById(R.id.activity_receipt_iv_alipay);
        click(alipay);
        // A second tap on the picked icon clears the pick, so apply only toasts for a choice.
        click(alipay);
        click(receipt.findViewById(R.id.activity_receipt_tv_apply));
        assertEquals("请选择您的收款方式", lastToast());
        click(alipay);
        click(receipt.findViewById(R.id.activity_receipt_we_chat_iv));
        // Picking WeChat sets the Alipay icon back to normal: only one account stays picked.
        assertEquals(R.mipmap.ic_receipt_alipay_normal, image(receipt.getWindow().getDecorView(), R.id.activity_receipt_iv_alipay));
        assertTrue(showsText(apply(receipt), "申请成功，借款将打入您的微信账户zhangsan_wx"));

        // Opened without contract data, the icons still pick and applying asks for the data.
        ReceiptActivity empty = Robolectric.buildActivity(ReceiptActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        click(empty.findViewById(R.id.activity_receipt_iv_alipay));
        click(empty.findViewById(R.id.activity_receipt_tv_apply));
        assertEquals("为获取到合同数据,请重新获取数据", lastToast());
    }

    /** Taps the account, runs the account screen it starts and hands its result back. */
    private static void enterAccount(ReceiptActivity receipt, int accountId, int requestCode, String account) {
        click(receipt.findViewById(accountId));
        // The tapped account starts ReceiptAccountActivity for a result, with the request code
        // naming the account: 101 for WeChat and 100 for Alipay.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(receipt).getNextStartedActivityForResult();
        assertEquals(ReceiptAccountActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        ReceiptAccountActivity screen = Robolectric.buildActivity(ReceiptAccountActivity.class, started.intent).setup().get();
        EditText input = screen.findViewById(R.id.activity_receipt_et_account);
        input.setText("   ");
        ShadowToast.reset();
        click(screen.findViewById(R.id.activity_receipt_tv_confirm));
        // Spaces alone count as empty: a toast, and the screen stays open.
        assertEquals("请填写您的账号", lastToast());
        assertFalse(screen.isFinishing());
        input.setText(" " + account + " ");
        click(screen.findViewById(R.id.activity_receipt_tv_confirm));
        // A padded account is accepted and the screen ends with result code 200.
        assertEquals(200, Shadows.shadowOf(screen).getResultCode());
        // Robolectric does not pass results back on its own, so the result is handed to the
        // receipt here.
        Shadows.shadowOf(receipt).receiveResult(started.intent, 200, Shadows.shadowOf(screen).getResultIntent());
    }

    @Test
    public void accountScreenFillsTheTappedAccountWhichIsThenSubmitted() {
        ReceiptActivity receipt = openReceipt(0);
        enterAccount(receipt, R.id.activity_receipt_tv_we_chat_account, 101, "li_wx");
        enterAccount(receipt, R.id.activity_receipt_tv_alipay_account, 100, "li@alipay.com");
        // Both entered accounts replace the contract's ones on the receipt.
        assertTrue(shows(receipt, "li_wx") && shows(receipt, "li@alipay.com"));
        click(receipt.findViewById(R.id.activity_receipt_iv_alipay));
        // Applying with Alipay picked pays into the newly entered Alipay account.
        assertTrue(showsText(apply(receipt), "申请成功，借款将打入您的支付宝账户li@alipay.com"));
    }
}

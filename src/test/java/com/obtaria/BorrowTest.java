/*
 * Robolectric tests that drive the IOU screens against the backend the tests talk to: the borrow
 * and lend lists with their tabs, paging and reloads, the detail screen that loads an agreement
 * PDF and then a contract PDF, and the receipt screen that agrees to, rejects or destroys an IOU.
 * Each test logs in, builds the activities by hand, acts on their views and reads the result back
 * from adapters, views, toasts and the PDFs left in the app's cache. Robolectric does not launch
 * started activities, so the helpers take the intent a screen started and build the next activity
 * from it. Steps that change records through BorrowApi must run before the list reloads that are
 * expected to show the change.
 */
package com.obtaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.adapter.FragmentAdapter;
import com.library.helper.ApiServiceFactory;
import com.library.rxbus.RxBus;
import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.adapter.home.BorrowDataAdapter;
import com.obtaria.api.BorrowApi;
import com.obtaria.global.AppUrls;
import com.obtaria.global.BorrowStatus;
import com.obtaria.global.MyApplication;
import com.obtaria.model.bean.home.BorrowListBean.ItemBean;
import com.obtaria.ui.home.activity.BorrowDetailActivity;
import com.obtaria.ui.home.activity.BorrowReceiptActivity;
import com.obtaria.ui.home.activity.IOUListActivity;
import com.obtaria.ui.home.activity.LendListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Builds on AppTest, whose login, waitUntil, click, settle, nextStarted, showsText, lastToast,
 * failLoadMore and server are used throughout; USER is the account whose records the literal rows
 * below name.
 */
public class BorrowTest extends AppTest {
    @Test
    public void borrowListShowsEachTabsRecords() {
        login(USER);
        Activity list = list(IOUListActivity.class);
        waitUntil(() -> count(list, 0) == 1);
        // Tab 0 holds a single record; the expected string is laid out as row() builds it: amount,
        // term, number, both dates, then the status icon's resource id.
        assertEquals("500元 30天 1001 2030-03-01 2030-03-31 " + R.mipmap.ic_contract_invalid, row(list, 0, 0));
        // Each tab has its own fragment and adapter, so after switching the wait is on that tab's
        // own count.
        tab(list, 1);
        waitUntil(() -> count(list, 1) == 2);
        assertEquals("800元 30天 1003 2024-02-01 2024-03-02 " + R.mipmap.ic_contract_overdue, row(list, 1, 0));
        assertEquals("2000元 365天 1002 2030-01-01 2030-12-31 " + R.mipmap.ic_contract_take_effect, row(list, 1, 1));
        tab(list, 2);
        waitUntil(() -> count(list, 2) == 3);
        // Only the amount and the icon of the first and last of the three rows are pinned; the
        // regex leaves the term, number and dates open.
        assertTrue(row(list, 2, 0).matches("600元 .* " + R.mipmap.ic_contract_obliterate));
        assertTrue(row(list, 2, 2).matches("300元 .* " + R.mipmap.ic_contract_reject));
    }

    @Test
    public void borrowListPagesRefreshesAndReloadsOn10007() {
        // Eleven IOUs of 1 to 11 元 fill one page of 10 and leave one row for page 2.
        freshBorrows(11);
        Activity list = list(IOUListActivity.class);
        waitUntil(() -> count(list, 0) == 10);
        SwipeToLoadLayout refresh = page(list, 0).findViewById(R.id.refresh);
        // A load more that fails is asked again by the next one.
        failLoadMore(refresh);
        // The failed load more leaves the first page as it was.
        assertEquals(10, count(list, 0));
        refresh.setLoadingMore(true);
        waitUntil(() -> count(list, 0) == 11 && !refresh.isLoadingMore());
        // Rows come newest first: the ten shown are 11 down to 2 元, so the eleventh row, index 10,
        // is the 1 元 IOU.
        assertEquals("1", adapter(list, 0).getData().get(10).getMoneyAmount());
        // 10007 after a new IOU: page 1 once, the newest first; the next load more asks for page 2.
        api().submitIOU(USER, "99", "10", "", "", "", "2030-01-01").blockingFirst();
        RxBus.getDefault().post(10007);
        waitUntil(() -> "99".equals(adapter(list, 0).getData().get(0).getMoneyAmount()));
        // Lets any further reload run before the count is checked, so a second page-1 load that
        // appended rows would show up here as more than 10.
        settle();
        assertEquals(10, count(list, 0));
        // The 99 元 IOU, now first, is kept to be agreed by the lender further down.
        String id = adapter(list, 0).getData().get(0).getId();
        refresh.setLoadingMore(true);
        // 12 = 10 rows of page 1 plus the 2 left on page 2, since there are now 12 IOUs (11 plus
        // the 99 元 one).
        waitUntil(() -> count(list, 0) == 12 && !refresh.isLoadingMore());
        refresh.setRefreshing(true);
        waitUntil(() -> !refresh.isRefreshing());
        // A pull goes back to page 1 alone.
        assertEquals(10, count(list, 0));
        // The effective tab is empty: one page, so no load more; each empty refresh keeps one no-record footer.
        tab(list, 1);
        SwipeToLoadLayout empty = page(list, 1).findViewById(R.id.refresh);
        // Refreshed twice: a second empty answer must not add a second footer, so the count stays
        // 1 both times.
        for (int i = 0; i < 2; i++) {
            empty.setRefreshing(true);
            waitUntil(() -> !empty.isRefreshing());
            assertEquals(1, count(list, 1));
        }
        assertTrue(showsText(page(list, 1), "暂无记录"));
        empty.setLoadingMore(true);
        // With only one page, a requested load more is already off again when this line checks.
        assertFalse(empty.isLoadingMore());
        // The lender agrees: the row that 10007 brings takes the footer's place.
        login(USER);
        // The agreement is made as USER, the lender, then the borrower logs back in so the list
        // reload reads the borrower's own tabs.
        api().applyBorrow(id).blockingFirst();
        login("13800000009");
        RxBus.getDefault().post(10007);
        // The wait is on the data and not on count(), because the no-record footer also counts as
        // one item: count() reads 1 both before and after the row arrives.
        waitUntil(() -> adapter(list, 1).getData().size() == 1);
        assertEquals(1, count(list, 1));
    }

    @Test
    public void lendListPagesAndPullReplacesRows() {
        freshBorrows(11);
        // The new user lends nothing: a pull shows the no-record footer, and rows that 10007 brings take its place.
        Activity list = list(LendListActivity.class);
        SwipeToLoadLayout refresh = page(list, 0).findViewById(R.id.refresh);
        // Lets the first load finish before the pull, so the pull's answer is the one left shown.
        settle();
        refresh.setRefreshing(true);
        waitUntil(() -> !refresh.isRefreshing());
        assertTrue(showsText(page(list, 0), "暂无记录"));
        login(USER);
        RxBus.getDefault().post(10007);
        // As USER the lend list reloads with the eleven new IOUs plus the seeded ones, of which
        // page 1 shows 10.
        waitUntil(() -> count(list, 0) == 10);
        // Newest first: the last IOU made, 11 元 over 10 days, heads the list.
        assertTrue(row(list, 0, 0).startsWith("11元 10天"));
        failLoadMore(refresh);
        refresh.setLoadingMore(true);
        waitUntil(() -> count(list, 0) == 12 && !refresh.isLoadingMore());
        // Index 11 comes after the eleven new IOUs (11 down to 1 元 at indexes 0 to 10), so it is
        // the first seeded one, number 1007.
        assertTrue(row(list, 0, 11).startsWith("1500元 30天 1007"));
        // A pull that finds nothing leaves only the footer.
        login("13800000009");
        refresh.setRefreshing(true);
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(1, count(list, 0));
        assertTrue(showsText(page(list, 0), "暂无记录"));
    }

    @Test
    public void detailShowsAgreementThenContractThenOpensReceipt() {
        login(USER);
        BorrowDetailActivity detail = openDetail(list(LendListActivity.class), 0, "1500元");
        // The lend list passes "LendFragment" as the caller, which the receipt then receives too.
        assertEquals("LendFragment", detail.getIntent().getStringExtra("activity_type"));
        TextView next = detail.findViewById(R.id.activity_contract_detail_tv_next);
        // The next button is enabled only once the first PDF has loaded, so the cache is read
        // after that.
        waitUntil(next::isEnabled);
        // At first only the agreement, carrying IOU number 1007, is in the cache, not the
        // contract.
        assertTrue(pdfHas("居间服务协议") && pdfHas("借条编号：1007") && !pdfHas("借款合同"));
        click(next);
        // The first tap loads the contract and relabels the button with the agree text.
        assertEquals("已阅读并同意合同", next.getText().toString());
        waitUntil(() -> next.isEnabled() && pdfHas("借款合同"));
        click(next);
        // The second tap starts the receipt with the same IOU and caller and finishes the detail
        // screen.
        Intent receipt = nextStarted(detail);
        assertEquals(BorrowReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("1007", ((ItemBean) receipt.getSerializableExtra(BorrowDetailActivity.BORROW_DATA_KEY)).getId());
        assertEquals("LendFragment", receipt.getStringExtra("activity_type"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailRelabelsNextByCallerAndStatus() {
        login(USER);
        // A pending IOU opened from the borrow list, an effective one from the lend list.
        assertEquals("已阅读", readNext(list(IOUListActivity.class), 0, "500元"));
        // Both cases expect the shorter read label instead of the agree label a pending lend
        // record gets.
        assertEquals("已阅读", readNext(list(LendListActivity.class), 1, "5000元"));
    }

    /**
     * Opens the tab's first row in detail, taps next once and returns the button's label then.
     */
    private static String readNext(Activity list, int tab, String amount) {
        TextView next = openDetail(list, tab, amount).findViewById(R.id.activity_contract_detail_tv_next);
        click(next);
        return next.getText().toString();
    }

    @Test
    public void detailToastsWhenContractCannotBeRead() {
        login(USER);
        // Gson's fromJson(String) parses leniently, so the unquoted keys and single quotes are
        // read; the agreement path is empty and the contract path names a PDF the server is
        // expected not to serve.
        ItemBean item = new Gson().fromJson("{id:'1007',status:'0',jjxyPath:'',jkhtPath:'" + server.baseUrl() + "pdf/none'}",
                ItemBean.class);
        BorrowDetailActivity detail = Robolectric.buildActivity(BorrowDetailActivity.class,
                new Intent().putExtra(BorrowDetailActivity.BORROW_DATA_KEY, item)).setup().get();
        // The failure toast shows already during setup, before any tap.
        assertEquals("协议访问失败", lastToast());
        TextView next = detail.findViewById(R.id.activity_contract_detail_tv_next);
        // Cleared so the next check sees only a toast raised by the tap.
        ShadowToast.reset();
        click(next);
        waitUntil(() -> "协议访问失败".equals(lastToast()));
        // A failed contract load leaves the next button enabled for another try.
        assertTrue(next.isEnabled());
        // Without a contract path the next taps only toast: no receipt opens.
        ItemBean none = new Gson().fromJson("{id:'1007',status:'0',jjxyPath:'',jkhtPath:''}", ItemBean.class);
        BorrowDetailActivity unread = Robolectric.buildActivity(BorrowDetailActivity.class,
                new Intent().putExtra(BorrowDetailActivity.BORROW_DATA_KEY, none)).setup().get();
        click(unread.findViewById(R.id.activity_contract_detail_tv_next));
        click(unread.findViewById(R.id.activity_contract_detail_tv_next));
        assertNull(shadowOf(unread).getNextStartedActivity());
    }

    @Test
    public void shareOpensPanelAndToastsOutcome() {
        login(USER);
        BorrowDetailActivity detail = openDetail(list(LendListActivity.class), 0, "1500元");
        // The right title button opens a share panel as an AlertDialog with four items.
        click(detail.findViewById(R.id.tv_right));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, panel.getListView().getAdapter().getCount());
        shadowOf(panel).clickOnItem(0);
        // No share client is installed under Robolectric, so picking the first item ends in the
        // failure toast.
        assertEquals("失败未安装客户端", lastToast());
        click(detail.findViewById(R.id.tv_right));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // The main looper is idled so the cancel callback runs and its toast appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已取消分享", lastToast());
        // A renewal agreement has no IOU whose link could be shared.
        BorrowDetailActivity renewal = Robolectric.buildActivity(BorrowDetailActivity.class,
                new Intent().putExtra("renewal_agreement", server.baseUrl() + "pdf/renewal/2002-0")).setup().get();
        waitUntil(() -> renewal.findViewById(R.id.activity_contract_detail_tv_next).isEnabled());
        click(renewal.findViewById(R.id.tv_right));
        // With no IOU to link to, sharing only toasts that the data could not be got.
        assertEquals("获取数据失败", lastToast());
    }

    @Test
    public void receiptAgreeChangesRecordAndReloadsLists() {
        login(USER);
        Activity list = list(LendListActivity.class);
        BorrowDetailActivity detail = openDetail(list, 0, "1500元");
        TextView next = detail.findViewById(R.id.activity_contract_detail_tv_next);
        click(next);
        // The two taps that take the detail screen from agreement to contract and then to the
        // receipt.
        click(next);
        BorrowReceiptActivity receipt = Robolectric.buildActivity(BorrowReceiptActivity.class, nextStarted(detail)).setup().get();
        View root = root(receipt);
        // Opened from the lend list, the receipt shows the borrower side: a masked name, amount,
        // term, both dates and the agree and reject buttons.
        for (String text : new String[]{"借款人", "李*", "1500元", "30天", "2030-04-01", "2030-05-01", "同意", "拒绝"}) {
            assertTrue(text, showsText(root, text));
        }
        // A pending record offers agree and reject, not destroy.
        assertFalse(showsText(root, "销毁借条"));
        View agree = receipt.findViewById(R.id.activity_borrow_receipt_tv_apply);
        click(agree);
        agree.performClick(); // a quick second tap: would fail on the backend with a toast
        // result() stays null until the dialog tagged AlertFragmentDialog is added, hence both
        // checks.
        waitUntil(() -> result(receipt) != null && showsText(result(receipt), "已同意借款，借条已生效"));
        // The agreed IOU shows up on tab 1 of the lend list that is still open, which was reloaded
        // behind the receipt.
        waitUntil(() -> showsText(page(list, 1), "1500元"));
        settle();
        // No toast at all: the quick second tap must not surface an error.
        assertNull(lastToast());
        click(result(receipt).findViewById(R.id.dialog_alert_tv_right));
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void receiptButtonsFollowCallerAndStatus() {
        login(USER);
        // Opened as "BorrowFragment", the receipt uses lender-side labels; record 1005 is settled
        // and shows neither agree nor destroy.
        View borrowed = root(receipt(item(false, "1005"), "BorrowFragment")); // settled
        for (String text : new String[]{"出借人", "出借金额", "出借时长", "出借日期"}) {
            assertTrue(text, showsText(borrowed, text));
        }
        assertFalse(showsText(borrowed, "同意") || showsText(borrowed, "销毁借条"));
        assertTrue(showsText(root(receipt(item(true, "1009"), "LendFragment")), "销毁借条"));
        // Settled record 1008 from the lend side offers destroy but not agree.
        BorrowReceiptActivity settled = receipt(item(true, "1008"), "LendFragment");
        assertFalse(showsText(root(settled), "同意"));
        click(settled.findViewById(R.id.activity_borrow_receipt_tv_destroy));
        waitUntil(() -> result(settled) != null && showsText(result(settled), "借条已销毁"));
        BorrowReceiptActivity pending = receipt(item(true, "1007"), "LendFragment");
        click(pending.findViewById(R.id.activity_borrow_receipt_tv_reject));
        waitUntil(() -> result(pending) != null && showsText(result(pending), "已拒绝借款"));
        // Statuses are read back from the backend, not from the screens, to show the actions
        // reached it.
        assertEquals(BorrowStatus.REJECTED, item(true, "1007").getStatus());
        assertEquals(BorrowStatus.DESTROYED, item(true, "1008").getStatus());
    }

    /** A new user (then logged in) with money borrows n IOUs of 1..n 元 from USER. */
    private void freshBorrows(int n) {
        // A new account that has not lent, so it can borrow from USER and later see empty lend
        // tabs.
        login("13800000009");
        // The recharge answer carries a URL; it is fetched and its body closed before any IOU is
        // made.
        api().downloadFile(api().recharge("1", "100").blockingFirst().getData().getUrl()).blockingFirst().close();
        for (int i = 1; i <= n; i++) {
            // Amount i as text, a 10-day term, empty middle fields and a start date of 2030-01-01.
            api().submitIOU(USER, "" + i, "10", "", "", "", "2030-01-01").blockingFirst();
        }
    }

    private static BorrowApi api() {
        // A new BorrowApi is built against AppUrls.BASE_URL on every call.
        return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL);
    }

    /** The current user's IOU as the lend (or borrow) list gives it. */
    private static ItemBean item(boolean lend, String id) {
        // get() throws when no returned item has that id, so the id must be among what this call
        // returns.
        return (lend ? api().getLendList(null, "1", "50") : api().getBorrowList(null, "1", "50")).blockingFirst()
                .getItem().stream().filter(item -> item.getId().equals(id)).findFirst().get();
    }

    private static BorrowReceiptActivity receipt(ItemBean item, String caller) {
        // The receipt takes the record and the caller name, which decides its labels and buttons.
        return Robolectric.buildActivity(BorrowReceiptActivity.class, new Intent()
                .putExtra(BorrowDetailActivity.BORROW_DATA_KEY, item).putExtra("activity_type", caller)).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View result(BorrowReceiptActivity receipt) {
        // Looked up by the tag the receipt's result dialog uses; null until that dialog is shown.
        DialogFragment dialog = (DialogFragment) receipt.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog");
        return dialog == null ? null : dialog.getView();
    }

    /** Taps the first row of the tab once the amount shows, and opens the detail screen it starts. */
    private static BorrowDetailActivity openDetail(Activity list, int tab, String amount) {
        tab(list, tab);
        // The amount showing on the page means the tab's first load has bound its rows.
        waitUntil(() -> showsText(page(list, tab), amount));
        // findViewHolderForAdapterPosition needs the row to be laid out, which the wait above
        // ensures for position 0.
        click(rows(list, tab).findViewHolderForAdapterPosition(0).itemView);
        return Robolectric.buildActivity(BorrowDetailActivity.class, nextStarted(list)).setup().get();
    }

    private static Activity list(Class<? extends Activity> listClass) {
        return Robolectric.buildActivity(listClass).setup().get();
    }

    private static View page(Activity list, int tab) {
        // The pager's FragmentAdapter hands back the tab's fragment, whose view holds that tab's
        // list and refresh layout.
        return ((FragmentAdapter) ((ViewPager) list.findViewById(R.id.activity_iou_viewpager)).getAdapter()).getItem(tab).getView();
    }

    private static void tab(Activity list, int tab) {
        // The tab strip's first child holds one view per tab, in tab order.
        click(((ViewGroup) ((ViewGroup) list.findViewById(R.id.activity_iou_tabs)).getChildAt(0)).getChildAt(tab));
    }

    private static BorrowDataAdapter adapter(Activity list, int tab) {
        return (BorrowDataAdapter) rows(list, tab).getAdapter();
    }

    private static RecyclerView rows(Activity list, int tab) {
        return page(list, tab).findViewById(R.id.swipe_target);
    }

    private static int count(Activity list, int tab) {
        // Includes the no-record footer, so an empty tab counts 1.
        return adapter(list, tab).getItemCount();
    }

    /** Amount, term, number, dates and the status icon's resource of a shown row. */
    private static String row(Activity list, int tab, int position) {
        // Scrolling and then idling the main looper for a second lets the row at this position be
        // bound; without it the holder can be null.
        rows(list, tab).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View row = rows(list, tab).findViewHolderForAdapterPosition(position).itemView;
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.list_contract_tv_money, R.id.list_contract_tv_duration, R.id.list_contract_tv_number,
                R.id.list_contract_tv_time, R.id.list_contract_tv_repayment_time}) {
            text.append(((TextView) row.findViewById(id)).getText()).append(' ');
        }
        ImageView icon = row.findViewById(R.id.list_contract_iv_status);
        // The shadow gives the resource id the icon's drawable was made from, so icons compare as
        // ids.
        return text.append(shadowOf(icon.getDrawable()).getCreatedFromResId()).toString();
    }

    /** True when a downloaded PDF holds the line (the backend writes it as UTF-16 hex). */
    private static boolean pdfHas(String line) {
        // A positive BigInteger printed with %X turns the line's UTF-16BE bytes into one uppercase
        // hex string.
        String hex = String.format("%X", new BigInteger(1, line.getBytes(StandardCharsets.UTF_16BE)));
        // Every PDF in the cache is searched, so a PDF from an earlier step still counts.
        for (File file : MyApplication.getInstance().getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"))) {
            try {
                // ISO_8859_1 maps each byte to one char, so the hex text inside the file is found
                // as written.
                if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains(hex)) {
                    return true;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return false;
    }
}

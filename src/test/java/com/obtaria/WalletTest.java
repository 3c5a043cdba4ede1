/*
 * Tests the wallet screens (balance, billing details and recharge), each opened on its own and
 * checked against the backend that AppTest runs. pay adds money directly through the backend's
 * recharge answer and payment link, so later screens see new amounts and entries without going
 * through the UI. The seeded USER starts at 20.00元 with three billing entries, and OTHER has none;
 * the expected texts and counts depend on this.
 */
package com.obtaria;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.ui.home.activity.BalanceActivity;
import com.obtaria.ui.home.activity.BillingDetailsActivity;
import com.obtaria.ui.home.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;


import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTest {

    /**
     * setup() takes the activity from create to visible with no intent.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Returns the class name of the next started activity; if no intent was started, getComponent
     * on null ends in a NullPointerException.
     */
    private static String started(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    /** Recharges and pays straight at the backend (a billing entry each). */
    private void pay(int yuan) {
        // The recharge answer is JSON text. The regex keeps only the value of its "url" field, and
        // fetching that link completes the payment, adding one billing entry. If the pattern does
        // not match, replaceAll returns the whole answer, which is then fetched as a link.
        String answer = fetch(server.baseUrl() + "account/recharge", new FormBody.Builder().add("type", "1").add("amount", "" + yuan).build());
        fetch(answer.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1"), null);
    }

    private static Intent payLink(Activity recharge) {
        // The recharge screen starts its link only after the backend answers, so the start is
        // waited for before nextStarted takes it.
        waitUntil(() -> Shadows.shadowOf(recharge).peekNextStartedActivity() != null);
        return nextStarted(recharge);
    }

    private static TextView money(Activity balance) {
        return balance.findViewById(R.id.activity_balance_tv_money);
    }

    @Test
    public void balanceShowsBackendAmountAndOpensDetailsAndRecharge() {
        login(USER);
        BalanceActivity balance = open(BalanceActivity.class);
        waitUntil(() -> "20.00元".contentEquals(money(balance).getText()));
        click(balance.findViewById(R.id.tv_right));
        assertEquals(BillingDetailsActivity.class.getName(), started(balance));
        click(balance.findViewById(R.id.activity_balance_tv_confirm));
        assertEquals(RechargeActivity.class.getName(), started(balance));
    }

    @Test
    public void balanceRefreshReloadsAndFailureKeepsAmount() {
        login(USER);
        BalanceActivity balance = open(BalanceActivity.class);
        waitUntil(() -> "20.00元".contentEquals(money(balance).getText()));
        // pay raises the balance at the backend, and the screen shows it only after the pull: 20 +
        // 100 gives 120.00元.
        pay(100);
        SwipeRefreshLayout refresh = balance.findViewById(R.id.refresh);
        pull(refresh);
        waitUntil(() -> "120.00元".contentEquals(money(balance).getText()) && !refresh.isRefreshing());
        // With the server down, the next pull fails; the spinner must stop, and the amount must
        // stay at 120.00元.
        server.stop();
        pull(refresh);
        waitUntil(() -> "网络不可用".equals(lastToast()) && !refresh.isRefreshing());
        assertEquals("120.00元", money(balance).getText().toString());
    }

    @Test
    public void billingShowsEntriesSignedByType() {
        login(USER);
        BillingDetailsActivity billing = open(BillingDetailsActivity.class);
        View root = root(billing);
        waitUntil(() -> showsText(root, "借条服务费"));
        assertTrue(showsText(root, "2024-06-02 15:00:00"));
        RecyclerView list = billing.findViewById(R.id.swipe_target);
        // Expected rows in list order: only the third, a recharge, is positive and uses the theme
        // colour, while the two charges use the default text colour.
        String[] amounts = {"-75", "-5", "+100"};
        for (int i = 0; i < amounts.length; i++) {
            TextView amount = list.getChildAt(i).findViewById(R.id.item_billing_detail_tv_amount);
            assertEquals(amounts[i], amount.getText().toString());
            assertEquals(billing.getColor(i == 2 ? R.color.theme_color : R.color.default_text_color), amount.getCurrentTextColor());
        }
    }

    @Test
    public void billingLoadsMoreUntilLastPageAndRefreshReplaces() {
        login(USER);
        // Nine payments on top of USER's three entries make 12. The first load shows a page of 10,
        // and one load more adds the last 2.
        for (int i = 1; i <= 9; i++) {
            pay(i);
        }
        BillingDetailsActivity billing = open(BillingDetailsActivity.class);
        RecyclerView list = billing.findViewById(R.id.swipe_target);
        SwipeToLoadLayout refresh = billing.findViewById(R.id.refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A load more that fails is asked again by the next one.
        failLoadMore(refresh);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end starts a load more, which brings in the remaining 2 entries.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 12 && !refresh.isLoadingMore());
        // Scrolling up and back down on the last page must not start another load.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        assertFalse(refresh.isLoadingMore());
        assertEquals(12, list.getAdapter().getItemCount());
        // A refresh replaces the list with the first page, so the count falls back from 12 to 10.
        refresh.setRefreshing(true);
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyRefreshShowsNoRecordOnce() {
        login(OTHER);
        BillingDetailsActivity billing = open(BillingDetailsActivity.class);
        RecyclerView list = billing.findViewById(R.id.swipe_target);
        SwipeToLoadLayout refresh = billing.findViewById(R.id.refresh);
        // OTHER's first load leaves the adapter empty; the no-record row appears only after a
        // refresh.
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Two rounds show that a repeated empty refresh does not add a second no-record row; the
        // count stays at 1.
        for (int i = 0; i < 2; i++) {
            refresh.setRefreshing(true);
            waitUntil(() -> !refresh.isRefreshing());
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(showsText(root(billing), "暂无记录"));
        }
    }

    @Test
    public void rechargePaysChosenAmountAndBalanceAndBillingShowIt() {
        login(USER);
        RechargeActivity recharge = open(RechargeActivity.class);
        View root = root(recharge);
        waitUntil(() -> showsText(root, "500元"));
        // The tap goes to the text's parent, which is the tappable amount item.
        click((View) findText(root, "50元").getParent());
        click(recharge.findViewById(R.id.activity_recharge_tv_confirm));
        Intent view = payLink(recharge);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Fetching the link performs the payment, and its page confirms the amount paid.
        assertTrue(fetch(view.getDataString(), null).contains("已充值50.00元"));
        BalanceActivity balance = open(BalanceActivity.class);
        // 20 + 50 gives 70.00元.
        waitUntil(() -> "70.00元".contentEquals(money(balance).getText()));
        BillingDetailsActivity billing = open(BillingDetailsActivity.class);
        waitUntil(() -> showsText(root(billing), "+50"));
    }

    /**
     * Returns the resource id the text's background was created from, which tells a chosen amount
     * from an unchosen one.
     */
    private static int background(View list, String amount) {
        return Shadows.shadowOf(findText(list, amount).getBackground()).getCreatedFromResId();
    }

    @Test
    public void amountsInThreeColumnsFirstChosenTapChoosesAnother() {
        login(USER);
        RechargeActivity recharge = open(RechargeActivity.class);
        RecyclerView list = recharge.findViewById(R.id.activity_recharge_rl);
        waitUntil(() -> showsText(list, "500元"));
        assertEquals(3, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // 10元, the first amount, starts chosen without any tap, which is why confirm pays 10.00元.
        assertEquals(R.drawable.default_button_theme_bg, background(list, "10元"));
        assertEquals(R.drawable.button_enable_bg, background(list, "50元"));
        View confirm = recharge.findViewById(R.id.activity_recharge_tv_confirm);
        click(confirm);
        assertTrue(fetch(payLink(recharge).getDataString(), null).contains("已充值10.00元"));
        // Tapping 500元 moves the chosen background from 10元 to it.
        click((View) findText(list, "500元").getParent());
        assertEquals(R.drawable.default_button_theme_bg, background(list, "500元"));
        assertEquals(R.drawable.button_enable_bg, background(list, "10元"));
        click(confirm);
        assertTrue(fetch(payLink(recharge).getDataString(), null).contains("已充值500.00元"));
    }

    @Test
    public void rechargeWithoutAmountsAsksForOne() {
        login(USER);
        // The server is stopped before the screen opens, so no amounts load and nothing is chosen
        // when confirm is tapped.
        server.stop();
        RechargeActivity recharge = open(RechargeActivity.class);
        waitUntil(() -> "网络不可用".equals(lastToast()));
        click(recharge.findViewById(R.id.activity_recharge_tv_confirm));
        assertEquals("请选择您的充值金额", lastToast());
    }
}

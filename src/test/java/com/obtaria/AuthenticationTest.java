package com.obtaria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtaria.ui.MainActivity;
import com.obtaria.ui.WebViewActivity;
import com.obtaria.ui.authentication.AuthenticationFragment;
import com.obtaria.widget.dialog.ChoosePlatformDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the authentication page end to end against the stub backend. It covers the tiles of the
 * must-be list (MUST) and the recommended list (RECOMMEND), the apply button, failure handling,
 * and the step screens the tiles open. Helpers find tiles by title among the laid-out children and
 * capture the screen a tap starts.
 */
public class AuthenticationTest extends AppTest {
    private static final int MUST = R.id.fragment_authentication_recycler_view_import;
    private static final int RECOMMEND = R.id.fragment_authentication_recycler_view_recommend;
    private MainActivity main;
    private View root;

    /** The launcher switched to its authentication page, as the home page's certification does. */
    private void open() {
        // setup drives the activity through create, start and resume so its fragments have views.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onContractRequired();
        // root is taken from the AuthenticationFragment, so view lookups stay inside that page.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticationFragment) root = f.getView();
        }
    }

    private void open(String mobile) {
        login(mobile);
        open();
        // A laid-out 个人信息 tile means the first load has arrived.
        waitUntil(() -> tile(MUST, "个人信息") != null);
    }

    /** Pull to refresh on the page. */
    private void pull() {
        pull((SwipeRefreshLayout) view(R.id.refresh));
    }

    /** The laid-out tile of this title, or null. */
    private View tile(int list, String title) {
        RecyclerView rv = view(list);
        // Only children the RecyclerView has laid out are searched, so a tile that is not laid out
        // gives null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (findText(rv.getChildAt(i), title) != null) return rv.getChildAt(i);
        }
        return null;
    }

    private boolean done(int list, String title) {
        View tile = tile(list, title);
        // 已填写 is the marker a finished tile shows.
        return tile != null && showsText(tile, "已填写");
    }

    private <V extends View> V view(int id) {
        return root.findViewById(id);
    }

    private TextView apply() {
        return view(R.id.fragment_authentication_tv_apply);
    }

    /** The screen the tap started, or null. */
    private Intent tap(int list, String title) {
        click(tile(list, title));
        // settle lets any request the tap triggered answer before looking; getNextStartedActivity
        // also consumes the intent, so each tap sees only what it started.
        settle();
        return nextStarted(main);
    }

    /** The simple name of the screen the tap started. */
    private String opens(int list, String title) {
        // The greedy pattern strips everything up to the last dot, leaving the simple class name.
        return tap(list, title).getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Starts the screen of the intent; given inputs, fills them and confirms. */
    @SuppressWarnings("unchecked")
    private Activity step(Intent intent, String... inputs) throws Exception {
        // The tapped intent is passed on so the screen gets its extras, as when the app starts it.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        if (inputs.length > 0) fill(activity, inputs);
        return activity;
    }

    private void fill(Activity activity, String... inputs) {
        int[] ids = {R.id.activity_step_et_first, R.id.activity_step_et_second};
        // Only the given inputs are set. With none, confirm is clicked on whatever the inputs
        // hold, which exercises the empty checks.
        for (int i = 0; i < inputs.length; i++) ((EditText) activity.findViewById(ids[i])).setText(inputs[i]);
        click(activity.findViewById(R.id.activity_step_tv_confirm));
    }

    /** The back office decides the application. */
    @SuppressWarnings("unchecked")
    private void setApplyStatus(String status) throws Exception {
        // Reaches into the stub's private users map to change USER's applyStatus as the back
        // office would; the page sees it on its next load.
        Field users = StubServer.class.getDeclaredField("users");
        users.setAccessible(true);
        ((Map<String, JsonObject>) users.get(server)).get(USER).addProperty("applyStatus", status);
    }

    private int columns(int list) {
        return ((GridLayoutManager) ((RecyclerView) view(list)).getLayoutManager()).getSpanCount();
    }

    /** Picks a row of the shown ChoosePlatformDialog and confirms. */
    private void pick(int row) {
        ChoosePlatformDialog dialog = (ChoosePlatformDialog) ShadowDialog.getLatestDialog();
        ListView platforms = dialog.findViewById(R.id.id_myList);
        // Clicks the row through the list's own item-click path, as a tap would, then confirms.
        platforms.performItemClick(platforms.getAdapter().getView(row, null, platforms), row, row);
        click(dialog.getConfirmButton());
    }

    private boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, since getShownDialogs also keeps dismissed ones.
            if (d.isShowing() && showsText(d.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    @Test
    public void loadShowsTilesAndRefreshReloads() throws Exception {
        open(OTHER);
        assertTrue(done(MUST, "个人信息"));
        assertTrue(showsText(tile(MUST, "紧急联系人"), "*未完善"));
        assertEquals(3, columns(MUST));
        assertEquals(3, columns(RECOMMEND));
        // 1 of 5 done: status "0" keeps the button hidden.
        assertEquals(View.GONE, apply().getVisibility());
        // Saved from outside the app, so only a reload can bring it to the page.
        fetch(server.baseUrl() + "authentication/save?type=emergency&content=王五,13900000000", null);
        pull();
        waitUntil(() -> done(MUST, "紧急联系人"));
        // Replaced, not appended.
        assertEquals(5, ((RecyclerView) view(MUST)).getAdapter().getItemCount());
    }

    @Test
    public void applyButtonFollowsStatus() throws Exception {
        open(USER);
        assertEquals(View.VISIBLE, apply().getVisibility());
        assertEquals("立即申请", apply().getText().toString());
        // "1" (pending): see applyThroughPlatformDialog.
        for (String[] c : new String[][]{{"2", "信用评分不足，未通过系统初审"}, {"3", "已放款，待还款"}}) {
            // Each status is set on the backend, then a pull reloads and the button text must
            // follow; both statuses leave the button disabled.
            setApplyStatus(c[0]);
            pull();
            waitUntil(() -> c[1].equals(apply().getText().toString()));
            assertFalse(apply().isEnabled());
        }
    }

    @Test
    public void failureWithNothingOnScreenShowsNoticeAndReloads() throws Exception {
        // The port is kept so a restarted backend answers at the same BASE_URL.
        int port = URI.create(server.baseUrl()).getPort();
        login(USER);
        // Stopped before the page opens, so its first load fails with nothing on screen.
        server.stop();
        open();
        waitUntil(() -> view(R.id.loading_no_network).isShown());
        assertEquals("网络不可用", lastToast());
        server = StubServer.start(port);
        // Tapping the no-network view asks for a reload.
        click(view(R.id.loading_no_network));
        // The fresh backend has no current user: its message shows as error text.
        waitUntil(() -> view(R.id.loading_error).isShown());
        assertTrue(showsText(root, "请先登录"));
        // Logging in again gives the new backend a current user, so the next reload succeeds and
        // the error view hides.
        login(USER);
        click(view(R.id.loading_error));
        waitUntil(() -> done(MUST, "个人信息"));
        assertFalse(view(R.id.loading_error).isShown());
    }

    @Test
    public void failureWithTilesOnScreenOnlyToasts() throws Exception {
        open(USER);
        // Stopped after the tiles have loaded, so the failed pull may only toast and the tiles
        // stay visible.
        server.stop();
        pull();
        waitUntil(() -> "网络不可用".equals(lastToast()));
        assertFalse(view(R.id.loading_no_network).isShown());
        assertTrue(done(MUST, "手机运营商") && tile(MUST, "手机运营商").isShown());
        click(apply());
        pick(0);
        // The failed application toasts and re-enables the button with its original text.
        waitUntil(() -> "网络不可用".equals(lastToast()) && apply().isEnabled());
        assertEquals("立即申请", apply().getText().toString());
    }

    @Test
    public void mustBeTileOpensOnlyAfterEarlierOnesAreDone() {
        open(OTHER);
        // 紧急联系人 is still undone, so later must-be tiles start nothing and the toast names the tile
        // to do first.
        assertNull(tap(MUST, "银行卡号"));
        assertEquals("请先完成紧急联系人认证哦~~", lastToast());
        assertNull(tap(MUST, "三方授信"));
        assertEquals("请先完成紧急联系人认证哦~~", lastToast());
        assertEquals("EmergencyContactActivity", opens(MUST, "紧急联系人"));
    }

    @Test
    public void titlesRouteToTheirScreens() {
        open(USER);
        assertEquals("CertificationActivity", opens(MUST, "个人信息"));
        Intent email = tap(MUST, "银行卡号");
        assertTrue(email.getComponent().getClassName().endsWith(".EmailActivity"));
        // The bank-card tile hands the stored account to EmailActivity through the emailAccount
        // extra.
        assertEquals("6222020000000001", email.getStringExtra("emailAccount"));
        // A finished 手机运营商 tile starts nothing and toasts instead.
        assertNull(tap(MUST, "手机运营商"));
        assertEquals("您的手机运营商已认证", lastToast());
        assertEquals("ThirdCreditExtensionActivity", opens(MUST, "三方授信"));
        // Expands the recommended section so its tiles are laid out and can be tapped.
        click(view(R.id.fragment_authentication_ll_down_anim));
        assertEquals("WorkInformationActivity", opens(RECOMMEND, "工作信息"));
        Intent alipay = tap(RECOMMEND, "支付宝认证");
        assertEquals(WebViewActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("支付宝认证", alipay.getStringExtra("title"));
        // The web page URL carries the logged-in number as the mobile parameter.
        assertEquals(server.baseUrl() + "h5/cert/alipay?mobile=" + USER, alipay.getStringExtra("url"));
    }

    @Test
    public void stepScreenRefusesEmptyInputThenSavesAndMarksItsTile() throws Exception {
        open(OTHER);
        Activity screen = step(tap(MUST, "紧急联系人"));
        // With no inputs set, the first empty input is reported with its hint; the next fill
        // reports the second.
        fill(screen);
        assertEquals("请输入联系人姓名", lastToast());
        fill(screen, "王五");
        assertEquals("请输入联系人手机号", lastToast());
        assertFalse(screen.isFinishing());
        fill(screen, "王五", "13900000000");
        // The tile is marked by the posted event alone, before any pull.
        waitUntil(() -> screen.isFinishing() && done(MUST, "紧急联系人"));
        // A pull then reloads from the backend, and the tile must stay marked.
        pull();
        waitUntil(() -> view(R.id.refresh).isShown());
        assertTrue(done(MUST, "紧急联系人"));
    }

    @Test
    public void eachStepPostsItsCodeAndThePageFollows() throws Exception {
        // The emergency contact is saved beforehand so the later must-be tiles can open.
        login(OTHER);
        fetch(server.baseUrl() + "authentication/save?type=emergency&content=王五,13900000000", null);
        open(OTHER);
        // 8: a refused save keeps the screen open with the backend's message.
        Activity personal = step(tap(MUST, "个人信息"), "李四", "123");
        waitUntil(() -> "请填写真实姓名和正确的身份证号".equals(lastToast()));
        assertFalse(personal.isFinishing());
        // A valid ID lets the same screen save and close.
        fill(personal, "李四", "11010119920202202X");
        waitUntil(personal::isFinishing);
        // 2001 carries the address: the next opening passes it on.
        Activity email = step(tap(MUST, "银行卡号"), "6222000011112222");
        waitUntil(() -> email.isFinishing() && done(MUST, "银行卡号"));
        assertEquals("6222000011112222", tap(MUST, "银行卡号").getStringExtra("emailAccount"));
        // 2007: the certification web page closes and the page reloads.
        Intent operator = tap(MUST, "手机运营商");
        assertEquals("手机运营商", operator.getStringExtra("title"));
        // Fetching the page URL completes that certification on the backend; finishing the web
        // screen is what makes the page reload.
        fetch(operator.getStringExtra("url"), null);
        step(operator).finish();
        waitUntil(() -> done(MUST, "手机运营商"));
        // 2009 reloads: every must-be item done shows the apply button.
        step(tap(MUST, "三方授信"), "alipay-1");
        waitUntil(() -> done(MUST, "三方授信") && apply().getVisibility() == View.VISIBLE);
        // 2005 marks the recommended tile.
        click(view(R.id.fragment_authentication_ll_down_anim));
        step(tap(RECOMMEND, "工作信息"), "锦上添花");
        waitUntil(() -> done(RECOMMEND, "工作信息"));
    }

    @Test
    public void applyThroughPlatformDialog() throws Exception {
        open(USER);
        // A tap on the visible apply button opens the platform dialog.
        click(apply());
        ChoosePlatformDialog dialog = (ChoosePlatformDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getConfirmButton());
        // Confirm without a chosen row only toasts, and the dialog stays open.
        assertEquals("您必须选择一个平台", lastToast());
        assertTrue(dialog.isShowing());
        // Row 1 is chosen and confirmed, which closes the dialog and submits the application.
        pick(1);
        assertFalse(dialog.isShowing());
        waitUntil(() -> "请保持电话畅通，待工作人员电话联系".equals(apply().getText().toString()));
        assertFalse(apply().isEnabled());
        // The backend holds the application (status "1"): a tap on a new page repeats the notice.
        open(USER);
        assertEquals("请保持电话畅通，待工作人员电话联系", apply().getText().toString());
        click(apply());
        waitUntil(() -> dialogShows("知道了"));
        // The notice dialog shows, and the platform picker does not.
        assertFalse(dialogShows("请选择借款平台"));
    }

    @Test
    public void zhimaOpensItsPageUntilDone() throws Exception {
        open(USER);
        click(view(R.id.fragment_authentication_ll_down_anim));
        Intent zhima = tap(RECOMMEND, "芝麻授信");
        assertEquals(WebViewActivity.class.getName(), zhima.getComponent().getClassName());
        assertEquals("芝麻授信", zhima.getStringExtra("title"));
        // Completing the page from outside marks it done, so the next tap starts nothing and
        // toasts instead.
        fetch(zhima.getStringExtra("url"), null);
        assertNull(tap(RECOMMEND, "芝麻授信"));
        assertEquals("芝麻分获取成功", lastToast());
    }

    @Test
    public void recommendedSectionTogglesAndServiceOpensQq() {
        open(USER);
        View arrow = view(R.id.fragment_authentication_ll_down_anim);
        // Each tap on the arrow toggles the recommended section and swaps the arrow's label.
        click(arrow);
        assertTrue(view(R.id.fragment_authentication_ll_recommend).isShown());
        assertTrue(showsText(arrow, "收起"));
        click(arrow);
        assertFalse(view(R.id.fragment_authentication_ll_recommend).isShown());
        assertTrue(showsText(arrow, "更多推荐认证"));
        click(view(R.id.tv_right));
        // The right title button starts an ACTION_VIEW intent for a chat link.
        Intent qq = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin=800088888&"));
        // With activity checking on and nothing installed to handle the link, the start fails and
        // the page toasts instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(view(R.id.tv_right));
        assertEquals("请确认安装了QQ客户端", lastToast());
    }
}

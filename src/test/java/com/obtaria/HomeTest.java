/*
 * Drives the launcher's home page under Robolectric against the backend from AppTest. It checks
 * the certification label, the pull-to-refresh reload, the taps that start other screens, login,
 * and the reload sent over the bus. Each test reaches MainActivity through startHome, which keeps
 * the controller in launcher so later steps can inspect started intents or drive the lifecycle. A
 * new number is written with SpUtils under "mobilePhone" before a pull or bus post, so the next
 * load runs with it. Real drawing is switched on before each test and restored after.
 */
package com.obtaria;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.library.rxbus.RxBus;
import com.library.utils.SpUtils;
import com.obtaria.global.MyApplication;
import com.obtaria.ui.MainActivity;
import com.obtaria.ui.WebViewActivity;
import com.obtaria.ui.authentication.AuthenticationFragment;
import com.obtaria.ui.home.HomeFragment;
import com.obtaria.ui.home.activity.ContractDataActivity;
import com.obtaria.ui.home.activity.IOUListActivity;
import com.obtaria.ui.home.activity.LendListActivity;
import com.obtaria.ui.login.LoginActivity;
import com.obtaria.ui.personal.activity.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives views real Android drawing, which the real draw traversals switched
 * on in drawForReal depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

    /**
     * Controller of the launcher started by startHome; tests reuse it to reach the activity and to
     * pause, stop, restart or resume it.
     */
    private ActivityController<MainActivity> launcher;

    /** The pull's spinner calls its listener when its view animation ends, which only real drawing runs. */
    @Before
    public void drawForReal() {
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
    }

    /**
     * Both shadow flags are static and global, so they are reset here; otherwise later tests in
     * the same JVM would keep real drawing and animations.
     */
    @After
    public void drawAsUsual() {
        ShadowView.setUseRealDrawTraversals(false);
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Starts the launcher and waits for the home page's first load (its banner holds the backend's 3 images). */
    private View startHome() {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // are attached before the loop scans them.
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // Only the first HomeFragment found is used, since the loop returns from inside; the throw
        // below is reached only when none is attached.
        for (android.support.v4.app.Fragment f : launcher.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                View home = f.getView();
                // The banner keeps its ViewPager as child 0. The pager's adapter may still be null
                // before the images arrive, so the wait checks for null before the count of 3.
                ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_guide_content)).getChildAt(0);
                waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
                return home;
            }
        }
        throw new AssertionError("no home page");
    }

    private static TextView certification(View home) {
        return home.findViewById(R.id.fragment_home_container_tv_certification);
    }

    private static void waitForLabel(View home, String label) {
        // contentEquals compares against the CharSequence as shown, so a styled or non-String text
        // still matches the plain label.
        waitUntil(() -> label.contentEquals(certification(home).getText()));
    }

    /** A real pull gesture on the home page's SwipeRefreshLayout. */
    private static void pull(View home) {
        SwipeRefreshLayout layout = home.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // The touch goes down at y=10, then moves in 30 px steps from 20 to 1010 (34 moves), so
        // the layout sees a gradual drag well past its trigger distance instead of one jump.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 20; y <= 1010; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The release is at the last move's position; the assertion after it requires this release
        // to have started the refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1010, 0));
        assertTrue("pull starts the spinner", layout.isRefreshing());
        // Advancing the main looper's clock by a second runs the spinner animation and the
        // callbacks the refresh posted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static boolean spinning(View home) {
        return ((SwipeRefreshLayout) home.findViewById(R.id.refresh)).isRefreshing();
    }

    /**
     * Reads the tv_title view that the screens under test share; a screen without that id fails
     * here with a NullPointerException.
     */
    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Job 1: logged out the home loads for no number; pulling loads again for the number stored since. */
    @Test
    public void homeLoadsForStoredNumberAndPullLoadsAgain() {
        View home = startHome();
        assertEquals("锦上添花", certification(home).getText().toString());
        // The number is stored only after the first load, so only the pull's reload can use it;
        // 查看合同 appearing proves the second load ran with it.
        SpUtils.putString(MyApplication.getInstance(), "mobilePhone", USER);
        pull(home);
        waitForLabel(home, "查看合同");
        // Once the label has changed, the spinner must already have stopped.
        assertFalse(spinning(home));
    }

    /** Job 1 rule: status "1" decides first; otherwise sex against the version threshold picks the label. */
    @Test
    public void labelByStatusThenSexAgainstVersion() {
        // A version name "0.0.1" makes the threshold 1: the backend's sex "0" (unknown) is within it, "2" is above.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.0.1";
        // The version name is changed before startHome, so the activity reads the new value on its
        // first load.
        View home = startHome();
        assertEquals("锦上添花", certification(home).getText().toString());
        // OTHER has no status "1", so its label comes from the sex rule and reads 锦上添花借款.
        SpUtils.putString(MyApplication.getInstance(), "mobilePhone", OTHER);
        pull(home);
        waitForLabel(home, "锦上添花借款");
        // Status "1" comes first.
        SpUtils.putString(MyApplication.getInstance(), "mobilePhone", USER);
        pull(home);
        waitForLabel(home, "查看合同");
    }

    /** Job 1 rule: a failed load stops the spinner, toasts the message and keeps what is shown. */
    @Test
    public void failedLoadStopsSpinnerAndToasts() {
        // Logging in before startHome makes the first load already show 查看合同.
        login(USER);
        View home = startHome();
        assertEquals("查看合同", certification(home).getText().toString());
        // With the server stopped, the pull's request fails; the spinner must still stop, and the
        // label must keep its previous text.
        server.stop();
        pull(home);
        waitUntil(() -> !spinning(home));
        assertEquals("网络不可用", lastToast());
        assertEquals("查看合同", certification(home).getText().toString());
    }

    /** Job 2: the home taps open their screens; certification for a user without contracts shows the authentication page. */
    @Test
    public void homeTapsOpenTheirScreens() {
        // OTHER has no contracts, so the certification tap at the end switches the launcher's page
        // instead of starting a screen.
        login(OTHER);
        View home = startHome();
        MainActivity activity = launcher.get();
        // The three tiles all open MessageCenterActivity and differ only by title; ids and titles
        // are paired by index, so both arrays must stay in the same order.
        int[] ids = {R.id.fragment_home_container_tv_help_center, R.id.fragment_home_container_tv_more,
                R.id.fragment_home_container_tv_note};
        String[] titles = {"消息中心", "我的帮助", "私人助理信息"};
        for (int i = 0; i < ids.length; i++) {
            click(home.findViewById(ids[i]));
            Intent intent = nextStarted(activity);
            assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());
            // The started intent is built into the real activity, and the title that activity sets
            // is read back.
            assertEquals(titles[i], title(Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get()));
        }
        // The title bar's texts open the borrow and lend lists; the left one in place of the back arrow.
        View bar = activity.findViewById(R.id.toolbar);
        click(findText(bar, "借款合同"));
        assertEquals(IOUListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        TextView lend = findText(bar, "出借合同");
        // Index 0 of getCompoundDrawables is the left drawable; null means the text shows no arrow
        // beside it.
        assertNull(lend.getCompoundDrawables()[0]);
        click(lend);
        assertEquals(LendListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(home.findViewById(R.id.fragment_home_container_tv_weather));
        // The web screen is built from the intent the tap started, so its title and loaded URL
        // come from that tap.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, nextStarted(activity)).setup().get();
        assertEquals("天气专区", title(web));
        assertEquals("http://weather.html5.qq.com",
                shadowOf((WebView) web.findViewById(R.id.activity_web_view)).getLastLoadedUrl());

        click(certification(home));
        // No activity is started; instead the launcher's pager moves to page 1, the authentication
        // page, and the toolbar is hidden.
        assertNull(nextStarted(activity));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_main_viewpager)).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    /** Job 3: certification logged out opens the login; logging in stores the number, closes and reloads the home and the authentication page. */
    @Test
    public void loginFromHomeReloadsItForTheNumber() {
        // The test starts logged out, so the authentication page shows 请先登录 and the certification
        // tap must start the login screen.
        View home = startHome();
        // The first AuthenticationFragment attached is taken; get() throws if there is none.
        View authentication = launcher.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthenticationFragment).findFirst().get().getView();
        waitUntil(() -> showsText(authentication, "请先登录"));
        click(certification(home));
        Intent intent = nextStarted(launcher.get());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is built from the started intent; the number typed next and the login
        // tap send a request to the backend.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.activity_login_et_phone)).setText(USER);
        click(login.findViewById(R.id.activity_login_tv_login));
        waitUntil(login::isFinishing);
        // Read back with an empty default, so a missing key fails the comparison instead of
        // returning null.
        assertEquals(USER, SpUtils.getString(login, "mobilePhone", ""));
        waitForLabel(home, "查看合同");
        // The user's done must-be tiles, with no tap on the error.
        waitUntil(() -> showsText(authentication, "已填写"));
        assertFalse(showsText(authentication, "请先登录"));
        // Now logged in as a user with contracts, the same tap starts ContractDataActivity.
        click(certification(home));
        assertEquals(ContractDataActivity.class.getName(), nextStarted(launcher.get()).getComponent().getClassName());
    }

    /** Job 3 rule: an empty number toasts without a call; a number the backend refuses toasts its message; both stay. */
    @Test
    public void loginRefusesEmptyAndWrongNumbers() {
        // Opened with no intent and with no login set up first.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.activity_login_tv_login));
        assertEquals("请输入手机号", lastToast());
        ((TextView) login.findViewById(R.id.activity_login_et_phone)).setText("12345");
        click(login.findViewById(R.id.activity_login_tv_login));
        // The refusal comes from the backend, so its toast is waited for rather than read at once.
        waitUntil(() -> "请输入正确的手机号".equals(lastToast()));
        assertFalse(login.isFinishing());
        // Neither attempt stored a login, and the screen stays open.
        assertFalse(MyApplication.getInstance().isLogin(login));
    }

    /** Job 4: code 10006 loads the home page again (here for the number stored since). */
    @Test
    public void code10006LoadsHomeAgain() {
        // OTHER shows 锦上添花. Switching the stored number to USER before the post makes 查看合同 prove
        // that a new request ran.
        login(OTHER);
        View home = startHome();
        assertEquals("锦上添花", certification(home).getText().toString());
        SpUtils.putString(MyApplication.getInstance(), "mobilePhone", USER);
        // Posted on the default bus as an autoboxed Integer.
        RxBus.getDefault().post(10006);
        waitForLabel(home, "查看合同");
    }

    /** Job 5: 借款 in the contract list closes it; the launcher shows the authentication page on resuming, once. */
    @Test
    public void borrowFromContractListShowsAuthenticationOnce() {
        login(USER);
        View home = startHome();
        click(certification(home));
        ContractDataActivity contracts = Robolectric.buildActivity(ContractDataActivity.class,
                nextStarted(launcher.get())).setup().get();
        // The launcher is stopped before 借款 is tapped, as it would be behind the contract list, so
        // the page switch can only happen on its next resume.
        launcher.pause().stop();
        click(contracts.findViewById(R.id.tv_right));
        assertTrue(contracts.isFinishing());
        // Restarting and resuming bring the launcher back; it must open on page 1.
        launcher.restart().resume();
        ViewPager pages = launcher.get().findViewById(R.id.activity_main_viewpager);
        assertEquals(1, pages.getCurrentItem());
        // Going back to page 0 and resuming again checks that the switch fired only once.
        pages.setCurrentItem(0);
        launcher.pause().resume();
        assertEquals(0, pages.getCurrentItem());
    }
}

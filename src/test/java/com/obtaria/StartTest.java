/*
 * Checks that the launcher, opened while logged in as the seeded user, fills its home page from
 * the backend: the certification label is relabelled and the banner holds three pages.
 */
package com.obtaria;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obtaria.ui.MainActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsHomeFilledFromBackend() {
        login(USER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The seeded user has contracts: the backend's status "1" relabels certification.
        waitUntil(() -> showsText(root, "查看合同"));
        // The Banner keeps its ViewPager as child 0. The page count is read once, right after the
        // label wait, without a wait of its own.
        Banner banner = activity.findViewById(R.id.banner_guide_content);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
    }
}

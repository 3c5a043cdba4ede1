// Stand-in for the outside library com.youth.banner (not served by any registry); it is NOT the real library.
// Page transformer (obfuscated name kept): pages fade out as they slide away from the centre.
package com.youth.banner.b;

import android.support.v4.view.ViewPager;
import android.view.View;

public class a implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - distance / 2f);
    }
}

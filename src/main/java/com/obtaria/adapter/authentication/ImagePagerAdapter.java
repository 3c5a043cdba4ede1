/*
 * Shows a list of image URLs as swipeable ViewPager pages. loadImages builds one page view per URL
 * up front, puts the shared click listener and a per-index transition name on its TouchImageView,
 * starts the image load through GlideUtils and keeps the views in a list. The pager then attaches
 * and detaches those same view objects. Call setClickListener before loadImages, because the
 * listener is copied onto each view only while that view is being built.
 */
package com.obtaria.adapter.authentication;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.utils.GlideUtils;
import com.library.widgets.TouchImageView;
import com.obtaria.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Holds one prebuilt page per URL, in URL order. destroyItem detaches a page but never
     * discards it from this list.
     */
    private List<View> views = new ArrayList<>();
    private View.OnClickListener clickListener;

    public ImagePagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void loadImages(List<String> imgUrls) {
        views.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_circular_img, null);
            TouchImageView imageView = view.findViewById(R.id.tiv_content);
            imageView.setOnClickListener(clickListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The name follows the index, so the third URL gets "showImageView2" and every
                // page has a distinct name.
                imageView.setTransitionName("showImageView" + i);
            }
            GlideUtils.loadImage(activity, imgUrls.get(i), imageView, R.drawable.image_default);
            views.add(view);
        }
        // An empty URL list leaves zero pages.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // After loadImages every attached page is dropped and built again from views.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}

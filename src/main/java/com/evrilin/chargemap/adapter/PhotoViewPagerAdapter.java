/*
 * Pages through a list of image URLs, one zoomable PhotoView per page loaded with Glide; a null
 * list gives zero pages.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evrilin.picture.lib.photoview.PhotoView;

import java.util.List;

public class PhotoViewPagerAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private Context mContext;

    public PhotoViewPagerAdapter(List<String> imageUrls, Context mContext) {
        this.imageUrls = imageUrls;
        this.mContext = mContext;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container and returned as the page key, which isViewFromObject
        // and destroyItem rely on.
        String url = imageUrls.get(position);
        // 创建ImageView
        PhotoView photoView = new PhotoView(mContext);
        // 使用Glide框架加载网络图片到ImageView
        Glide.with(mContext).load(url).into(photoView);
        // 添加到ViewPager中
        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the object's index when the URL list contains it, otherwise POSITION_NONE.
        if (imageUrls.contains(object)) {
            return imageUrls.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity comparison matches a page to its
        // view.
        return view == object;
    }
}

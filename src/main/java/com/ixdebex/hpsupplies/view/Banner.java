/*
 * Shows a list of banner entries as ViewPager pages. While scrolling is enabled, it moves to the
 * next page every 3000 ms through one Runnable that reposts itself. setData installs a fresh
 * adapter over the list and starts the timer unless pauseScroll has turned scrolling off;
 * startScroll turns it back on. Each page is an image view inflated for its position, and a tap on
 * it opens the entry's url in WebActivity.
 */
package com.ixdebex.hpsupplies.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.entity.BannerEntity;
import com.ixdebex.hpsupplies.image.NetworkImageView;
import com.ixdebex.hpsupplies.util.ActivityUtils;

import java.util.List;

/**
 * 轮播图：每页一张图片，滚动开启时定时翻到下一页，点击打开该项的网页。
 */
public class Banner extends FrameLayout {
    /**
     * Delay in milliseconds between page turns, used both for the first post and for each repost.
     */
    private static final long SCROLL_INTERVAL = 3000;

    private ViewPager mViewPager;
    private List<BannerEntity> mBannerList;
    // Scrolling is on from the start; the owner turns it off while the banner is hidden.
    private boolean mScrollEnabled = true;

    private Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing turns, but the task still reposts itself below.
            int count = mBannerList != null ? mBannerList.size() : 0;
            // Example with 3 pages: (2 + 1) % 3 gives 0, so the pages go 0, 1, 2, 0.
            if (count > 1) {
                // After the last page the banner goes back to the first.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            // Reposting here makes the task repeat until removeCallbacks in pauseScroll or
            // startScroll stops it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Cancels the pending turn and records the off state, so a later setData does not restart the
     * timer.
     */
    public void pauseScroll() {
        mScrollEnabled = false;
        removeCallbacks(mScrollTask);
    }

    public void setData(List<BannerEntity> list) {
        mBannerList = list;
        // A new adapter makes the pager build its pages from the new list.
        mViewPager.setAdapter(new BannerAdapter());
        if (mScrollEnabled) {
            startScroll();
        }
    }

    public void startScroll() {
        mScrollEnabled = true;
        // Removing first keeps a repeated call from running two timers.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, SCROLL_INTERVAL);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list gives no pages.
            return mBannerList != null ? mBannerList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches each page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerEntity entity = mBannerList.get(position);
            // The inflated root is cast to NetworkImageView, so item_banner must have that view as
            // its root.
            NetworkImageView view = (NetworkImageView) View.inflate(getContext(), R.layout.item_banner, null);
            view.setImageUrl(entity.getImageUrl());
            view.setContentDescription(entity.title);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner without a link is only a picture.
                    if (!TextUtils.isEmpty(entity.url)) {
                        ActivityUtils.jumpActivity(getContext(), WebActivity.newIntent(getContext(), entity.url, entity.title));
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}

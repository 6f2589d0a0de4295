/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry
 * serves. Written from the app's callers: a ViewPager that pages through the items given to
 * setPages, one view per page made by the creator's holders. With setCanLoop(true) the pages go
 * round (the page after the last is the first). startTurning(ms) moves to the next page every ms
 * until stopTurning(). The page-change listener is told item positions (0 .. items-1).
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.Collections;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /** A looping banner shows this many rounds of its items and starts in the middle one. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CBViewHolderCreator<? extends Holder<T>> holderCreator;
    private List<T> items = Collections.emptyList();
    /**
     * This starts false, and the constructor reads no XML attributes in this stub, whereas the
     * library's canLoop attribute defaults to true.
     */
    private boolean canLoop;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private long turningInterval;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    viewPager.setCurrentItem(firstPage(), false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, turningInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(itemPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(itemPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.items = datas;
        showPages();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (holderCreator != null) {
            showPages();
        }
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    /**
     * Turning goes on while the user touches the banner in this stub, whereas the library stops
     * turning on touch down and starts it again on release.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        handler.removeCallbacks(turnTask);
        turning = true;
        turningInterval = autoTurningTime;
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    private boolean looping() {
        return canLoop && items.size() > 1;
    }

    private int firstPage() {
        return looping() ? items.size() * (LOOP_ROUNDS / 2) : 0;
    }

    private int itemPosition(int page) {
        return items.isEmpty() ? page : page % items.size();
    }

    private void showPages() {
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(firstPage(), false);
    }

    private final class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? items.size() * LOOP_ROUNDS : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            int position = itemPosition(page);
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, items.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

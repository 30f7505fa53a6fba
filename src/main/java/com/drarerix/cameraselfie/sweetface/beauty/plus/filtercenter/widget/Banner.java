package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless image banner: its pages run last image, images, first image, so swiping past either end
 * wraps around; with auto play it turns a page every delay. Page positions seen by the page
 * listener are these pager positions, and a tap reports the image index counted from 0.
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnBannerClickListener onBannerClickListener;
    private BannerClickListener bannerClickListener;
    private boolean autoPlay;
    private int delayTime = 2000;
    private int pageCount;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 1 && autoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() % (pageCount + 1) + 1);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Leaving one of the two wrap pages jumps to the image it shows.
                if (state == ViewPager.SCROLL_STATE_IDLE && pageCount > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(pageCount, false);
                    } else if (current == pageCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        pageCount = images.size();
        return this;
    }

    public Banner setPageCount(int count) {
        pageCount = Math.min(count, images.size());
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
        return this;
    }

    public Banner setOnBannerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    public Banner start() {
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(pageCount > 1 ? 1 : 0, false);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(turnPage);
        if (autoPlay && pageCount > 1) {
            handler.postDelayed(turnPage, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turnPage);
    }

    public void pause() {
        stopAutoPlay();
    }

    public void resume() {
        startAutoPlay();
    }

    public void release() {
        releaseBanner();
    }

    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);
    }

    private int toImageIndex(int page) {
        if (pageCount <= 1) {
            return 0;
        }
        return (page - 1 + pageCount) % pageCount;
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount > 1 ? pageCount + 2 : pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int index = toImageIndex(position);
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(index), view);
            view.setOnClickListener(v -> {
                if (onBannerClickListener != null) {
                    onBannerClickListener.onItemClick(index);
                }
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(index);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

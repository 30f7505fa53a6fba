/*
 * Shows a list of images as swipeable pages in a ViewPager that loops. With two or more images,
 * the adapter adds a copy of the last image before the first and a copy of the first after the
 * last. A pager listener jumps off those copies without animation once scrolling stops. A
 * main-thread handler re-posts a page-turn task while auto play is on, and dispatchDraw paints the
 * optional row of dots over the pager. Callers set the images, loader and options and then call
 * start, which builds the adapter; setPageCount only holds if it is called after setImages, which
 * resets the count.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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
    /**
     * Bound to the main looper, so the page-turn task runs on the UI thread that owns the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnBannerClickListener onBannerClickListener;
    private BannerClickListener bannerClickListener;
    private boolean autoPlay;
    /**
     * Milliseconds between automatic page turns, as passed to postDelayed.
     */
    private int delayTime = 2000;
    /**
     * Number of images in the loop; with more than one, the pager holds pageCount + 2 pages.
     */
    private int pageCount;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bannerStyle;
    private int indicatorGravity = INDICATOR_CENTER;

    /** Banner style with a row of dots, one per image, the current one opaque. */
    public static final int STYLE_CIRCLE_INDICATOR = 1;
    public static final int INDICATOR_LEFT = 5;
    public static final int INDICATOR_CENTER = 6;
    public static final int INDICATOR_RIGHT = 7;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 1 && autoPlay) {
                // Moves one page forward and wraps back from the last page. With 3 images (pages 0
                // to 4), page 1 goes to 2, page 3 goes to 4 (the copy of image 0), and page 4
                // gives 4 % 4 + 1 = 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem() % (pageCount + 1) + 1);
                // Re-posts itself, so turning goes on until the check above fails or stopAutoPlay
                // or release removes the task.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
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
                // Redraws so that the dots follow the new page.
                invalidate();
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
                        // Page 0 shows the last image, so it is swapped for the real last image at
                        // pageCount; false skips the animation so the swap is not seen.
                        viewPager.setCurrentItem(pageCount, false);
                    } else if (current == pageCount + 1) {
                        // Page pageCount + 1 shows the first image, whose real page is 1.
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
        // Resets the count to the new list size, so an earlier setPageCount is lost.
        pageCount = images.size();
        return this;
    }

    /** The images and their titles; the dot style draws no titles. */
    public Banner setData(List<String> imageUrls, List<String> titles) {
        return setImages(imageUrls);
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        invalidate();
        return this;
    }

    /** Where the dots sit along the bottom edge: INDICATOR_LEFT, INDICATOR_CENTER or INDICATOR_RIGHT. */
    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the dots on top of the pages.
        super.dispatchDraw(canvas);
        // With one image or none, no dots are drawn.
        if (bannerStyle != STYLE_CIRCLE_INDICATOR || pageCount <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float step = 12 * density;
        // Worked example: at density 2, step is 24 px and radius 6 px. Four images span 72 px, so
        // a centred row in a 1080 px wide banner starts at 504 and draws dots at 504, 528, 552 and
        // 576.
        float rowWidth = step * (pageCount - 1);
        float startX;
        if (indicatorGravity == INDICATOR_LEFT) {
            startX = step;
        } else if (indicatorGravity == INDICATOR_RIGHT) {
            startX = getWidth() - step - rowWidth;
        } else {
            startX = (getWidth() - rowWidth) / 2f;
        }
        // The dot row sits one step above the bottom edge.
        float y = getHeight() - step;
        // Wrap pages map to the image they copy, so the matching dot stays lit until the jump.
        int current = toImageIndex(viewPager.getCurrentItem());
        for (int i = 0; i < pageCount; i++) {
            dotPaint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(startX + step * i, y, radius, dotPaint);
        }
    }

    public Banner setPageCount(int count) {
        // Can only shrink the loop: a count larger than the loaded images is cut to images.size().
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
        // A new adapter on each call picks up the current images and count.
        viewPager.setAdapter(new BannerPagerAdapter());
        // Page 1 is the first real image when wrap pages exist; a single image sits on page 0.
        viewPager.setCurrentItem(pageCount > 1 ? 1 : 0, false);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing first keeps repeated calls from queuing two turn tasks.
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
        // Passing null clears every pending callback and message on this handler, not only the
        // page-turn task.
        handler.removeCallbacksAndMessages(null);
    }

    private int toImageIndex(int page) {
        if (pageCount <= 1) {
            return 0;
        }
        // Shifts past the leading wrap page. With 3 images, page 0 maps to (0 - 1 + 3) % 3 = 2,
        // page 1 to 0, and page 4 to 0.
        return (page - 1 + pageCount) % pageCount;
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With one image there are no wrap pages, since there is nothing to loop.
            return pageCount > 1 ? pageCount + 2 : pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int index = toImageIndex(position);
            // imageLoader must be set before start, since every page is created through it.
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(index), view);
            // The captured index is the image index, so tapping a wrap page reports the image it
            // shows; each listener kind that is set is told.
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
            // The key object is the page view added in instantiateItem.
            container.removeView((View) object);
        }
    }
}

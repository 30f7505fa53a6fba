package com.drarerix.came.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.template.bean.ArMaterialInAppEntity;
import com.drarerix.came.util.ImageLoader;

import java.util.List;

/**
 * A pager of cards that runs round: its adapter repeats the pages, and with auto play on it turns
 * to the next card every few seconds until it is released.
 */
public class InfiniteViewPager extends ViewPager {

    private static final int AUTO_PLAY_INTERVAL = 3000;
    /** How often the pages repeat; the pager starts in the middle so it can turn both ways. */
    private static final int REPEAT = 1000;

    private boolean autoPlay;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1, true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InAppViewPagerAdapter && item < ((InAppViewPagerAdapter) adapter).entities.size()) {
            item += ((InAppViewPagerAdapter) adapter).entities.size() * (REPEAT / 2);
        }
        super.setCurrentItem(item);
    }

    public void setEnableAutoPlay(boolean enable) {
        autoPlay = enable;
        removeCallbacks(nextPage);
        if (enable) {
            postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    public void release() {
        autoPlay = false;
        removeCallbacks(nextPage);
    }

    /** The in-app pictures of the AR materials, one card each, repeated. */
    public static class InAppViewPagerAdapter extends PagerAdapter {
        final List<ArMaterialInAppEntity> entities;

        public InAppViewPagerAdapter(List<ArMaterialInAppEntity> entities) {
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.isEmpty() ? 0 : entities.size() * REPEAT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ArMaterialInAppEntity entity = entities.get(position % entities.size());
            ImageLoader.getInstance().loadContextImageSimple(container.getContext(), imageView, entity.getBigImgPath());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** Shrinks the cards beside the current one, so the current card stands out. */
    public static class CardPageTransformer implements PageTransformer {
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

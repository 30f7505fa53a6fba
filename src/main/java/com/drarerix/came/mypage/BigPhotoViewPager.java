/*
 * Full-screen pager that shows one CAImageInfo per page and lets panning and zooming the current
 * image coexist with page swipes. Interception is decided per gesture: multi-touch, disabled
 * scrolling, or a pan that has not reached the image edge leaves events with the image, while a
 * mostly horizontal move past the slop swipes pages. Page views carry their position as a tag and
 * are recycled by the adapter; the page-change listener finds pages by that tag to attach the
 * matrix listener to the current page and reset its neighbours. Setting oriData switches pages to
 * a compare mode that loads the oriData path and the data path into separate bitmaps of the same
 * view.
 */
package com.drarerix.came.mypage;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.PictureSettings;

import java.util.LinkedList;
import java.util.List;

public class BigPhotoViewPager extends ViewPager {


    /**
     * Held by reference, not copied; the adapter reads its size and paths, and null gives zero
     * pages.
     */
    private List<CAImageInfo> data;
    /**
     * Re-armed on DOWN and UP. Once cleared it stays false for the rest of the gesture, so the
     * image keeps every later move.
     */
    private boolean intercepting = true;
    private PhotoPagerAdapter mAdapter;
    private GestureImageView.OnMatrixChangeListener matrixChangeListener;
    /**
     * When true, interception is dropped on every event, so the pager never changes page by touch.
     */
    private boolean scrollDisabled = false;
    private Activity activity;
    /**
     * Non-null switches the adapter to compare mode, and it must be indexed like data since both
     * are read at the same position.
     */
    private List<CAImageInfo> oriData;
    private ImageShowListener imageShowListener;
    private GestureImageView.GestureTouchListener singleClickListener;
    /**
     * Kept squared so the slop test compares squared distances without a square root: 4 dp at
     * density 2 is 8 px, giving 64.
     */
    private int touchSlopSquared = DeviceUtils.dpToPxInt(4) *  DeviceUtils.dpToPxInt(4);
    /**
     * Anchor of the swipe test; it is moved forward after each accepted swipe move.
     */
    private float startX;
    private float startY;
    /**
     * Previous x used by the edge test to tell the pan direction; it only advances while the pager
     * keeps intercepting.
     */
    private float lastX;
    /**
     * Applied to a page when it is selected, but only in compare mode.
     */
    private boolean showOriginal;

    public BigPhotoViewPager(@NonNull final Context context) {
        this(context, null);
    }

    /**
     * The context must be an Activity, because the adapter inflates pages and loads images against
     * it.
     */
    public BigPhotoViewPager(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        this.addOnPageChangeListener(new PhotoPageChangeListener());
        this.mAdapter = new PhotoPagerAdapter((Activity) context);
        this.setAdapter(mAdapter);
    }

    public int getCount() {
        return mAdapter.getCount();
    }

    public List<CAImageInfo> getData() {
        return data;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // A new gesture, or the end of one, resets the anchors and re-arms interception.
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
                lastX = ev.getX();
                startX = ev.getX();
                startY = ev.getY();
                intercepting = true;
            }
            // A second finger, a gesture already handed to the image or disabled scrolling all
            // give up here. cancelIntercept makes ViewPager drop its drag tracking so it does not
            // resume mid-gesture.
            if (ev.getPointerCount() > 1 || !intercepting || scrollDisabled) {
                intercepting = false;
                cancelIntercept(ev);
                return false;
            }
            if (isAtImageEdge(ev)) {
                cancelIntercept(ev);
                return false;
            }
            // Intercepts when ViewPager's own test wants to (never on UP), or when this class's
            // swipe test passes. The && binds before ||.
            return super.onInterceptTouchEvent(ev) && ev.getAction() != MotionEvent.ACTION_UP || isSwipeGesture(ev);
        } catch (Exception e) {
            // Exceptions are logged and the event is left to the children.
            Debug.printThrowable(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from ViewPager's handling are logged and the event is reported as
            // unhandled.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
        return false;
    }

    public void setData(List<CAImageInfo> data) {
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, not only the
        // changed ones.
        this.data = data;
        mAdapter.notifyDataSetChanged();
    }

    public void setDisableScroll(boolean disableScroll) {
        this.scrollDisabled = disableScroll;
    }

    public void setImageShowListener(ImageShowListener imageShowListener) {
        this.imageShowListener = imageShowListener;
    }

    public void setMatrixChangeListener(final GestureImageView.OnMatrixChangeListener matrixChangeListener) {
        this.matrixChangeListener = matrixChangeListener;
    }

    public void setOriData(List<CAImageInfo> oriData) {
        this.oriData = oriData;
    }

    /**
     * Applies the flag to the current page at once. Other pages take it when they become the
     * selected page, and only in compare mode.
     */
    public void setShowOri(boolean showOri) {
        this.showOriginal = showOri;
        View view = findViewWithTag(getCurrentItem());
        if (view != null) {
            RealtimeFilterImageView imageView = view.findViewById(R.id.iv_photo);
            imageView.setShowOriginalBitmap(showOri);
        }
    }

    public void setSingleClickListener(GestureImageView.GestureTouchListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    /**
     * Briefly turns the event into a CANCEL so ViewPager resets its drag state, then restores the
     * action so the event goes on to the child unchanged.
     */
    private void cancelIntercept(MotionEvent ev) {
        final int action = ev.getAction();
        ev.setAction(MotionEvent.ACTION_CANCEL);
        super.onInterceptTouchEvent(ev);
        ev.setAction(action);
    }

    /**
     * Returns true when a MOVE would pan an image that still has content beyond the edge it moves
     * toward; it then also stops interception for the rest of the gesture.
     */
    private boolean isAtImageEdge(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) { // isScrolled
            View view = findViewWithTag(getCurrentItem());

            GestureImageView imageView = view.findViewById(R.id.iv_photo);
            if (imageView != null) {
                RectF rectF = imageView.getCurrentImageBounds();
                // Moving right with the image's left bound at -50 means hidden content remains on
                // the left, so the image pans instead of the page.
                if (ev.getX() - lastX > 0) {// from left to right
                    // The 0.0001 tolerance keeps an edge that sits exactly on the view border,
                    // with float rounding, from counting as off-edge.
                    if (rectF.left - 0 < -0.0001f) {
                        intercepting = false;
                        return true; // cancel scroll ,middle pic not at left edge now
                    }
                    // middle pic at left edge now , keep scroll ,intercept it!
                } else if (ev.getX() - lastX < 0) {// from right to left
                    if (rectF.right - imageView.getWidth() > 0.0001f) { // middle pic not at right edge
                        intercepting = false;
                        return true; // cancel scroll ,middle pic is not at the right edge now
                    }
                    // middle pic at right edge now , keep scroll ,intercept it!
                }
                // lastX advances only while the image sits at the edge, or when x did not change.
                lastX = ev.getX();
            }
        }
        return false;
    }

    /**
     * Treats a MOVE as a page swipe when it is past the slop and mostly horizontal.
     */
    private boolean isSwipeGesture(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(ev.getX() - startX) * Math.abs(ev.getX() - startX) + Math.abs(ev.getY() - startY) * Math.abs(ev.getY() - startY) < touchSlopSquared) { // less than touch slope
                return false;
            }
            // With dx = 20 and dy = 8, the squared distance is 464, which is past a slop of 64,
            // and 8 is not above 10, so it is a swipe. With dy = 12 it is treated as vertical.
            if (Math.abs(ev.getY() - startY) > Math.abs(ev.getX() - startX) / 2) {
                return false; // mostly vertical, not a page swipe
            }
            // After a swipe is accepted, the next move is measured from here.
            startX = ev.getX();
            startY = ev.getY();
            return true;
        }
        return false;
    }

    /**
     * 重置当前页的状态
     */
    public void resetCurrentPage() {
        // Restores the image matrix, detaches the matrix listener and, in compare mode, shows the
        // processed bitmap again. Nothing happens if no view carries the current position.
        View view = findViewWithTag(getCurrentItem());
        if (view != null) {
            RealtimeFilterImageView imageView = view.findViewById(R.id.iv_photo);
            imageView.resetImageMatrix();
            imageView.setMatrixChangeListener(null);
            if (oriData != null) {
                imageView.setShowOriginalBitmap(false);
            }
        }
    }

    public interface ImageShowListener {
        /**
         * 有新的图片展示出来
         *
         * @param path     当前展示图片的路径
         * @param quickSet 是否为 gif 图片
         */
        void onImagePathShown(String path, boolean quickSet);
    }

    /**
     * Ties per-page image state to the current page, finding pages through their position tags.
     */
    class PhotoPageChangeListener extends SimpleOnPageChangeListener {

        private void resetPage(int position) {
            // Neighbours such as -1 or count have no view with that tag, so they are skipped.
            View view = findViewWithTag(position);
            if (view != null) {
                RealtimeFilterImageView imageView = view.findViewById(R.id.iv_photo);

                imageView.resetImageMatrix();
                imageView.setMatrixChangeListener(null);
                if (oriData != null) {
                    imageView.setShowOriginalBitmap(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // Neighbours are reset only once scrolling settles, so a page being swiped away keeps
            // its zoom until it is off screen.
            if (state == SCROLL_STATE_IDLE) {
                int currentItem = getCurrentItem();
                resetPage(currentItem - 1);
                resetPage(currentItem + 1);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            super.onPageSelected(position);
            updateCurrentPage();
        }

        private void updateCurrentPage() {
            // Only the selected page gets the matrix listener, so matrix changes reported through
            // it come from that page.
            View view = findViewWithTag(getCurrentItem());
            if (view != null) {
                RealtimeFilterImageView imageView = view.findViewById(R.id.iv_photo);

                imageView.setMatrixChangeListener(matrixChangeListener);
                if (oriData != null) {
                    imageView.setShowOriginalBitmap(showOriginal);
                }
            }
        }
    }

    /**
     * Builds a page view for each position and keeps destroyed views in recycledViews; a new page
     * takes the oldest one before inflating another.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Full-size requests are capped at the screen's maximum size and skip the animation. The
         * thumbnail is a 120 dp preview shown while the full image loads.
         */
        private RequestOptions fullImageOptions;
        private RequestOptions thumbnailOptions;
        LinkedList<View> recycledViews = new LinkedList<>();

        public PhotoPagerAdapter(Activity lifecycle) {
            fullImageOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .fallback(R.drawable.ic_showpic_loading)
                    .placeholder(R.drawable.ic_showpic_loading)
                    .error(R.drawable.ic_showpic_loading)
                    .dontAnimate()
                    .override(PictureSettings.getScreenMaxSize());

            thumbnailOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .fallback(R.drawable.ic_showpic_loading)
                    .placeholder(R.drawable.ic_showpic_loading)
                    .error(R.drawable.ic_showpic_loading)
                    .override(DeviceUtils.dpToPxInt(120)); // 设置缩略图的分辨率
            // Sets the pager's activity field, which instantiateItem inflates and loads against.
            activity = lifecycle;
        }

        @Override
        public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
            if (object instanceof View) {
                final View view = (View) object;
                container.removeView(view);
                // The view is queued only after leaving the container, so it can be added again
                // later.
                recycledViews.add(view);
            }
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
            View rView;
            // Only freshly inflated views get matrixChangeListener here. A recycled view keeps
            // whatever listener it last had, which resetPage sets to null.
            if (recycledViews.isEmpty()) {
                rView = LayoutInflater.from(activity).inflate(R.layout.item_big_photo, container, false);
                RealtimeFilterImageView photo = rView.findViewById(R.id.iv_photo);
                photo.setMatrixChangeListener(matrixChangeListener);
            } else {
                rView = recycledViews.remove();
            }
            // The tag holds the position. findViewWithTag lookups use it, and the bitmap targets
            // use it to drop loads for a position the view no longer shows.
            rView.setTag(position);
            container.addView(rView);
            RealtimeFilterImageView photo = rView.findViewById(R.id.iv_photo);
            photo.setOnSingleClickListener(singleClickListener);
            // Without oriData, the page shows its loaded image directly.
            if (oriData == null) {
                photo.setShowOriginalBitmap(true);
                String imgPath = data.get(position).getImagePath();
                try {
                    // An empty path loads nothing and does not notify the listener.
                    if (!TextUtils.isEmpty(imgPath)) {
                        // A GIF is loaded at full options with no thumbnail, and the listener is
                        // told after the load starts, with quickSet true. Other images notify
                        // first and then load with a thumbnail.
                        if (imgPath.endsWith(".gif")) { // 对 gif 格式的图片特殊处理
                            ImageLoader.getInstance().loadActivityImageOptions(activity, photo, imgPath, fullImageOptions);

                            if (imageShowListener != null) {
                                imageShowListener.onImagePathShown(imgPath, true);
                            }
                        } else {
                            if (imageShowListener != null) {
                                imageShowListener.onImagePathShown(imgPath, false);
                            }
                            ImageLoader.getInstance().loadActivityImageWithThumbnail(
                                    activity,
                                    photo,
                                    data.get(position).getImagePath(),
                                    fullImageOptions,
                                    thumbnailOptions
                            );
                        }
                    }
                } catch (Exception e) {
                    Debug.logThrowable(e);
                }
            } else {
                // A recycled view may still hold another page's bitmaps, so both are cleared
                // before the two asynchronous loads start.
                photo.setProcessedBitmap(null, false);
                photo.setImageBitmap(null);
                photo.setShowOriginalBitmap(false);

                // The oriData path goes to the original-bitmap target and the data path to the
                // processed bitmap. Each target checks the view's tag before applying its result.
                ImageLoader.getInstance().loadActivityIntoTarget(activity, new ViewTagOriginalBitmapTarget(this, rView, position, photo), oriData.get(position).getImagePath(), fullImageOptions);
                ImageLoader.getInstance().loadActivityIntoTarget(activity, new ViewTagBitmapTarget(this, rView, position, photo), data.get(position).getImagePath(), fullImageOptions);
                if (imageShowListener != null) {
                    // In compare mode the listener receives the original path, with quickSet
                    // false.
                    imageShowListener.onImagePathShown(oriData.get(position).getImagePath(), false);
                }
            }
            return rView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE for every object makes notifyDataSetChanged destroy and
            // recreate all pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
            return view == object;
        }
    }

}

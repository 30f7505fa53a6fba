/*
 * Wraps Glide behind a lazily created singleton. Each load method takes a Fragment, Activity or
 * Context to pick the request scope, and builds one Glide request from a URL, resource id or File.
 * It applies the caller's options or fixed settings and sends the result into an ImageView or
 * Target. Methods that call asBitmap decode a still Bitmap, while the others use Glide's default
 * Drawable path, where GIFs can animate and stopAnimation can halt them. Two option sets are built
 * on first use and cached in fields, and the default set uses createRoundedDrawable for its
 * placeholder. Load and download methods wrap their Glide call in a catch that logs through
 * Debug.c; the load methods then return normally and the two download methods return null.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.GlideHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.io.File;

public class ImageLoader {
    /**
     * Created on the first getInstance call and kept for the process; it owns the two cached
     * option sets below.
     */
    private static ImageLoader instance;
    public static final String TAG = "ImageLoaderProxy";
    public static final String DRAWABLE_SCHEME = "drawable://";
    public static final String ASSET_SCHEME = "file:///android_asset/";
    /**
     * Null until getDefaultOptions first runs. It is never rebuilt after that, so the placeholder
     * variant chosen on that first call stays for the process.
     */
    private RequestOptions defaultOptions = null;
    /**
     * Built by getBannerOptions on its first call and reused afterwards.
     */
    private RequestOptions bannerOptions = null;

    private ImageLoader() {
    }

    /**
     * Center-crops the resource bitmap to the width:height ratio, scales the crop to the given
     * width, and wraps it with 15dp rounded corners. Any failure, including a resource that is not
     * a BitmapDrawable, is logged and yields null.
     */
    private RoundedBitmapDrawable createRoundedDrawable(int width, int height, @DrawableRes int resId) {
        try {
            Bitmap bitmap = ((BitmapDrawable) BaseApplication.getApplication().getResources()
                    .getDrawable(resId)).getBitmap();
            float srcZoom = bitmap.getWidth() * 1F / bitmap.getHeight();
            float dstZoom = width * 1F / height;
            int newWidth;
            int newHeight;
            // A source wider than the target keeps its full height and trims the sides; otherwise
            // it keeps its full width and trims top and bottom. Example: a 400x200 bitmap for
            // 100x100 gives srcZoom 2 > dstZoom 1, so newHeight 200 and newWidth 100 * 200 / 100 =
            // 200.
            if (srcZoom > dstZoom) {
                newHeight = bitmap.getHeight();
                newWidth = (int) (width * newHeight * 1F / height);
            } else {
                newWidth = bitmap.getWidth();
                newHeight = (int) (height * newWidth * 1F / width);
            }
            // These offsets center the crop window. In the example x = (400 - 200) / 2 = 100 and y
            // = 0.
            int x = (bitmap.getWidth() - newWidth) / 2;
            int y = (bitmap.getHeight() - newHeight) / 2;
            Bitmap croppedBitmap = BitmapUtils.cropBitmap(bitmap, x, y, newWidth, newHeight);
            // The single factor is target width over crop width, 100 / 200 = 0.5 in the example.
            // The crop already has the target ratio, so only one factor is passed.
            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(croppedBitmap, 1F * width / croppedBitmap.getWidth(), true);

            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(BaseApplication.getApplication().getResources(), scaledBitmap);
            roundedDrawable.setCornerRadius(DeviceUtils.dpToPx(15.0F));
            return roundedDrawable;
        } catch (Throwable t) {
            // The null result makes getDefaultOptions use the plain resource id as placeholder and
            // error image.
            Debug.c(t);
            return null;
        }
    }

    /**
     * Returns the shared loader instance.
     *
     * @return the image loader proxy
     */
    public static ImageLoader getInstance() {
        // Lazy creation; later calls return the same object and therefore the same cached options.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * asBitmap decodes a static Bitmap, so animated sources show a single frame. The Fragment
     * overload ties the request to that fragment's lifecycle.
     */
    public void loadFragmentImage(Fragment fragment, ImageView imageView, String image_url, RequestOptions options) {
        try {
            GlideHelper.with(fragment).asBitmap().load(image_url).apply(options).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    public RequestOptions getDefaultOptions() {

        // Built once. The two branches differ only in what is shown while loading and on error:
        // the rounded drawable when it could be made, or else the raw home_default resource.
        if (defaultOptions == null) {
            BaseApplication.getApplication();
            BaseApplication.getApplication();
            // A null result selects the branch that uses the resource id directly.
            RoundedBitmapDrawable roundedDrawable = createRoundedDrawable(0, 0, R.drawable.home_default);
            if (roundedDrawable == null) {
                // DATA keeps the fetched source bytes in the disk cache, not the transformed
                // result. fallback is shown when the model is null, and CenterCrop then 15dp
                // RoundedCorners shape every loaded image.
                defaultOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).fallback(R.drawable.home_banner_loading_bg)
                        .placeholder(R.drawable.home_default)
                        .error(R.drawable.home_default)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DeviceUtils.dpToPxInt(15.0F))).override(0, 0);
            } else {
                defaultOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).fallback(R.drawable.home_banner_loading_bg)
                        .placeholder(roundedDrawable)
                        .error(roundedDrawable)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DeviceUtils.dpToPxInt(15.0F))).override(0, 0);
            }
        }
        return defaultOptions;
    }

    /**
     * Same chain as loadFragmentImage, but scoped to the activity's lifecycle.
     */
    public void loadActivityImage(Activity activity, ImageView imageView, String imageUrl, RequestOptions options) {
        try {
            GlideHelper.with(activity).asBitmap().load(imageUrl).apply(options).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    /**
     * Builds exactly the same request as loadActivityImage.
     */
    public void loadActivityImageAlt(Activity activity, ImageView imageView, String imageUrl, RequestOptions options) {
        try {
            GlideHelper.with(activity).asBitmap().load(imageUrl).apply(options).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    /**
     * The request scope is whatever Glide derives from this Context, so an application Context
     * keeps the request alive beyond any single screen.
     */
    public void loadContextImage(Context context, ImageView imageView, String imageUrl, RequestOptions options) {
        try {
            GlideHelper.with(context).asBitmap().load(imageUrl).apply(options).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    /**
     * Delivers the decoded Bitmap to the caller's Target instead of a view, and the Target
     * receives the result or failure callbacks.
     */
    public void loadBitmapIntoTarget(Context context, String imageUrl, RequestOptions options, Target<Bitmap> requestListener) {
        try {
            GlideHelper.with(context).asBitmap().load(imageUrl).apply(options).into(requestListener);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    /**
     * Uses fixed settings instead of caller options: memory cache on, source data cached on disk,
     * and dontAnimate so the image is not animated.
     */
    public void loadImageWithDefaults(Context context, ImageView imageView, String imagepath) {
        try {
            GlideHelper.with(context).load(imagepath).skipMemoryCache(false).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    /**
     * Raw Target with no asBitmap, so it receives Glide's default Drawable result.
     */
    public void loadBitmapActivity(Activity act, String imageUrl, RequestOptions options, Target requestListener) {
        try {
            GlideHelper.with(act).load(imageUrl).apply(options).into(requestListener);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    public void loadBitmapContext(Context context, String imageUrl, RequestOptions options, Target requestListener) {
        try {
            GlideHelper.with(context).load(imageUrl).apply(options).into(requestListener);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    /**
     * Blocks until Glide has the source file in its disk cache and returns that File.
     * Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL. Any Exception, such as an
     * interruption or a failed load rethrown by get(), is logged and yields null.
     */
    public File downloadFileSync(String imageUrl, RequestOptions options) {
        try {
            return GlideHelper.with(BaseApplication.getApplication()).downloadOnly().load(imageUrl).apply(options).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            Debug.c(e);
            return null;
        }
    }

    /**
     * Default Drawable path, so a GIF can play here.
     */
    public void loadActivityImageOptions(Activity activity, ImageView imageView, String imageUrl, RequestOptions options) {
        try {
            GlideHelper.with(activity).load(imageUrl).apply(options).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    /**
     * The resource id is boxed so Glide treats it as a resource model. The home_banner_alpha_in
     * animation runs each time the image is set.
     */
    public void loadActivityResourceImage(Activity activity, ImageView imageView, @DrawableRes int resId, RequestOptions options) {
        try {
            GlideHelper.with(activity).load(Integer.valueOf(resId)).apply(options).transition(GenericTransitionOptions.with(R.anim.home_banner_alpha_in)).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    public void loadActivityAnimatedImage(Activity activity, ImageView imageView, String imageUrl, RequestOptions options) {
        try {
            GlideHelper.with(activity).load(imageUrl).apply(options).transition(GenericTransitionOptions.with(R.anim.home_banner_alpha_in)).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    public RequestOptions getBannerOptions() {
        if (bannerOptions == null) {
            // Has no transform or size override, unlike the default options, and shows
            // home_banner_loading_bg both while loading and on error.
            bannerOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.home_banner_loading_bg)
                    .error(R.drawable.home_banner_loading_bg);
        }
        return bannerOptions;
    }

    /**
     * The listener is called on success and failure before the view is updated, and returning true
     * from it stops Glide from setting the view.
     */
    public void loadActivityImageWithListener(Activity context, ImageView imageView, String imageurl, RequestOptions options, RequestListener requestListener) {
        try {
            GlideHelper.with(context).load(imageurl).apply(options).listener(requestListener).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    public void loadFragmentImageOptions(Fragment fragment, ImageView imageView, String imageUrl, RequestOptions options) {
        try {
            GlideHelper.with(fragment).load(imageUrl).apply(options).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    public void loadContextImageOptions(Context context, ImageView imageView, String imageUrl, RequestOptions options) {
        try {
            GlideHelper.with(context).load(imageUrl).apply(options).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    public void loadContextResourceImage(Context context, ImageView imageView, int resId, RequestOptions options) {
        try {
            GlideHelper.with(context).load(Integer.valueOf(resId)).apply(options).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }

    }

    /**
     * Passes no options, so Glide's defaults apply, including sizing to the view.
     */
    public void loadFragmentImageSimple(Fragment fragment, ImageView imageView, String imageUrl) {
        try {
            GlideHelper.with(fragment).load(imageUrl).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public void loadActivityImageSimple(Activity activity, ImageView imageView, String imageUrl) {
        try {
            GlideHelper.with(activity).load(imageUrl).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public void loadActivityImageWithCallback(Activity activity, ImageView imageView, String imageUrl, RequestListener<Drawable> callback) {
        try {
            GlideHelper.with(activity).load(imageUrl).listener(callback).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public void loadActivityResourceSimple(Activity context, ImageView imageView, int resource) {
        try {
            GlideHelper.with(context).load(Integer.valueOf(resource)).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public void loadContextResourceSimple(Context context, ImageView imageView, int resource) {
        try {
            GlideHelper.with(context).load(Integer.valueOf(resource)).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public void loadContextImageSimple(Context context, ImageView imageView, String imageUrl) {
        try {
            GlideHelper.with(context).load(imageUrl).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    /**
     * placeholder here is used only as the error image when the load fails, and no loading
     * placeholder is set.
     */
    public void loadContextImageWithError(Context context, ImageView imageView, String imageUrl, int placeholder) {
        try {
            GlideHelper.with(context).load(imageUrl).error(placeholder).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public void loadContextFileImage(Context context, ImageView imageView, File file) {
        try {
            GlideHelper.with(context).load(file).into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    /**
     * The thumbnail request loads the same URL with thumbnailOptions and is shown until the main
     * request finishes. Both requests use the activity's lifecycle.
     */
    public void loadActivityImageWithThumbnail(Activity activity, ImageView imageView
            , String imageUrl, RequestOptions options, RequestOptions thumbnailOptions) {
        try {
            GlideHelper.with(activity).asBitmap().load(imageUrl).apply(options)
                    .thumbnail(GlideHelper.with(activity).asBitmap().load(imageUrl).apply(thumbnailOptions))
                    .into(imageView);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public void loadActivityIntoTarget(Activity activity, SimpleTarget<Bitmap> target, String imageUrl, RequestOptions options) {
        try {
            GlideHelper.with(activity).asBitmap().load(imageUrl).apply(options).into(target);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    /**
     * 加载有圆角的图片
     */
    public void loadContextImageWithCallback(Context context, ImageView view, String imgPath, RequestListener<Drawable> callback) {
        // The size is fixed at 80dp on both sides and the corner radius is 10 raw pixels, while
        // loadContextRoundedImage converts its radius from dp.
        try {
            GlideHelper.with(context).load(imgPath).listener(callback).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(DeviceUtils.dpToPxInt(80.0F))
                    .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10)})
                    .into(view);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    /**
     * rounded is given in dp; for example 8 passes through dpToPxInt before RoundedCorners
     * receives it.
     */
    public void loadContextRoundedImage(Context context, ImageView view, String imgPath, int rounded, RequestListener<Drawable> callback) {
        try {
            GlideHelper.with(context).load(imgPath).listener(callback).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(DeviceUtils.dpToPxInt(80.0F))
                    .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DeviceUtils.dpToPxInt(rounded))})
                    .into(view);
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public File downloadFileContext(Context context, String imgPath) {
        try {
            // Uses the older downloadOnly(width, height) form. get() blocks until the cached File
            // is ready, and any failure returns null.
            return GlideHelper.with(context).load(imgPath).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Throwable t) {
            Debug.c(t);
        }
        return null;
    }

    /**
     * Starts a download into the disk cache without waiting, because the returned future is
     * discarded. The call returns at once, and later loads of the same URL can find it cached.
     */
    public void preloadImage(String url, RequestOptions options) {
        // Returns early when the application object is not set yet.
        if (BaseApplication.getApplication() == null) {
            return;
        }
        try {
            GlideHelper.with(BaseApplication.getApplication()).downloadOnly().load(url).apply(options)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * Clears Glide's in-memory caches for the application; requests in flight are not paused or
     * cancelled here.
     */
    public void pauseRequests() {
        if (BaseApplication.getApplication() == null)
            return;
        GlideHelper.get(BaseApplication.getApplication()).clearMemory();
    }

    public void stopAnimation(ImageView view) {
        // Accepts a null view or drawable. It stops the drawable and hides it only when it is a
        // GifDrawable.
        if (view != null && view.getDrawable() != null && view.getDrawable() instanceof GifDrawable) {
            // setVisible(false, false) hides the GIF without restarting it, so it stays stopped.
            GifDrawable animatedImageDrawable = (GifDrawable) view.getDrawable();
            animatedImageDrawable.stop();
            animatedImageDrawable.setVisible(false, false);
        }
    }
}

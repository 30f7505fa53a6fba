/*
 * Downloads avatar bitmaps off the main thread and draws them as circles with a white ring.
 * loadBitmapAsync queues a BitmapDownloadTask on a shared pool, and the decoded bitmap comes back
 * through a BitmapDeliveryHandler bound to the main looper, so the callback runs on the UI thread.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AvatarImageLoader {

    /**
     * Fixed at two threads that every load shares; further requests wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void loadBitmapAsync(URL avatarUrl, final ImageLoadCallback callback) {
        Handler mainHander = new BitmapDeliveryHandler(Looper.getMainLooper(), callback);
        executor.execute(new BitmapDownloadTask(avatarUrl, mainHander));
    }

    /**
     * The canvas side is the shorter bitmap side plus 20. A 100x80 bitmap gives a 100x100 canvas
     * with the bitmap drawn at offset (0, 10). A 20-wide white stroke centred on radius 50 then
     * draws a ring at the edge before the drawable clips to a circle.
     */
    public static Drawable createCircleDrawable(Context context, Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int waterMarkWidth = Math.min(bitmapWidth, bitmapHeight) + 20;
        int waterMarkHeight = Math.min(bitmapWidth, bitmapHeight) + 20;
        Bitmap resultBitmap = Bitmap.createBitmap(waterMarkWidth, waterMarkHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawBitmap(bitmap, (waterMarkWidth-bitmapWidth)/2, (waterMarkHeight-bitmapHeight)/2, null);
        Paint circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(20);
        circlePaint.setColor(Color.WHITE);

        canvas.drawCircle(canvas.getWidth()/2, canvas.getWidth()/2, waterMarkWidth/2, circlePaint);

        RoundedBitmapDrawable drawable =  RoundedBitmapDrawableFactory.create(context.getResources(), resultBitmap);
        drawable.setGravity(Gravity.CENTER);
        drawable.setCircular(true);
        return drawable;
    }
    public interface ImageLoadCallback{
        public void onBitmapLoaded(Bitmap bitmap, String picUrl);
    }
}

/*
 * Prepares one picked picture for sending as feedback. onCreate reads the source path and starts
 * ImageCompressTask. When either side of the picture exceeds 2500 px, the task first saves a
 * scaled full-quality JPEG copy and uses it as the source; it then writes a quality-70 JPEG,
 * loaded with a 1280 bound, to compressedPath and shows it. Send copies the original or the
 * compressed file to a new file under SEND_TEMP_DIR and returns that path, and back returns a
 * reselect flag for album pictures. onDestroy deletes the scaled copy.
 */
package com.renvozo.template.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.log.FileUtils;
import com.renvozo.template.widget.ToastUtil;
import com.renvozo.template.widget.dialog.CommonProgressDialogFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;

import app.util2.ClickThrottle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 反馈图片处理显示 Activity
 */

public class FeedbackPictureSendActivity extends BaseFragmentActivity
        implements View.OnClickListener {
    public final static String EXTRA_ORI_PATH = "ori_path";//原图路径
    public final static String EXTRA_SEND_PATH = "send_path";//发送图片路径
    public final static String EXTRA_NEED_TO_RESELECT_FROM_ALBUM = "need_to_reselect_from_album";//是否需要重新从图库中选择图片
    private static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String APP_DIR = externalStoragePath + "/.BEAUTYPLUS";//应用外部存储目录
    public static final String TEMP_DIR = APP_DIR + "/.temp";//临时文件目录
    public static final String FEEDBACK_DIR = TEMP_DIR + "/.feedback";//反馈result目录
    public static final String SEND_TEMP_DIR = FEEDBACK_DIR + "/.tmpsend";//待发送图片目录
    public static final String FEEDBACK_PICTURE_DIR = FEEDBACK_DIR + "/.picture";//反馈图片目录
    public static final String FEEDBACK_CACHE_DIR = FEEDBACK_DIR + "/.cache";//反馈缓存目录
    //用户选择的图片
    private ImageView selectedImageView;

    private Button leftButton, sendButton;//发送按钮
    private CheckBox originalCheckBox;//原图发送选择

    /**
     * A fixed path, so each compression run overwrites the previous compressed file instead of
     * making a new one.
     */
    private String compressedPath = APP_DIR + "/compressed.feedback";//压缩图路径
    /**
     * Starts as the intent's path. ImageCompressTask replaces it with the scaled copy's path when
     * the source was oversized, and sendPicture copies whatever it holds at that time.
     */
    private String originalPath = null;//原图路径
    private String photoFrom = null;//照片来源

    /**
     * Bound on either dimension: a 3000 by 2000 source exceeds it and gets a scaled copy, while a
     * 2500 by 2500 one does not.
     */
    private final int maxSize = 2500;//宽或者高的最大像素
    /**
     * Set only when originalPath points at a scaled copy this screen wrote, so onDestroy deletes
     * that copy and never the caller's own file.
     */
    private boolean originalSaved = false;


    //处理返回逻辑，如果是从图库选取，返回时，还需告知上一级重新从相册调取图片
    private void onBackPressedAction() {
        // Putting the constant first keeps a null photoFrom, from an intent without the extra, on
        // the finish branch.
        if ("photo_from_album".equals(photoFrom)) {//如果是从相册选取，返回时，重新开启相册
            returnReselectFromAlbum();
        } else
            finish();
    }

    private void returnReselectFromAlbum() {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_NEED_TO_RESELECT_FROM_ALBUM, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 拷贝原图或压缩图后返回发送路径
     */
    private void sendPicture() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_NEED_TO_RESELECT_FROM_ALBUM, false);
        File file = new File(SEND_TEMP_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Names each file by the current millisecond time so repeated sends get distinct files; a
        // leftover file with the same name is deleted first.
        final String outputImagePath = SEND_TEMP_DIR + "/" + System.currentTimeMillis() + ".feedback";
        File outputFile = new File(outputImagePath);
        if (outputFile.exists()) {
            FileUtils.deleteFile(outputFile);
        }
        try {
            // The checkbox picks the source: checked sends originalPath, which may be the scaled
            // 2500 px copy, and unchecked sends the compressed file.
            if (originalCheckBox.isChecked()) {//拷贝原图
                Debug.log("Test", "====>copy original picture ：" + originalPath);
                FileUtils.copyFile(new File(originalPath), new File(outputImagePath));
            } else {//拷贝压缩图
                Debug.log("Test", "====>copy compress picture ：" + compressedPath);
                FileUtils.copyFile(new File(compressedPath), new File(outputImagePath));
            }
        } catch (IOException e) {
            Debug.printException(e);
        }

        // The result carries the send path and the photo_from value that came in, so the caller
        // can tell where the picture came from.
        intent.putExtra(EXTRA_SEND_PATH, outputImagePath);
        intent.putExtra("photo_from", photoFrom);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Binds the back and send buttons to this activity's onClick, and checks the original-picture
     * box when Wi-Fi is connected; otherwise the box keeps its layout default.
     */
    private void initViews() {
        //返回按钮
        leftButton = (Button) findViewById(R.id.btn_left);
        leftButton.setOnClickListener(FeedbackPictureSendActivity.this);
        //发送按钮
        sendButton = (Button) findViewById(R.id.btn_send_pic);
        sendButton.setOnClickListener(FeedbackPictureSendActivity.this);
        originalCheckBox = (CheckBox) findViewById(R.id.cbtn_orig_pic);
        if (NetworkUtils.isWifiConnected(this)) {
            originalCheckBox.setChecked(true);
        }
    }

    /**
     * Decodes the file downsampled to about screen size and shows it. A missing file shows a toast
     * and closes the screen, while a decode that returns null closes it without a toast.
     */
    private void showPicture(final String filePath) {

        File picTmpFile = new File(filePath);
        if (picTmpFile.exists()) {//文件存在，进行布局页面展现
            selectedImageView = (ImageView) findViewById(R.id.img_pic_selected);

            //图片进行缩放显示
            Point point = getScreenSize(this);
            Bitmap orgiPicBitmap = decodeSampledBitmap(picTmpFile.getAbsolutePath(), point.x, point.y); // 分辨率缩放
            if (orgiPicBitmap == null) {
                finish();
                return;
            }
            selectedImageView.setImageBitmap(orgiPicBitmap);
        } else {//文件不存在
            ToastUtil.showCenterToast(getString(R.string.picture_read_fail));
            finish();
        }
    }

    /**
     * Reads only the image bounds, without decoding pixels, and is true when either side is over
     * maxSize. An unreadable file leaves outWidth and outHeight at -1, so it returns false.
     */
    private boolean isOversized(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        return options.outWidth > maxSize || options.outHeight > maxSize;
    }

    /**
     * Runs the two-step resize off the main thread. The constructor runs where the task is created
     * and shows a progress dialog, which onPostExecute dismisses. The task writes originalPath,
     * srcPath and originalSaved.
     */
    private class ImageCompressTask extends AsyncTask<String, Integer, Boolean> {
        CommonProgressDialogFragment progressDialog = null;
        String srcPath;

        ImageCompressTask(String srcPath) {
            super();
            this.srcPath = srcPath;
            progressDialog = CommonProgressDialogFragment.newInstanceWithText(getString(R.string.loadingpic));
            progressDialog.show(getSupportFragmentManager(), CommonProgressDialogFragment.class.getSimpleName());
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean resultComplete = false;

            if (isOversized(srcPath)) {
                // 大图采用缩放 ,输出到原图2500缓存
                // 输出原图
                Bitmap bitmap = BitmapUtils.loadBitmap(srcPath, maxSize, maxSize);
                if (!BitmapUtils.isValid(bitmap)) {
                    return resultComplete;
                }
                // A loaded bitmap that is still wider or taller than 2500 px is scaled again to
                // fit; an invalid result from either step ends the task with false.
                if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize) {
                    bitmap = BitmapUtils.scale(bitmap, maxSize, maxSize, true, true);
                    if (!BitmapUtils.isValid(bitmap)) {
                        return resultComplete;
                    }
                }
                try {
                    File dir = new File(FeedbackPictureSendActivity.FEEDBACK_DIR);
                    if (!dir.exists()) {dir.mkdirs();}
                    // A timestamped name gives each run its own copy. This path replaces the
                    // intent's path in originalPath, which sendPicture later copies and onDestroy
                    // deletes.
                    originalPath = FeedbackPictureSendActivity.FEEDBACK_DIR + "/ORG_2500X_" + System.currentTimeMillis() + ".feedback";
                    File dstFile = new File(originalPath);
                    if (!dstFile.exists()) {
                        if (!dstFile.createNewFile()) {
                            return resultComplete;
                        }
                    }

                    FileOutputStream out = new FileOutputStream(dstFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // From here on, the compressed file is made from the scaled copy instead of
                    // the oversized source.
                    srcPath = originalPath;
                    originalSaved = true;
                    BitmapUtils.release(bitmap);
                } catch (FileNotFoundException e1) {
                    Debug.printException(e1);
                    return resultComplete;
                } catch (IOException e) {
                    Debug.printException(e);
                    return resultComplete;
                }
            }

            Log.d("FeedbackPicture", "压缩图最长1280 begin---------");
            Bitmap bmp = BitmapUtils.loadBitmap(srcPath, 1280, 1280);
            // An invalid bitmap here skips writing and returns false, which leads to a toast and
            // closes the screen.
            if (BitmapUtils.isValid(bmp)) {
                try {
                    File dir = new File(FeedbackPictureSendActivity.APP_DIR);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File dstFile = new File(compressedPath);
                    if (!dstFile.exists()) {
                        if (!dstFile.createNewFile()) {
                            return resultComplete;
                        }
                    }

                    FileOutputStream out = new FileOutputStream(dstFile);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);//质量进行压缩70%
                    out.flush();
                    out.close();
                    BitmapUtils.release(bmp);
                    resultComplete = true;
                } catch (FileNotFoundException e) {
                    Debug.printThrowable(e);
                    return resultComplete;
                } catch (IOException e) {
                    Debug.printThrowable(e);
                    return resultComplete;
                }
            }

            return resultComplete;
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);
            // An error from dismissing is only logged, so the result below is still handled.
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                Debug.printThrowable(e);
            }

            if (bResult) {
                //显示压缩图
                showPicture(compressedPath);
            } else {
                ToastUtil.showCenterToast(getString(R.string.picture_read_fail));
                finish();
            }
        }
    }

    /**
     * Returns the display's current pixel width and height taken from the resources' metrics.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int sceenWidth = dm.widthPixels;
        int sceenHeight = dm.heightPixels;
        return new Point(sceenWidth, sceenHeight);
    }

    /**
     * Decodes at an integer inSampleSize taken from the longer side when that side is over its
     * bound, then rotates by the EXIF orientation tag. For example, a 4000 by 3000 file with
     * bounds 1080 by 1920 takes the width branch: 4000 / 1080 truncates to 3.
     */
    public static Bitmap decodeSampledBitmap(String pathName, float minWidth, float minHeight) {
        //根据路径读入图片时压缩尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Calculate inSampleSize
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        BitmapFactory.decodeFile(pathName, options);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;//计算完inSampleSize值，记得关闭，走下面的代码
        int sample = 1;
        // A square image takes the width branch, and a side at or under its bound leaves sample at
        // 1.
        if (options.outWidth >= options.outHeight && options.outWidth > minWidth) {
            sample = (int) (options.outWidth / minWidth);
        } else if (options.outWidth < options.outHeight && options.outHeight > minHeight) {
            sample = (int) (options.outHeight / minHeight);
        }

        options.inSampleSize = sample > 0 ? sample : 1;
        //进行缩放读取
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        try {
            // Reads EXIF from the same path. Only the three rotate values turn the image, so
            // mirrored and undefined orientations leave it as decoded.
            ExifInterface exif = new ExifInterface(pathName);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;

            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                // Builds a new, filtered, rotated bitmap; for 90 or 270 degrees the width and
                // height swap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            Debug.printThrowable(e);
        }

        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickThrottle reports as fast is ignored entirely, so quick repeat taps do
        // not send or go back twice.
        if (ClickThrottle.isFastClick(300)) return;//点击节流
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressedAction();
                break;
            case R.id.btn_send_pic:
                sendPicture();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_picture_send_activity);
        //获取需要展示图片路径
        originalPath = getIntent().getStringExtra(EXTRA_ORI_PATH);
        photoFrom = getIntent().getStringExtra("photo_from");
        // The views are set up before the compression task starts, so the checkbox state is in
        // place before any send.
        initViews();
        //进入时进行获取图片，判断图片是大or小
        new ImageCompressTask(originalPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        // Only a copy this screen wrote is deleted; when no resize happened, originalPath is the
        // caller's file and is left in place.
        if (originalSaved) {//重新处理后的原图，需要删除
            FileUtils.deletePath(originalPath);
            originalSaved = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key takes the same path as the on-screen back button, and returning true
            // stops the default finish.
            case KeyEvent.KEYCODE_BACK:
                onBackPressedAction();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

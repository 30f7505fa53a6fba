/*
 * Lets the user crop an image and returns the result as a JPEG file. onCreate reads the source
 * path, an optional result key and optional clip-box settings from the Intent, then starts a
 * background task that loads the image through BitmapUtils with MAX_CROP_SIZE as both limits and
 * hands it to the crop view. Confirming starts a second task that redraws the view's crop
 * rectangle into a new bitmap and saves it to the fixed crop path. Both tasks share sourceBitmap
 * and the loading dialog; if no valid bitmap was loaded, cropping returns false and the activity
 * finishes with RESULT_CANCELED. If the load fails, an error dialog is shown, and dismissing it
 * closes the screen.
 */
package com.renvozo.library.account.photocrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.photocrop.a.CropPaths;
import com.renvozo.library.account.photocrop.widget.AccountSdkPhotoCropView;
import com.renvozo.library.account.photocrop.widget.ErrorDialog;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.widget.LoadingDialog;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.log.FileUtils;

import java.io.File;

public class AccountSdkPhotoCropActivity extends BaseAccountSdkActivity implements View.OnClickListener {

	public static final String ORI_PATH_KEY = "ACCOUNT_PATH_ORI";
	/**
	 * The value under this extra is used as the key of the result extra that carries outPath; it
	 * is not a file location.
	 */
	public static final String TAG_PATH_KEY = "ACCOUNT_PATH_TAG";
	/**
	 * Pixel limit used both for loading the source and for the width of the cropped output.
	 */
	public static final int MAX_CROP_SIZE = 720;

	private String outPath = "";
	private String oriPath = "";
	/**
	 * Null when the screen was launched without a result key; the result then carries no data.
	 */
	private String tagPath;
	private AccountSdkPhotoCropView cropView;
	private ErrorDialog errorDialog;
	private LoadingDialog loadingDialog;
	private CompressTask compressTask;
	private CropTask cropTask;
	/**
	 * Written on the load task's background thread, then read by both tasks' later steps.
	 */
	private Bitmap sourceBitmap;
	private String compressedPath = "";

	private AccountSdkCropExtra cropExtra;

	private void initViews() {
		findViewById(R.id.account_crop_cancel).setOnClickListener(this);
		findViewById(R.id.account_crop_sure).setOnClickListener(this);
		cropView = findViewById(R.id.pcv_crop_photo);
		// Without extras the crop view keeps its own clip-box defaults.
		if(cropExtra != null) {
			cropView.setClipBoxPadding(cropExtra.clipBoxPadding);
			cropView.setClipBoxRadius(cropExtra.clipBoxRadius);
			cropView.setClipBoxRatio(cropExtra.clipBoxRatio);
			cropView.setClipBoxWidth(cropExtra.clipBoxWidth);
		}

		loadingDialog = new LoadingDialog.Builder(this)
				.setCanceledOnTouchOutside(false)
				.setCancelable(true)
				.create();
	}

	@Override
	public void onClick(View view) {
		if (isRapidClick()) {
			return;
		}
		if (view.getId() == R.id.account_crop_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (view.getId() == R.id.account_crop_sure) {
			if (cropView != null) {
				// Crop rectangle, scale and matrix are captured on the UI thread at click time and
				// handed to the background task.
				cropTask = new CropTask(cropView.getCropRect(), cropView.getBitmapScale(), cropView.getBitmapMatrix());
				cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountsdk_photo_crop_activity);
		// The key is the class simple name, which is the key startWithExtra uses.
		cropExtra = getIntent().getParcelableExtra(AccountSdkCropExtra.class.getSimpleName());

		// Must run before the load task starts, because its onPreExecute shows the loadingDialog
		// created here.
		initViews();
		outPath = CropPaths.getCropPath();
		oriPath = getIntent().getStringExtra(ORI_PATH_KEY);
		tagPath = getIntent().getStringExtra(TAG_PATH_KEY);
		compressedPath = CropPaths.getCompressedPath();
		AccountSdkLog.logDebug("mOriPicPath:" + oriPath);
		compressTask = new CompressTask();
		compressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, oriPath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once a task is cancelled, AsyncTask skips onPostExecute, so it will not touch dialogs or
		// call finish after destruction.
		if (compressTask != null) {
			compressTask.cancel(true);
			compressTask = null;
		}
		if (cropTask != null) {
			cropTask.cancel(true);
			cropTask = null;
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		try {
			if (errorDialog != null) {
				errorDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class CompressTask extends AsyncTask<String, Integer, Boolean> {
		String srcPath;

		@Override
		protected Boolean doInBackground(String... params) {

			if (params != null && params.length > 0) {
				srcPath = params[0];

				// Leaves an empty file at the compressed path before loading.
				if (new File(compressedPath).exists()) {
					FileUtils.deleteFile(compressedPath);
				}
				FileUtils.createFile(compressedPath);
				try {
					// A load exception is only printed; isValid below then decides the outcome.
					sourceBitmap = BitmapUtils.loadBitmap(srcPath, AccountSdkPhotoCropActivity.MAX_CROP_SIZE, AccountSdkPhotoCropActivity.MAX_CROP_SIZE);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return BitmapUtils.isValid(sourceBitmap);
			}
			// Reached only when no source path argument was passed.
			AccountSdkLog.logDebug("CompressOriTask params = " + params);
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean loaded) {
			super.onPostExecute(loaded);
			if (loaded) {

				cropView.setBitmap(sourceBitmap);
				loadingDialog.dismiss();
			} else {
				loadingDialog.dismiss();
				errorDialog = new ErrorDialog.Builder(AccountSdkPhotoCropActivity.this).create();
				// Closing the error dialog finishes the activity through CropDismissListener.
				errorDialog.setOnDismissListener(new CropDismissListener(AccountSdkPhotoCropActivity.this));
				errorDialog.show();
			}
		}
	}

	private class CropTask extends AsyncTask<String, Integer, Boolean> {
		private RectF cropRect;
		private Matrix matrix;
		private float scale = 1.0f;

		public CropTask(RectF cropRect, float scale, Matrix matrix) {
			this.cropRect = cropRect;
			this.matrix = matrix;
			this.scale = scale;
		}

		@Override
		protected Boolean doInBackground(String... params) {

			if (cropRect != null && matrix != null) {
				if (BitmapUtils.isValid(sourceBitmap)) {

					// Output size starts as the crop rectangle's size truncated to whole pixels.
					int cropBitmapWidth = (int) cropRect.width();
					int cropBitmapHeight = (int) (cropRect.height());

					// Caps width and keeps aspect ratio: a 1080x810 crop gives 720/1080*810+0.5 =
					// 540.5, so 540 high and 720 wide.
					if (cropBitmapWidth > MAX_CROP_SIZE) {
						cropBitmapHeight = (int) ((float) MAX_CROP_SIZE / cropRect.width() * cropRect.height() + 0.5f);
						cropBitmapWidth = MAX_CROP_SIZE;
					}

					Bitmap croppedBitmap = Bitmap.createBitmap(cropBitmapWidth, cropBitmapHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(croppedBitmap);
					Matrix drawMatrix = new Matrix();
					drawMatrix.reset();
					drawMatrix.postScale(scale, scale);
					RectF bitmapRect = new RectF();
					// Mapping an empty rectangle yields where the matrix puts the bitmap's
					// top-left corner.
					matrix.mapRect(bitmapRect);

					// After scaling, the bitmap is shifted so the crop rectangle's top-left corner
					// lands at the canvas origin.
					drawMatrix.postTranslate(bitmapRect.left - cropRect.left, (bitmapRect.top - cropRect.top));

					// Uses the same factor as the size cap, applied after the shift so the whole
					// crop region shrinks; 1080 wide gives 0.667.
					if (cropRect.width() > MAX_CROP_SIZE) {
						float scale = (float) MAX_CROP_SIZE / cropRect.width();
						drawMatrix.postScale(scale, scale);
					}

					canvas.drawBitmap(sourceBitmap, drawMatrix, null);

					return saveCroppedBitmap(croppedBitmap);
				}
			}
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();

			if (result) {

				// Without a result key the file is still written to outPath, but the result Intent
				// carries no path.
				if (TextUtils.isEmpty(outPath) || TextUtils.isEmpty(tagPath)) {
					setResult(RESULT_OK);
				} else {
					Intent data = new Intent();
					data.putExtra(tagPath, outPath);
					setResult(RESULT_OK, data);
				}

				finish();

			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	private boolean saveCroppedBitmap(Bitmap bitmap) {

		// Falls back to the fixed crop path if outPath is empty.
		if (TextUtils.isEmpty(outPath)) {
			outPath = CropPaths.getCropPath();
		}
		// Removes any earlier crop before the new JPEG is written.
		FileUtils.deleteFile(outPath);

		return BitmapUtils.saveBitmap(bitmap, outPath, Bitmap.CompressFormat.JPEG);
	}

	/**
	 * outPath is stored as the result key, not as the save location; the file always goes to the
	 * crop path.
	 */
	public static void start(Activity activity, String sourcePath, String outPath, int requestCode) {
		Intent intent = new Intent(activity, AccountSdkPhotoCropActivity.class);
		intent.putExtra(ORI_PATH_KEY, sourcePath);
		if (!TextUtils.isEmpty(outPath)) {
			intent.putExtra(TAG_PATH_KEY, outPath);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * No result key is set, so a successful crop returns RESULT_OK with no data.
	 */
	public static void startSimple(Activity activity, String sourcePath, int requestCode) {
		Intent intent = new Intent(activity, AccountSdkPhotoCropActivity.class);
		intent.putExtra(ORI_PATH_KEY, sourcePath);

		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 修改裁剪页面的裁剪框的数值
	 */
	public static void startWithExtra(Activity activity, String sourcePath, AccountSdkCropExtra extra, int requestCode) {
		// No result key is set here either; the extra is stored under the class simple name that
		// onCreate reads.
		Intent intent = new Intent(activity, AccountSdkPhotoCropActivity.class);
		intent.putExtra(ORI_PATH_KEY, sourcePath);
		intent.putExtra(AccountSdkCropExtra.class.getSimpleName(), extra);

		activity.startActivityForResult(intent, requestCode);
	}

}

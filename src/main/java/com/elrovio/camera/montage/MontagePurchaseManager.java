/*
 * Decides whether the montage unlock purchase applies and shows the purchase dialog for it. The
 * static shouldShowPurchase combines subscription, unlock and purchase checks with the material
 * count of a fixed group. Each instance keeps one dialog, reusing one already registered under the
 * tag, and forwards activity results to it.
 */
package com.elrovio.camera.montage;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.widget.dialog.PurchaseDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;
import app.imagecache.ArMaterialManager;

import java.util.List;

public class MontagePurchaseManager
{
	public static final String PRODUCT_ID = "com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_animeme";

	private PurchaseDialog purchaseDialog;

	public interface PurchaseCallback
	{
		void onResult(boolean purchased);
	}

	public static boolean shouldShowPurchase()
	{
		// True only when there is no active subscription, no unlock or purchase of PRODUCT_ID, and
		// more than one material in the group.
		return isUnlockRequired() && hasEnoughMaterials();
	}

	private static boolean hasEnoughMaterials()
	{
		ArMaterialManager manager = ArMaterialManager.getInstance(BaseApplication.getApplication());
		List<ArMaterial> list = manager.getMaterialsOfGroup(6);
		// A null list or one with a single material gives false.
		return list != null && list.size() > 1;
	}

	private static boolean isUnlockRequired()
	{
		return !SubscribePrefs.isNotExpired() &&
		       !CameraPreferences.isUnlocked(PRODUCT_ID) &&
					!CameraPreferences.isPurchased(PRODUCT_ID);
	}

	public void showPurchaseDialog(FragmentActivity fragmentActivity, final PurchaseCallback callback)
	{
		// No dialog is shown for a null or finishing activity, and the callback is never called.
		if (fragmentActivity == null || fragmentActivity.isFinishing())
		{
			return;
		}

		if (purchaseDialog == null)
		{
			FragmentManager fm = fragmentActivity.getSupportFragmentManager();
			final String TAG = "MONTAGE-PURCHASE";
			// A dialog the fragment manager already holds under this tag is reused instead of a
			// new one being built.
			purchaseDialog = (PurchaseDialog) fm.findFragmentByTag(TAG);
			if (purchaseDialog == null)
			{
				purchaseDialog = new PurchaseDialog.Builder()
						.setProductId(PRODUCT_ID)
						.setTheme(androidx.appcompat.R.style.Platform_V21_AppCompat_Light)
						.setCancelable(false)
						.setImageRes(R.drawable.ic_montage_model)
						.setOnResultListener(purchased -> callback.onResult(purchased))
						.build();
			}
		}

		// This check prevents adding the same dialog twice.
		if (!purchaseDialog.isAdded() && !purchaseDialog.isVisible())
		{
			purchaseDialog.show(fragmentActivity.getSupportFragmentManager(), "MONTAGE-PURCHASE");
		}
	}

	/**
	 * Results reach the dialog only after showPurchaseDialog has created or found it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (purchaseDialog != null)
		{
			purchaseDialog.handleActivityResult(requestCode, resultCode, data);
		}
	}
}

/*
 * Drives ArMaterialPurchaseDialog through RestoreCallback with restores that do not bring back the
 * material's goods, and checks that the purchase callback never fires and the dialog stays shown.
 * openDialog builds a paid FilterGroup whose paid info is its goods id, then shows the dialog on a
 * Robolectric activity. Each Boolean the dialog reports is recorded in the caller's list. After
 * each restore call the main looper is idled, so UI work posted by the callback runs before the
 * asserts.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.os.Looper;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.template.bean.FilterGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A restore that brings back nothing for the AR material leaves it locked and the purchase dialog open. */
@RunWith(RobolectricTestRunner.class)
public class ArMaterialRestoreTest {

    private ArMaterialPurchaseDialog openDialog(List<Boolean> results) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterGroup material = new FilterGroup();
        material.setNumber(8123);
        material.setPaidInfo("ar.pack.8123");
        material.setIsPaid(1);
        ArMaterialPurchaseDialog dialog = new ArMaterialPurchaseDialog(activity, material, Collections.emptyList(), null);
        // results::add collects every result the dialog reports, so an empty list afterwards means
        // no result was delivered at all, neither success nor failure.
        dialog.setPurchaseCallback(results::add);
        dialog.show();
        return dialog;
    }

    @Test
    public void restoreWithoutTheMaterialsGoodsUnlocksNothing() {
        List<Boolean> results = new ArrayList<>();
        ArMaterialPurchaseDialog dialog = openDialog(results);

        // The restored list holds only a goods id other than "ar.pack.8123", so nothing matches
        // the material.
        new RestoreCallback(dialog).onRestored(Collections.singletonList("other.goods"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void failedRestoreTellsTheUserAndKeepsTheDialogOpen() {
        List<Boolean> results = new ArrayList<>();
        ArMaterialPurchaseDialog dialog = openDialog(results);

        new RestoreCallback(dialog).onFailure();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
        assertTrue(dialog.isShowing());
        // The toast text is compared with the resource string read through the dialog's own
        // context.
        assertEquals(dialog.getContext().getString(R.string.restore_purchases_null_tip), ShadowToast.getTextOfLatestToast());
    }
}

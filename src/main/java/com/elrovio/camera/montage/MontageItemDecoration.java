/*
 * Gives each item in a horizontal list a left gap, and gives the last item a right gap as well, so
 * both ends are padded. The gap is worked out from the screen's short side each time offsets are
 * asked for.
 */
package com.elrovio.camera.montage;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

class MontageItemDecoration extends RecyclerView.ItemDecoration {

    final MontageMaterialFragment fragment;

    MontageItemDecoration(MontageMaterialFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Worked example: a 1080px short side with 35dp at 105px gives (1080 - 577.5) / 6 = 83.75,
     * which is cast down to 83px.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // spacing so that 5.5 items of 35dp fit across the screen
        float horizontal = (DeviceUtils.getScreenShortSide() - DeviceUtils.dpToPxInt(35.0F) * 5.5f) / 6;
        // With no adapter the item count is unknown, so only the left gap is applied.
        if (parent.getAdapter() == null) {
            outRect.set((int)horizontal, 0, 0, 0);
            return;
        }
        // Only the item at position itemCount - 1 gets the right gap too.
        if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
            outRect.set((int)horizontal, 0, 0, 0);
        } else {
            outRect.set((int)horizontal, 0, (int)horizontal, 0);
        }
    }
}

/*
 * Shared string keys for extras carrying the photo amount, the photo inset style and the applied
 * material id.
 */
package com.drarerix.came.puzzle.patchedworld;

public class PatchExtras {
    public static final String KEY_PHOTO_AMOUNT = "extra_key_photo_amount";
    public static final String KEY_PHOTO_INSET_STYLE = "extra_key_photo_inset_style";
    public static final String KEY_APPLIED_MATERIAL_ID = "extra_applied_material_id";
}

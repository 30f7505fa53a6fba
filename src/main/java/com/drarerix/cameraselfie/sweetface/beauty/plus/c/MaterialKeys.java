/*
 * Holds sentinel ids and indexes for materials, plus string keys for material item and group
 * numbers.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.c;

/**
 * 素材相关常量
 */

public interface MaterialKeys {

    int TYPE_NONE = 0;

    /**
     * The long ids -1 to -5 are all distinct, so each compares unequal to every other.
     */
    long ID_INVALID_MINUS_TWO = -2;

    long ID_INVALID = -1;

    int INDEX_INVALID = -1;

    int INDEX_FIRST = 1;

    long ID_INVALID_MINUS_THREE = -3;

    long ID_INVALID_MINUS_FOUR = -4;

    long ID_INVALID_MINUS_FIVE = -5;

    String KEY_ITEM_NUMBER = "KEY_ITEM_NUMBER";

    String KEY_GROUP_NUMBER = "KEY_GROUP_NUMBER";

    String KEY_GROUP_HOT = "KEY_GROUP_HOT";

    String AR_MATERIAL_GROUP_NUM = "ar_material_group_num";

    String AR_MATERIAL_GROUP_SELECT_NUM = "ar_material_group_select_num";
}

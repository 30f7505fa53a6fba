package com.drarerix.came.beautymain.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The store ids of the editor's beauty packs that are sold one by one. The editor's own paid
 * features have their fixed ids in IabManager; no further pack is on sale, so the list is empty.
 */
public class BeautySkuRepository {

    private static final BeautySkuRepository INSTANCE = new BeautySkuRepository();

    private final List<String> skus = new ArrayList<>();

    public static BeautySkuRepository getInstance() {
        return INSTANCE;
    }

    public List<String> getSkus() {
        return new ArrayList<>(skus);
    }
}

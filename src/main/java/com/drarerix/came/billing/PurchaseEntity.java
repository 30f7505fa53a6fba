/*
 * Holds one store purchase as a Room row. Room rebuilds stored rows through the six-argument
 * constructor, and a new purchase is built from the store's JSON receipt through the
 * three-argument one, which pulls the sku and token out of that receipt. The purchase time is not
 * a column; it is read back out of the receipt on each call.
 */
package com.drarerix.came.billing;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store purchase kept in the PURCHASE table: the purchase's original JSON (receipt), its
 * signature, its product and its type ("subs" or "inapp").
 */
@Entity(tableName = "PURCHASE")
public class PurchaseEntity {

    /**
     * A boxed Long, so a new purchase can leave it null and Room assigns the next row id on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_ID")
    private Long id;

    @ColumnInfo(name = "ACCESS_TOKEN")
    private String accessToken;

    @ColumnInfo(name = "SKU")
    private String sku;

    @ColumnInfo(name = "RECEIPT")
    private String receipt;

    @ColumnInfo(name = "SIGNATURE")
    private String signature;

    @ColumnInfo(name = "ITEM_TYPE")
    private String itemType;

    public PurchaseEntity(Long id, String accessToken, String sku, String receipt, String signature, String itemType) {
        this.id = id;
        this.accessToken = accessToken;
        this.sku = sku;
        this.receipt = receipt;
        this.signature = signature;
        this.itemType = itemType;
    }

    /**
     * Reads the product and token out of the purchase's original JSON.
     */
    @Ignore
    public PurchaseEntity(String itemType, String receipt, String signature) throws JSONException {
        JSONObject json = new JSONObject(receipt);
        this.itemType = itemType;
        this.receipt = receipt;
        this.signature = signature;
        this.sku = json.optString("productId");
        // Takes purchaseToken and falls back to token when that key is missing. optString gives an
        // empty string if neither is there, so the token is never null here. Example:
        // {"productId":"p1","token":"t9"} gives sku p1 and token t9.
        this.accessToken = json.optString("purchaseToken", json.optString("token"));
    }

    private JSONObject json() {
        try {
            // A null receipt parses as an empty object and a malformed one is caught, so
            // getPurchaseTime returns 0 instead of throwing.
            return new JSONObject(receipt == null ? "{}" : receipt);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public Long getId() {
        return id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSku() {
        return sku;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSignature() {
        return signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getType() {
        return itemType;
    }

    public String getProductId() {
        return sku;
    }

    public String getPurchaseToken() {
        return accessToken;
    }

    public long getPurchaseTime() {
        return json().optLong("purchaseTime");
    }
}

package com.renvozo.libmtsns.framwork.sharing;

/**
 * A share request identified by its type code alone.
 */
public class ShareType extends BasePlatform.RequestParams {

    private final int type;

    public ShareType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}

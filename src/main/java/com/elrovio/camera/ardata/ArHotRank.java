/*
 * Gson model for a hot ranking of AR items plus a default-use value; each item pairs an id string
 * with a rank.
 */
package com.elrovio.camera.ardata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArHotRank {
    @SerializedName("ar_hot_rank")
    private List<ArHotRankItem> hotRank;

    @SerializedName("ar_hot_default_use")
    private String hotDefaultUse;

    public List<ArHotRankItem> getHotRank() {
        return hotRank;
    }

    public String getHotDefaultUse() {
        return hotDefaultUse;
    }

    public static final class ArHotRankItem {
        @SerializedName("id")
        private String id;

        @SerializedName("rank")
        int rank;

        /**
         * Converts the id string to an int through MathUtils.parseInt, passing 0 as the second
         * argument.
         */
        public int getIdValue() {
            return com.drarerix.came.util.common.MathUtils.parseInt(id, 0);
        }

        public int getRank() {
            return rank;
        }
    }
}

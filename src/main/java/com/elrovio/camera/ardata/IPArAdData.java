/*
 * Serializable bean for an ad configuration: a switch, a slot id and slot types, a mode, and a
 * list of platforms. Each platform carries ad ids, a show count, a test id and a type. toString
 * renders the whole object as JSON using the Gson instance from GsonHelper.
 */
package com.elrovio.camera.ardata;

import com.renvozo.webview.utils.GsonHelper;

import java.io.Serializable;
import java.util.List;

public final class IPArAdData implements Serializable {

    private boolean ad_switch;
    private List<Platform> platforms;
    private String ad_slot_id;
    private List<String> ad_slot_types;
    private int mode;

    public String getAdSlotId() {
        return ad_slot_id;
    }

    public boolean getAdSwitch() {
        return ad_switch;
    }

    public int getMode() {
        return mode;
    }

    public List<Platform> getPlatforms() {
        return platforms;
    }

    public void setAdSlotId(String adSlotId) {
        this.ad_slot_id = adSlotId;
    }

    public void setAdSlotTypes(List<String> adSlotTypes) {
        this.ad_slot_types = adSlotTypes;
    }

    /**
     * Setter for ad_switch; the matching getter is getAdSwitch.
     */
    public void setAdswitch(boolean adswitch) {
        this.ad_switch = adswitch;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlatforms(List<Platform> platforms) {
        this.platforms = platforms;
    }

    @Override
    public String toString() {
        return GsonHelper.getGson().toJson(this);
    }


    /**
     * Non-static inner class, so each instance holds a reference to its enclosing IPArAdData.
     */
    public final class AdId implements Serializable {
        private String ad_id;

        public String getAdId() {
            return ad_id;
        }

        public void setAdId(String adId) {
            this.ad_id = adId;
        }
    }


    /**
     * Also a non-static inner class that is Serializable; its fields have setters only.
     */
    public final class Platform implements Serializable {
        private List<AdId> ad_ids;
        private String platform;
        private int show_times;
        private String test_id;
        private String type;

        public void setAdIds(List<AdId> adIds) {
            this.ad_ids = adIds;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        /**
         * Sets show_times.
         */
        public void setShowimes(int show_times) {
            this.show_times = show_times;
        }

        public void setTestId(String testId) {
            this.test_id = testId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

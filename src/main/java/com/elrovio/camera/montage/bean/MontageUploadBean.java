/*
 * Describes montage upload data for Gson as a parameter block plus a list of media entries, each
 * entry holding data and a profile. @SerializedName ties a camelCase field to its snake_case JSON
 * key. Fields without the annotation, such as parameter, version and time, use their Java names as
 * keys.
 */
package com.elrovio.camera.montage.bean;

import com.google.gson.annotations.SerializedName;
import com.renvozo.template.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MontageUploadBean extends BaseBean {

    /**
     * Maps to the JSON key parameter; Gson leaves it null when that key is absent.
     */
    private ParameterBean parameter;
    /**
     * The JSON key stays media_info_list even if the Java field is renamed; only changing this
     * string changes the key.
     */
    @SerializedName("media_info_list")
    private List<MediaInfoListBean> mediaInfoList;

    public ParameterBean getParameter() {
        return parameter;
    }

    public void setParameter(ParameterBean parameter) {
        this.parameter = parameter;
    }

    public List<MediaInfoListBean> getMediaInfoList() {
        return mediaInfoList;
    }

    public void setMediaInfoList(List<MediaInfoListBean> mediaInfoList) {
        this.mediaInfoList = mediaInfoList;
    }

    public static class ParameterBean implements Serializable{

        private String version;
        @SerializedName("rsp_media_type")
        private String rspMediaType;
        /**
         * Held as a double, so a JSON value such as 1.5 keeps its fraction, and an absent key
         * leaves 0.0.
         */
        private double time;
        @SerializedName("zip_file")
        private String zipFile;
        @SerializedName("zip_file_style2")
        private String zipFileStyle2;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getRspMediaType() {
            return rspMediaType;
        }

        public void setRspMediaType(String rspMediaType) {
            this.rspMediaType = rspMediaType;
        }

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public String getZipFile() {
            return zipFile;
        }

        public void setZipFile(String zipFile) {
            this.zipFile = zipFile;
        }

        public String getZipFileStyle2() {
            return zipFileStyle2;
        }

        public void setZipFileStyle2(String zipFileStyle2) {
            this.zipFileStyle2 = zipFileStyle2;
        }
    }

    public static class MediaInfoListBean implements Serializable {
        @SerializedName("media_data")
        private String mediaData;
        @SerializedName("media_profiles")
        private MediaProfilesBean mediaProfiles;

        public String getMediaData() {
            return mediaData;
        }

        public void setMediaData(String mediaData) {
            this.mediaData = mediaData;
        }

        public MediaProfilesBean getMediaProfiles() {
            return mediaProfiles;
        }

        public void setMediaProfiles(MediaProfilesBean mediaProfiles) {
            this.mediaProfiles = mediaProfiles;
        }

        /**
         * An inner, non-static class, so each instance is tied to an enclosing MediaInfoListBean
         * and must be created through one, as in info.new MediaProfilesBean(). When written with
         * Java serialization, that enclosing object is written along with it.
         */
        public class MediaProfilesBean implements Serializable{
            @SerializedName("media_data_type")
            private String mediaDataType;

            public String getMediaDataType() {
                return mediaDataType;
            }

            public void setMediaDataType(String mediaDataType) {
                this.mediaDataType = mediaDataType;
            }
        }
    }
}

/*
 * Holds default beauty and face-shaping settings read from JSON through Gson, with each nested
 * section bound to its key by @SerializedName. Each top-level field holds one section, and Version
 * is kept as a plain int. The float settings in Beauty, Face, Smooth and SkinColorLight are
 * private and read through getters that clamp them into a fixed range. Each clamping getter also
 * writes the clamped value back into its field, so after one read the stored value stays in range.
 */
package com.elrovio.camera.datas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description :美颜默认参数配置
 */

public class BeautyDefaultConfigVaule implements Serializable {
    
    /**
     * Filled from the "Face" JSON object; if the key is absent Gson leaves this null, so callers
     * must check before using any section.
     */
    @SerializedName("Face")
    public Face face;
    
    @SerializedName("Beauty")
    public Beauty beauty;
    
    @SerializedName("MakeupDefault")
    public MakeupDefault makeupDefault;
    
    @SerializedName("Smooth")
    public Smooth smooth;
    
    @SerializedName("SkinColorLight")
    public SkinColorLight skinColorLight;
    
    /**
     * A missing "Version" key leaves the int default of 0.
     */
    @SerializedName("Version")
    public int version;
    
    @SerializedName("Group")
    public Group group;
    
    /**
     * Only a single on/off flag for default makeup; it has no numeric strength.
     */
    public final class MakeupDefault implements Serializable {
        
        @SerializedName("Switch")
        public boolean makeupSwitch;
        
    }
    
    
    /**
     * Country, gender and age are kept as the raw JSON strings, with no parsing or validation.
     */
    public final class Group implements Serializable {
        
        @SerializedName("Country")
        public String country;
        
        @SerializedName("Gender")
        public String  gender;
        
        @SerializedName("Age")
        public String  age;
    }
    
    /**
     * The acne flag is public, while the three strengths are private so that reads go through the
     * clamping getters; the setters store values unchecked.
     */
    public final class Beauty implements Serializable {
        
        @SerializedName("RemoveBeverageAndAcne")
        public boolean removeBeverageAcneSwitch;
        
        @SerializedName("LightenEye")
        private float  lightenEye;
        
        @SerializedName("WhitenTeeth")
        private float  whitenTeeth;
        
        @SerializedName("RemoveBlackEye")
        private float  removeBlackEye;
        
        public void setLightenEye(float lightenEye) {
            this.lightenEye = lightenEye;
        }
        
        public void setWhitenTeeth(float whitenTeeth) {
            this.whitenTeeth = whitenTeeth;
        }
        
        public void setRemoveBlackEye(float removeBlackEye) {
            this.removeBlackEye = removeBlackEye;
        }
        
        /**
         * 设置范围0-1
         *
         * @return
         */
        public float getLightenEye() {
            // A value of 1.4 is overwritten with 1 and 1 is returned, and -0.2 becomes 0; NaN
            // fails both comparisons and is returned unchanged.
            if (lightenEye < 0) {
                lightenEye = 0;
            } else if (lightenEye > 1) {
                lightenEye = 1;
            }
            
            return lightenEye;
        }
        
        public float getWhitenTeeth() {
            if (whitenTeeth < 0) {
                whitenTeeth = 0;
            } else if (whitenTeeth > 1) {
                whitenTeeth = 1;
            }
            
            return whitenTeeth;
        }
        
        public float getRemoveBlackEye() {
            if (removeBlackEye < 0) {
                removeBlackEye = 0;
            } else if (removeBlackEye > 1) {
                removeBlackEye = 1;
            }
            
            return removeBlackEye;
        }
    }
    
    /**
     * The name is returned as stored, while the five shape values are clamped on read: jaw and
     * nose height to -0.5..0.5, the others to 0..1.
     */
    public final class Face implements Serializable {
        
        @SerializedName("Name")
        private String name;
        
        @SerializedName("BigEyeValue")
        private float  bigEyeValue;
        
        @SerializedName("JawValue")
        private float  jawValue;
        
        @SerializedName("MouthValue")
        private float  mouthValue;
        
        @SerializedName("NoseHeightValue")
        private float  noseHeightValue;
        
        @SerializedName("NoseWidthValue")
        private float  noseWidthValue;
        
        @SerializedName("ThinFaceValue")
        private float  thinFaceValue;
        
        public void setName(String name) {
            this.name = name;
        }
        
        public void setBigEyeValue(float bigEyeValue) {
            this.bigEyeValue = bigEyeValue;
        }
        
        public void setJawValue(float jawValue) {
            this.jawValue = jawValue;
        }
        
        public void setMouthValue(float mouthValue) {
            this.mouthValue = mouthValue;
        }
        
        public void setNoseHeightValue(float noseHeightValue) {
            this.noseHeightValue = noseHeightValue;
        }
        
        public void setNoseWidthValue(float noseWidthValue) {
            this.noseWidthValue = noseWidthValue;
        }
        
        public void setThinFaceValue(float thinFaceValue) {
            this.thinFaceValue = thinFaceValue;
        }
        
        public String getName() {
            return name;
        }
        
        /**
         * 设置范围 0-1
         *
         * @return
         */
        public float getBigEyeValue() {
            if (bigEyeValue < 0) {
                bigEyeValue = 0;
            } else if (bigEyeValue > 1) {
                bigEyeValue = 1;
            }
            
            return bigEyeValue;
        }
        
        /**
         * 范围 -0.5 - 0.5
         *
         * @return
         */
        public float getJawValue() {
            // The float is compared with double literals, so it is widened first; for example, 0.8
            // becomes 0.5f and -0.7 becomes -0.5f.
            if (jawValue < -0.5) {
                jawValue = -0.5f;
            } else if (jawValue > 0.5) {
                jawValue = 0.5f;
            }
            
            return jawValue;
        }
        
        /**
         * 0到1之间
         *
         * @return
         */
        public float getMouthValue() {
            if (mouthValue < 0) {
                mouthValue = 0f;
            } else if (mouthValue > 1) {
                mouthValue = 1f;
            }
            
            return mouthValue;
        }
        
        /**
         * 范围 -0.5 ~ 0.5
         *
         * @return
         */
        public float getNoseHeightValue() {
            // Nose height is signed like the jaw, so a negative value is valid down to -0.5.
            if (noseHeightValue < -0.5) {
                noseHeightValue = -0.5f;
            } else if (noseHeightValue > 0.5) {
                noseHeightValue = 0.5f;
            }
            
            return noseHeightValue;
        }
        
        /**
         * 范围：0 ~ 1
         *
         * @return
         */
        public float getNoseWidthValue() {
            if (noseWidthValue < 0) {
                noseWidthValue = 0;
            } else if (noseWidthValue > 1) {
                noseWidthValue = 1;
            }
            
            return noseWidthValue;
        }
        
        /**
         * 范围：0 ~1
         *
         * @return
         */
        public float getThinFaceValue() {
            if (thinFaceValue < 0) {
                thinFaceValue = 0;
            } else if (thinFaceValue > 1) {
                thinFaceValue = 1;
            }
            
            return thinFaceValue;
        }
    }
    
    /**
     * Smooth alpha is an unsigned strength clamped to 0..1.
     */
    public final class Smooth implements Serializable {
        @SerializedName("Name")
        public String name;
        
        @SerializedName("Alpha")
        private float alpha;
        
        
        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }
        
        public float getAlpha() {
            if (alpha < 0) {
                alpha = 0;
            } else if (alpha > 1) {
                alpha = 1;
            }
            
            return alpha;
        }
        
    }
    
    
    public final class SkinColorLight implements Serializable {
        @SerializedName("Name")
        public String name;
        
        @SerializedName("Alpha")
        private float alpha;
        
        
        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }
        
        /**
         * Unlike Smooth, this alpha is signed and clamped to -1..1, so -1.5 becomes -1 and 0.3 is
         * kept.
         */
        public float getAlpha() {
            if (alpha < -1) {
                alpha = -1;
            } else if (alpha > 1) {
                alpha = 1;
            }
            
            return alpha;
        }
        
    }
    
}

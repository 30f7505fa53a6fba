/*
 * Holds the adjustment state for a face montage in seven groups: eyes, mouth, eyebrows, face, nose
 * and two moustaches. Each group has initial size and position values, current scale and offset
 * values, and "last" copies of the current values. fixAdjustParamsBeanIfAbsent creates any missing
 * group from a MontagePersonalDataBean. saveCurrentToLast copies the current values into the last
 * fields, and clone returns a shallow copy. All seven groups must be non-null before
 * saveCurrentToLast is called, because it reads every one of them.
 */
package com.elrovio.camera.montage.bean;

import java.io.Serializable;

public class MontageAdjustParamsBean implements Serializable, Cloneable {

    /**
     * The constructor leaves each group field null. fixAdjustParamsBeanIfAbsent is the only code
     * shown that fills them.
     */
    public EyeParams eyeParams;
    public MouthParams mouthParams;
    public EyeBrowsParams eyeBrowsParams;

    public FaceParams faceParams;
    public NoseParams noseParams;
    public MoustacheParams moustacheParams;
    public Moustache2Params moustache2Params;

    /**
     * These are non-static inner classes, so each instance holds a reference to its enclosing bean
     * and is serialized with it. This group has only a horizontal scale and no offset.
     */
    public class Moustache2Params implements Serializable {
        //初始缩放
        public double oriSizeX;

        public double scaleFactorX;
        public double lastScaleFactorX;

    }

    /**
     * Scales only along X and moves only along Y. There is no initial Y size here, unlike the nose
     * and mouth groups.
     */
    public class MoustacheParams implements Serializable {
        //初始缩放
        public double oriSizeX;
        //初始偏移
        public double oriMoveY;

        public double scaleFactorX;
        public double lastScaleFactorX;

        public double yOffset;
        public double lastYOffset;
    }

    /**
     * One scaleFactor applies to both axes, while the initial size is kept separately for X and Y.
     * Movement is along Y only.
     */
    public class NoseParams implements Serializable {
        //初始缩放
        public double oriSizeX;
        public double oriSizeY;
        //初始偏移
        public double oriMoveY;

        public double scaleFactor;
        public double lastScaleFactor;

        public double yOffset;
        public double lastYOffset;

    }

    /**
     * This is the only group with separate X and Y scale factors, and it has no offset fields.
     */
    public class FaceParams implements Serializable {
        //初始缩放
        public double oriSizeX;
        public double oriSizeY;

        public double scaleFactorX;
        public double scaleFactorY;
        public double lastScaleFactorX;
        public double lastScaleFactorY;

    }

    /**
     * Same layout as EyeParams: initial size and offset on both axes, one uniform scale factor,
     * and X and Y offsets, each with a last copy.
     */
    public class EyeBrowsParams implements Serializable {
        //初始缩放
        public double oriSizeX;
        public double oriSizeY;
        //初始偏移
        public double oriMoveX;
        public double oriMoveY;

        public double scaleFactor;
        public double lastScaleFactor;

        public double xOffset;
        public double yOffset;

        public double lastXOffset;
        public double lastYOffset;
    }

    /**
     * Same field layout as NoseParams: initial X and Y size, Y-only initial offset, one scale
     * factor and a Y offset.
     */
    public class MouthParams implements Serializable {
        //初始缩放
        public double oriSizeX;
        public double oriSizeY;
        //初始偏移
        public double oriMoveY;

        public double scaleFactor;
        public double lastScaleFactor;

        public double yOffset;
        public double lastYOffset;

    }

    public class EyeParams implements Serializable {
        //初始缩放
        public double oriSizeX;
        public double oriSizeY;
        //初始偏移
        public double oriMoveX;
        public double oriMoveY;

        public double scaleFactor;
        public double lastScaleFactor;

        public double xOffset;
        public double yOffset;

        public double lastXOffset;
        public double lastYOffset;

    }

    public MontageAdjustParamsBean() {

    }

    /**
     * Returns the given bean, or a new one when it is null, with every null group created and
     * seeded. Groups that already exist are left unchanged, so repeated calls are harmless.
     * personalDataBean is dereferenced only for missing groups, and it must be non-null whenever
     * at least one group is absent.
     */
    public static MontageAdjustParamsBean fixAdjustParamsBeanIfAbsent(MontageAdjustParamsBean adjustParamsBean, MontagePersonalDataBean personalDataBean) {
        if (adjustParamsBean == null) {
            // A null input is never an error: the caller gets back a fresh bean with all seven
            // groups filled.
            adjustParamsBean = new MontageAdjustParamsBean();
        }
        if (adjustParamsBean.eyeBrowsParams == null) {
            adjustParamsBean.eyeBrowsParams = adjustParamsBean.new EyeBrowsParams();
            // Initial values are copied from the matching personal-data entry. For example, an
            // eyebrow scalex of 1.2 becomes oriSizeX 1.2, while scaleFactor still starts at 1.
            adjustParamsBean.eyeBrowsParams.oriMoveX = personalDataBean.getEyebrow().getMovex();
            adjustParamsBean.eyeBrowsParams.oriMoveY = personalDataBean.getEyebrow().getMovey();
            adjustParamsBean.eyeBrowsParams.oriSizeX = personalDataBean.getEyebrow().getScalex();
            adjustParamsBean.eyeBrowsParams.oriSizeY = personalDataBean.getEyebrow().getScaley();
            // Zero offsets and a unit scale, in both the current and last fields, mean a new group
            // starts with no adjustment applied on top of its initial values.
            adjustParamsBean.eyeBrowsParams.lastXOffset = 0;
            adjustParamsBean.eyeBrowsParams.xOffset = 0;
            adjustParamsBean.eyeBrowsParams.lastYOffset = 0;
            adjustParamsBean.eyeBrowsParams.yOffset = 0;
            adjustParamsBean.eyeBrowsParams.lastScaleFactor = 1;
            adjustParamsBean.eyeBrowsParams.scaleFactor = 1;
        }
        if (adjustParamsBean.eyeParams == null) {
            adjustParamsBean.eyeParams = adjustParamsBean.new EyeParams();
            adjustParamsBean.eyeParams.oriMoveX = personalDataBean.getEye().getMovex();
            adjustParamsBean.eyeParams.oriMoveY = personalDataBean.getEye().getMovey();
            adjustParamsBean.eyeParams.oriSizeX = personalDataBean.getEye().getScalex();
            adjustParamsBean.eyeParams.oriSizeY = personalDataBean.getEye().getScaley();
            adjustParamsBean.eyeParams.lastXOffset = 0;
            adjustParamsBean.eyeParams.xOffset = 0;
            adjustParamsBean.eyeParams.lastYOffset = 0;
            adjustParamsBean.eyeParams.yOffset = 0;
            adjustParamsBean.eyeParams.lastScaleFactor = 1;
            adjustParamsBean.eyeParams.scaleFactor = 1;
        }
        if (adjustParamsBean.mouthParams == null) {
            adjustParamsBean.mouthParams = adjustParamsBean.new MouthParams();
            adjustParamsBean.mouthParams.oriMoveY = personalDataBean.getMouth().getMovey();
            adjustParamsBean.mouthParams.oriSizeX = personalDataBean.getMouth().getScalex();
            adjustParamsBean.mouthParams.oriSizeY = personalDataBean.getMouth().getScaley();
            adjustParamsBean.mouthParams.lastYOffset = 0;
            adjustParamsBean.mouthParams.yOffset = 0;
            adjustParamsBean.mouthParams.lastScaleFactor = 1;
            adjustParamsBean.mouthParams.scaleFactor = 1;
        }
        if (adjustParamsBean.faceParams == null) {
            adjustParamsBean.faceParams = adjustParamsBean.new FaceParams();
            adjustParamsBean.faceParams.oriSizeX = personalDataBean.getFace().getScalex();
            adjustParamsBean.faceParams.oriSizeY = personalDataBean.getFace().getScaley();
            adjustParamsBean.faceParams.lastScaleFactorX = 1;
            adjustParamsBean.faceParams.scaleFactorX = 1;
            adjustParamsBean.faceParams.lastScaleFactorY = 1;
            adjustParamsBean.faceParams.scaleFactorY = 1;
        }
        if (adjustParamsBean.noseParams == null) {
            adjustParamsBean.noseParams = adjustParamsBean.new NoseParams();
            adjustParamsBean.noseParams.oriMoveY = personalDataBean.getNose().getMovey();
            adjustParamsBean.noseParams.oriSizeX = personalDataBean.getNose().getScalex();
            adjustParamsBean.noseParams.oriSizeY = personalDataBean.getNose().getScaley();
            adjustParamsBean.noseParams.lastYOffset = 0;
            adjustParamsBean.noseParams.yOffset = 0;
            adjustParamsBean.noseParams.lastScaleFactor = 1;
            adjustParamsBean.noseParams.scaleFactor = 1;
        }
        if (adjustParamsBean.moustacheParams == null) {
            adjustParamsBean.moustacheParams = adjustParamsBean.new MoustacheParams();
            // The first moustache group takes its initial values from getMustache, and the second
            // from getMustache2.
            adjustParamsBean.moustacheParams.oriMoveY = personalDataBean.getMustache().getMovey();
            adjustParamsBean.moustacheParams.oriSizeX = personalDataBean.getMustache().getScalex();
            adjustParamsBean.moustacheParams.lastYOffset = 0;
            adjustParamsBean.moustacheParams.yOffset = 0;
            adjustParamsBean.moustacheParams.lastScaleFactorX = 1;
            adjustParamsBean.moustacheParams.scaleFactorX = 1;
        }
        if (adjustParamsBean.moustache2Params == null) {
            adjustParamsBean.moustache2Params = adjustParamsBean.new Moustache2Params();
            // Only the X scale is seeded for the second moustache, since its group has no size Y
            // or offset fields.
            adjustParamsBean.moustache2Params.oriSizeX = personalDataBean.getMustache2().getScalex();
            adjustParamsBean.moustache2Params.lastScaleFactorX = 1;
            adjustParamsBean.moustache2Params.scaleFactorX = 1;
        }
        return adjustParamsBean;
    }

    /**
     * Object.clone copies field references, so the copy shares the same group objects as the
     * original. A change to a nested field through either bean shows up in both.
     */
    @Override
    public Object clone() {
        MontageAdjustParamsBean stu = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here. The null return
            // after the catch is only reached if it did.
            stu = (MontageAdjustParamsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }

    /**
     * Copies every current scale and offset into its last field, group by group; the ori fields
     * are not touched. A NullPointerException is thrown if any group is still null, so run
     * fixAdjustParamsBeanIfAbsent on the bean first.
     */
    public void saveCurrentToLast() {
        // For example, eyes with scaleFactor 1.5 and xOffset 10 leave lastScaleFactor 1.5 and
        // lastXOffset 10 until the next call overwrites them.
        this.eyeParams.lastScaleFactor = this.eyeParams.scaleFactor;
        this.eyeParams.lastXOffset = this.eyeParams.xOffset;
        this.eyeParams.lastYOffset = this.eyeParams.yOffset;

        this.mouthParams.lastScaleFactor = this.mouthParams.scaleFactor;
        this.mouthParams.lastYOffset = this.mouthParams.yOffset;

        this.eyeBrowsParams.lastXOffset = this.eyeBrowsParams.xOffset;
        this.eyeBrowsParams.lastYOffset = this.eyeBrowsParams.yOffset;
        this.eyeBrowsParams.lastScaleFactor = this.eyeBrowsParams.scaleFactor;

        // The face group snapshots both of its independent scale factors, because it has no
        // offsets to save.
        this.faceParams.lastScaleFactorX = this.faceParams.scaleFactorX;
        this.faceParams.lastScaleFactorY = this.faceParams.scaleFactorY;

        this.noseParams.lastScaleFactor = this.noseParams.scaleFactor;
        this.noseParams.lastYOffset = this.noseParams.yOffset;

        this.moustacheParams.lastScaleFactorX = this.moustacheParams.scaleFactorX;
        this.moustacheParams.lastYOffset = this.moustacheParams.yOffset;

        this.moustache2Params.lastScaleFactorX = this.moustache2Params.scaleFactorX;

    }
}

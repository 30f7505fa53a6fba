/*
 * Decides whether a detected face belongs to a stored person by scoring its 256-float feature code
 * against each sample code of an FrEntity. compareFaces is the single scoring path: every other
 * check calls it and reads its result, where -1 marks invalid input. The single-sample and
 * any-sample checks pass when a score is strictly above a threshold. The all-samples checks pass
 * only when every score lies in the closed band from LOWER_THRESHOLD to UPPER_THRESHOLD. A helper
 * also pulls the text after "item=" out of a link string.
 */
package com.elrovio.camera.facerecognition;

import android.text.TextUtils;

import com.renvozo.face.detect.fr.MTFRUtils;
import com.renvozo.face.detect.fr.bean.MTFaceRecognition;
import com.renvozo.library.util.Debug.Debug;

public class FaceRecognitionUtils {

    /**
     * Scores are compared against these values: DEFAULT_THRESHOLD is used by the default checks,
     * and LOWER_THRESHOLD and UPPER_THRESHOLD bound the closed band used by the all-samples
     * checks.
     */
    public static final float DEFAULT_THRESHOLD = 0.5f;
    public static final float UPPER_THRESHOLD = 0.7f;
    public static final float LOWER_THRESHOLD = 0.4f;

    public static final float STRICT_THRESHOLD = 0.9f;

    /**
     * 判断两张脸是不是同一个人
     *
     * @param faceRecognition 原始人脸
     * @param faceCode        样本
     * @param threshold       阈值
     * @return true 表示为同一个人
     */
    public static boolean isSameFace(MTFaceRecognition faceRecognition, float[] faceCode, float threshold) {
        float value = compareFaces(faceRecognition, faceCode);
        Debug.logMessage("FaceRecognizeTask", "判断是不是同一张脸：" + value);
        // The test is strictly greater, so a score of exactly 0.5 against the default threshold
        // counts as a different person, and the -1 returned for invalid input never passes a
        // non-negative threshold.
        return value > threshold;
    }

    public static boolean isSameFaceDefault(MTFaceRecognition faceRecognition, float[] faceCode) {
        return isSameFace(faceRecognition, faceCode, DEFAULT_THRESHOLD);
    }

    /**
     * 判断两张脸是否是同一个人
     *
     * @param faceRecognition  原始人脸
     * @param faceCodeEntity   样本
     * @return true 表示为同一个人。
     */
    public static boolean isSameUser(MTFaceRecognition faceRecognition, FrEntity faceCodeEntity) {
        return hasMatchingFaceCode(faceRecognition, faceCodeEntity, DEFAULT_THRESHOLD);
    }

    /**
     * 所有样本与人脸的相似度都在 {@link #LOWER_THRESHOLD} <= n <= {@link #UPPER_THRESHOLD} 之间时，
     * 结果的 matched 为 true，并带上每个样本的分数。
     *
     * @param faceRecognition 原始人脸
     * @param faceCodeEntity  样本
     */
    public static FaceMatchResult matchFeatures(MTFaceRecognition faceRecognition, FrEntity faceCodeEntity) {
        FaceMatchResult result = new FaceMatchResult();
        // An entity with no samples gives matched false and scores null, the same result as a
        // failed match.
        if (faceCodeEntity == null || faceRecognition == null || faceCodeEntity.getFaceCodeCount() < 1) {
            return result;
        }
        float[] percent = new float[faceCodeEntity.getFaceCodeCount()];
        for (int i = 0; i < faceCodeEntity.getFaceCodeCount(); i++) {
            FaceCode faceCode = faceCodeEntity.getFaceCodes().get(i);
            float likely = compareFaces(faceRecognition, faceCode.getFaceCode());
            // 小于最小值 与 大于最大值的 都不属于该区间
            if (likely < LOWER_THRESHOLD || likely > UPPER_THRESHOLD) {
                // Stops at the first sample outside the band and leaves scores null. For example,
                // scores 0.45 then 0.75 end here on the second sample, while 0.45 and 0.62 give
                // matched true with scores {0.45, 0.62}.
                return result;
            }
            percent[i] = likely;
        }

        result.matched = true;
        result.scores = percent;
        return result;
    }


    /**
     * 对比2张脸的相似度
     *
     * @param faceRecognition 原始人脸
     * @param compareCode     样本
     * @return 越大 相似度越高，数据无效时返回 -1
     */
    public static float compareFaces(MTFaceRecognition faceRecognition, float[] compareCode) {
        // Both codes must hold exactly 256 values; a null or any other length gives -1, which
        // every caller treats as a failed comparison.
        if (faceRecognition == null
                || faceRecognition.faceCode == null
                || faceRecognition.faceCode.length != 256
                || compareCode == null
                || compareCode.length != 256) {
            return -1;
        }

        MTFaceRecognition match = new MTFaceRecognition();
        match.faceCode = compareCode;
        // The sample is wrapped in a second recognition object that carries the original's
        // clusterID and featureVersion, so the library compares two codes tagged the same way.
        match.clusterID = faceRecognition.clusterID;
        match.featureVersion = faceRecognition.featureVersion;
        Debug.logDetail("", "faceCode.length = " + compareCode.length);
        Debug.logDetail("", "faceRecognition.length = " + faceRecognition.faceCode.length);
        return MTFRUtils.compare(faceRecognition, match);
    }


    /**
     * 判断样本中是否有一个样本与 faceRecognition 相同
     *
     * @param faceRecognition 图片中的人脸
     * @param faceEntity      人脸样本
     * @param threshold       阈值
     * @return 是否相同
     */
    public static boolean hasMatchingFaceCode(MTFaceRecognition faceRecognition, FrEntity faceEntity, float threshold) {
        if (faceEntity == null || faceRecognition == null || faceEntity.getFaceCodes() == null) {
            return false;
        }
        // Returns on the first sample whose score beats the threshold; an empty list gives false.
        for (FaceCode code : faceEntity.getFaceCodes()) {
            if (isSameFace(faceRecognition, code.getFaceCode(), threshold)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 所有的FaceCode 与faceRecognition的相似度都在 {@link #LOWER_THRESHOLD} <= n <= {@link #UPPER_THRESHOLD} 之间。
     *
     * @param faceRecognition 图片中的人脸
     * @param faceEntity      人脸样本
     * @return true 表示都在这个区间
     */
    public static boolean allFaceCodesMatch(MTFaceRecognition faceRecognition, FrEntity faceEntity) {
        if (faceEntity == null || faceRecognition == null || faceEntity.getFaceCodes() == null) {
            return false;
        }
        // The bounds are inclusive, so 0.4 and 0.7 both pass. An empty sample list passes too,
        // because no score is checked.
        for (FaceCode code : faceEntity.getFaceCodes()) {
            float value = compareFaces(faceRecognition, code.getFaceCode());
            if (value < LOWER_THRESHOLD || value > UPPER_THRESHOLD) {
                return false;
            }
        }
        return true;
    }

    public static String parseItemValue(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        // Returns everything after the first "item=", including any later parameters:
        // "x?item=5&b=1" gives "5&b=1", and a string ending in "item=" gives an empty string.
        // Without the marker the result is null.
        if (code.contains("item=")) {
            try {
                int index = code.indexOf("item=") + "item=".length();
                return code.substring(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Result of matchFeatures: matched is false and scores is null unless every sample fell inside
     * the band.
     */
    public static class FaceMatchResult {
        /**
         * 所有的FaceCode 与 当前的faceRecognition的分数都 在LOWER_THRESHOLD <= n <= UPPER_THRESHOLD之间
         */
        public boolean matched;

        /**
         * 每个FaceCode的分数
         */
        public float[] scores;
    }
}

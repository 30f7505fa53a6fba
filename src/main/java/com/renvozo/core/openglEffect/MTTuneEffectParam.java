/*
 * Holds one face's tuning values as four float arrays, one per feature group. Static index
 * constants name each slot, and each group's Max constant gives its array length. hasprocess tells
 * whether a group holds any nonzero value.
 */
package com.renvozo.core.openglEffect;

public class MTTuneEffectParam {
	/**
	 * Ordinals run from 0 for MT_Common to 6 for MT_Lighting; MTTuneEffect passes ordinals 1 to 4
	 * as group ids.
	 */
	public static enum Type {
		MT_Common ,				          //通用美化
	 	MT_EyeLift, 					  //眼部
	 	MT_NoseLift, 					  //鼻子
	 	MT_MouthLift, 					  //嘴巴，
	 	MT_FaceLift,					  //轮廓，
		MT_Feature, 					  //魅力参数
		MT_Lighting, 					  //打光参数
	 }
	
	//  美眼
	public static  int EyeSize = 0;        // 眼睛大小
	public static  int EyeHeight = 1;      // 眼睛高度
	public static  int EyeTilt = 2;        // 眼睛倾斜
	public static  int EyeDistance = 3;    // 眼睛距离
	public static  int EyeMax = 4;

	//鼻子
	public static  int NoseSize = 0;            // 鼻子大小
	public static  int NoseWingWidth = 1;       // 鼻翼宽度
	public static  int NoseBridgeWidth = 2;     // 鼻梁形状
	public static  int NoseUpDown = 3;          // 鼻子上下
	public static  int NoseHeadSize = 4;        // 鼻头大小
	public static  int NoseMax = 5;

	//嘴
	public static  int MouthSize = 0;           // 嘴巴大小
	public static  int MouthThick = 1;          // 嘴唇厚度

	public static  int MouthHeight = 2;    //嘴唇高度

	public static  int MouthMax = 3;

	//脸
	public static  int FaceWidth = 0;            // 面部宽窄
	public static  int FaceCheekbones = 1;       // 颧骨大小
	public static  int FaceForeHead = 2;         // 额头大小
	public static  int FaceMandible = 3;         // 下颌大小
	public static  int FaceChin = 4;             // 下巴大小
	public static  int FaceMax = 5;

	/**
	 * Stays -1 until set; MTTuneEffect compares it with the target face id to decide which faces
	 * to draw.
	 */
	public int faceID = -1;
	public float[] eyeParam = new float[EyeMax];
	public float[] noseParam = new float[NoseMax];
	public float[] mouthParam = new float[MouthMax];
	public float[] faceParam = new float[FaceMax];


	/**
	 * Returns true as soon as one element is not zero; null or an empty array gives false.
	 */
	public static boolean hasprocess(float[] param) {
		if (param == null) return false;

		for (int i = 0; i < param.length; i++) {
			if (param[i] != 0) {
				return true;
			}
		}

		return false;
	}

}

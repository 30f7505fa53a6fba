/*
 * Reads a particle-brush configuration from an XML stream into a PenConfig and flattens it into a
 * fixed 74-float array. parse reads the whole stream into one string, passes it through
 * CalroNex.ToolMtEncode, and hands the result to an XmlPullParser. parseConfig then walks every
 * start tag after the particleEmitterConfig root and copies attribute values into the matching
 * PenConfig fields. Tags it does not recognise are skipped, and fields whose tag is absent keep
 * their declared defaults.
 */
package com.renvozo.mtlab.beautyplus.magicpen.a;

import android.util.Log;
import android.util.Xml;

import com.renvozo.secret.CalroNex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PenConfigParser {

	public PenConfigParser() {
	}

	/**
	 * Holder of brush parameters filled by parseConfig. It is an inner class, so each instance
	 * belongs to a PenConfigParser. Fields with no initializer start at Java defaults of 0 or
	 * null, while textureXBlock, textureYBlock, mixAlpha and scale start at 1, 1, 0.6 and 1, so a
	 * file without those tags still gets those values.
	 */
	public class PenConfig {
		public int maxParticles;
		public int textureCount = 0;

		public float sourcePositionX = 0, sourcePositionY = 0;
		public float sourcePositionVarianceX = 0, sourcePositionVarianceY = 0;
		public float speed = 0, speedVariance = 0;// 初始速度

		public float particleLifeSpan;// 粒子生命
		public float particleLifespanVariance;

		public float angle;// 角度
		public float angleVariance;
		public float gravityX;// 重力
		public float gravityY;

		public float radialAcceleration;// 径向加速度
		public float tangentialAcceleration;// 水平加速度
		public float radialAccelVariance;
		public float tangentialAccelVariance;

		public float startColorRed;// 起始颜色，RGBA
		public float startColorGreen;
		public float startColorBlue;
		public float startColorAlpha;

		public float startColorVarianceRed;// 起始颜色振幅
		public float startColorVarianceGreen;
		public float startColorVarianceBlue;
		public float startColorVarianceAlpha;

		public float finishColorRed;// 结束颜色
		public float finishColorGreen;
		public float finishColorBlue;
		public float finishColorAlpha;

		public float finishColorVarianceRed;// 结束颜色振幅
		public float finishColorVarianceGreen;
		public float finishColorVarianceBlue;
		public float finishColorVarianceAlpha;

		public float startParticleSize = 0;// 起始大小
		public float startParticleSizeVariance = 0;
		public float finishParticleSize = 0;// 结束大小
		public float finishParticleSizeVariance = 0;
		public float duration = 0;
		public int emitterType = 0;// 笔刷的类型

		public float maxRadius = 0;// 最大半径
		public float maxRadiusVariance = 0;// 最大半径的振幅和最小半径
		public float minRadius = 0;

		public float rotatePerSecond = 0;// 绕原点顺时针的角速度的弧度数
		public float rotatePerSecondVariance = 0;

		public int blendFuncSource;// 起始混合函数
		public int blendFuncDestination;// 结束混合函数

		public float rotationStart = 0;// 粒子初试自转角度
		public float rotationStartVariance = 0;
		public float rotationEnd = 0;// 粒子最终自转角度
		public float rotationEndVariance = 0;

		public int rotationChange = 0;

		public float brushPixelStep;

		public String textureName = null;// 纹理名字
		public String textureMaskName = null;
		public int textureMipmap = 0;// mipmap
		public int textureXBlock = 1, textureYBlock = 1;// x，y 的切块

		public int particleType = 0;// 是否位混合笔刷
		public int getSurfaceColor = 0;// 是否取表面颜色
		public int isPhysical = 0;// 笔刷扰动

		public float renderType = 0f;

		public float isMirror = 0;
		public float angleRange=0;
		public float angleStart=0;

		// 生成的笔触的大小和笔刷的大小的比
		public float brushPixelSizeRatio=0;

		// token混合的透明度值
		public float mixAlpha = 0.6f;

		// 不透明度贴归一化索引
		public float opaqueMosaicType = 0;

		// 正常马赛克贴纸归一化索引
		public float normalMosaicType = 0;

		// 材质是否具有透明度
		public float materialIsHaveAlpha = 0;

		// 是否为和背景做混合的模式
		public float isBlendWithBackTextureMode = 0;
		// 最小透明度
		public float minAlpha=0;
		// 最大透明度
		public float maxAlpha=0;
		// 立体放大部分镜头和镜头的最大距离
		public float distanceMax=0;
		// 立体放大部分镜头和镜头最小距离
		public float distanceMin=0;
		// 粒子缩放比例
		public float scale=1.0f;
		public float scaleVariance=0;
		
		public String getTextureMaskName() {
			return textureMaskName;
		}

		public String getTextureName() {
			return textureName;
		}

		public int getParticleType() {
			return particleType;
		}
		
		/**
		 * Packs the fields into a fresh array at fixed positions, for example rotationChange at 0,
		 * maxParticles at 18, scale at 72 and scaleVariance at 73. Int fields are widened to
		 * float, so emitterType 2 becomes 2.0f, and ints beyond 2^24 would lose precision. Whoever
		 * reads the array depends on these indexes, so moving a value to another slot changes its
		 * meaning without any compile error.
		 */
		public float[] toArray(){
			// The length comes from getFloatCount, so adding a field means raising that count and
			// using the next free index; writing index 74 while the count is still 74 throws
			// ArrayIndexOutOfBoundsException.
			float[] config = new float[getFloatCount()];
			config[0] = rotationChange;

			config[1] = rotationEndVariance;// 粒子最终自转角度
			config[2] = rotationEnd;
			config[3] = rotationStartVariance;// 粒子自转初始角度
			config[4] = rotationStart;
			config[5] = blendFuncDestination;// 原有颜色和叠加上的颜色混合
			config[6] = blendFuncSource;
			config[7] = rotatePerSecondVariance;
			config[8] = rotatePerSecond;
			config[9] = minRadius;
			config[10] = maxRadiusVariance;
			config[11] = maxRadius;
			config[12] = emitterType;
			config[13] = duration; // 持续时间
			config[14] = finishParticleSizeVariance;
			config[15] = finishParticleSize;
			config[16] = startParticleSizeVariance;
			config[17] = startParticleSize; // 初试接触粒子贴图大小
			config[18] = maxParticles; // 粒子最大数目
			// 粒子结束颜色alpha变化值
			config[19] = finishColorVarianceAlpha;
			config[20] = finishColorVarianceBlue;
			config[21] = finishColorVarianceGreen;
			config[22] = finishColorVarianceRed;
			config[23] = finishColorAlpha;
			config[24] = finishColorBlue;
			config[25] = finishColorGreen;
			config[26] = finishColorRed;
			config[27] = startColorVarianceAlpha;
			config[28] = startColorVarianceBlue;
			config[29] = startColorVarianceGreen;
			config[30] = startColorVarianceRed;
			config[31] = startColorAlpha;
			config[32] = startColorBlue; // 初试蓝
			config[33] = startColorGreen; // 初试绿
			config[34] = startColorRed; // 初试红
			config[35] = tangentialAccelVariance; // 水平加速度变化
			config[36] = radialAccelVariance; // 径向加速度变化
			config[37] = tangentialAcceleration; // 水平加速度
			config[38] = radialAcceleration; // 径向加速度
			config[39] = gravityY; // y重力
			config[40] = gravityX;
			config[41] = angleVariance;
			config[42] = angle; // 与重力方向的夹角
			config[43] = particleLifespanVariance;
			config[44] = particleLifeSpan; // 粒子生命
			config[45] = textureCount; // 纹理数量
			config[46] = sourcePositionX; // 粒子添加位置
			config[47] = sourcePositionY;
			// 粒子添加位置振动范围
			config[48] = sourcePositionVarianceX;
			config[49] = sourcePositionVarianceY;
			config[50] = speed; // 初试速度
			config[51] = speedVariance;
			config[52] = textureMipmap; // mipmap
			config[53] = textureXBlock; // 切块数量
			config[54] = textureYBlock; // 切块数量
			config[55] = brushPixelStep; // 笔刷像素长度
			config[56] = getSurfaceColor; // 是否采集取表面颜色
			config[57] = isPhysical; // 是否采用物理引擎
			config[58] = renderType;
			config[59] = isMirror;
			config[60] = angleStart;
			config[61] = angleRange;
			config[62] = brushPixelSizeRatio;
			config[63] = mixAlpha;
			config[64] = opaqueMosaicType;
			config[65] = normalMosaicType;
			config[66] = materialIsHaveAlpha;
			config[67] = isBlendWithBackTextureMode;
			config[68] = minAlpha;
			config[69] = maxAlpha;
			config[70] = distanceMax;
			config[71] = distanceMin;
			config[72] = scale;
			config[73] = scaleVariance;

			return config;
		}
		
		/**
		 * Must equal the highest index written in toArray plus one: indexes 0 to 73 give 74.
		 */
		public int getFloatCount(){
			return 74;
		}
	}

	/**
	 * Returns null for a null stream. Any other failure, including a checked IOException or
	 * XmlPullParserException, is rethrown unchanged through sneakyThrow.
	 */
	public PenConfig parse(InputStream is) throws IOException, XmlPullParserException {
		try {
			// Returning before the inner try means a null stream is neither read nor closed.
			if (is == null) {
				return null;
			}
			try {
				// A new parser is made per call, so one PenConfigParser can parse several streams
				// in turn with no state kept between calls.
				XmlPullParser parser = Xml.newPullParser();
				// The whole stream is read to text first, since it passes through
				// CalroNex.ToolMtEncode before the parser sees it.
				String content = readStream(is);
				String secretContent = null;
				try {
					secretContent = CalroNex.ToolMtEncode(content, false);
				} catch (Throwable e) {
					Log.i("RLog",
							" PEXXmlParser ToolMtEncode fail");
					e.printStackTrace();
				}
				StringReader sr = new StringReader(secretContent);

				// Namespace processing is off, so getName returns tag names exactly as written,
				// prefixes included, which is what the string comparisons in parseConfig match
				// against.
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
						false);
				parser.setInput(sr);
				// nextTag skips whitespace and comments up to the first start tag and throws
				// XmlPullParserException if other content comes first, so parseConfig starts
				// positioned on the root element.
				parser.nextTag();
				return parseConfig(parser);
			} finally
	        {
	            // The stream is closed on success and on failure; readStream has already closed it
	            // through its reader, and Closeable specifies that a second close has no effect.
	            is.close();
	        }
		} catch (Throwable e) {
			// The finally block's close runs first, so an IOException from close replaces any
			// exception thrown while parsing.
			throw sneakyThrow(e);
		}
	}

	private PenConfig parseConfig(XmlPullParser parser) {
		try {
		// The root must be particleEmitterConfig; otherwise require throws XmlPullParserException,
		// which leaves through sneakyThrow.
		parser.require(XmlPullParser.START_TAG, null, "particleEmitterConfig");
		// A fresh PenConfig per parse, so the declared defaults apply anew each time.
		PenConfig config = new PenConfig();
		// The loop runs to END_DOCUMENT rather than to the root's end tag, so recognised tags are
		// read at any depth, and a tag that appears twice leaves the last value.
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			// Only start tags carry the attributes read below; text, end tags and comments are
			// skipped.
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String currentName = parser.getName();
			// A missing attribute makes getAttributeValue return null; Integer.parseInt then
			// throws NumberFormatException and Float.parseFloat throws NullPointerException, and
			// either ends the whole parse. texture needs count, mipmap, xblock and yblock, while a
			// missing name just leaves textureName null.
			if (currentName.equals("texture")) {
				config.textureName = parser.getAttributeValue(null, "name");
				config.textureCount = Integer.parseInt(parser.getAttributeValue(
						null, "count"));
				config.textureMipmap = Integer.parseInt(parser.getAttributeValue(
						null, "mipmap"));
				config.textureXBlock = Integer.parseInt(parser.getAttributeValue(
						null, "xblock"));
				config.textureYBlock = Integer.parseInt(parser.getAttributeValue(
						null, "yblock"));
			
			} else if (currentName.equals("textureMask")) {
				config.textureMaskName = parser.getAttributeValue(null, "name");
			} else if (currentName.equals("sourcePosition")) {
				// Paired tags such as sourcePosition and gravity need both x and y; if y is
				// missing the exception discards the half-filled config along with everything
				// else.
				config.sourcePositionX = Float.parseFloat(parser
						.getAttributeValue(null, "x"));
				config.sourcePositionY = Float.parseFloat(parser
						.getAttributeValue(null, "y"));
			} else if (currentName.equals("sourcePositionVariance")) {
				config.sourcePositionVarianceX = Float.parseFloat(parser
						.getAttributeValue(null, "x"));
				config.sourcePositionVarianceY = Float.parseFloat(parser
						.getAttributeValue(null, "y"));
			} else if (currentName.equals("speed")) {
				config.speed = Float.parseFloat(parser.getAttributeValue(null,
						"value"));
			} else if (currentName.equals("speedVariance")) {
				config.speedVariance = Float.parseFloat(parser.getAttributeValue(null, "value"));
			} else if (currentName.equals("particleLifeSpan")) {
				config.particleLifeSpan = Float.parseFloat(parser.getAttributeValue(
						null, "value"));
			} else if (currentName.equals("particleLifespanVariance")) {
				config.particleLifespanVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("angle")) {
				config.angle = Float.parseFloat(parser.getAttributeValue(null,
						"value"));
			} else if (currentName.equals("angleVariance")) {
				config.angleVariance = Float.parseFloat(parser.getAttributeValue(
						null, "value"));
			} else if (currentName.equals("gravity")) {
				config.gravityX = Float.parseFloat(parser
						.getAttributeValue(null, "x"));
				config.gravityY = Float.parseFloat(parser
						.getAttributeValue(null, "y"));
			} else if (currentName.equals("radialAcceleration")) {
				config.radialAcceleration = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("tangentialAcceleration")) {
				config.tangentialAcceleration = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("radialAccelVariance")) {
				config.radialAccelVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("tangentialAccelVariance")) {
				config.tangentialAccelVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("startColor")) {
				config.startColorRed = Float.parseFloat(parser
						.getAttributeValue(null, "red"));
				config.startColorGreen = Float.parseFloat(parser
						.getAttributeValue(null, "green"));
				config.startColorBlue = Float.parseFloat(parser
						.getAttributeValue(null, "blue"));
				config.startColorAlpha = Float.parseFloat(parser
						.getAttributeValue(null, "alpha"));
			} else if (currentName.equals("startColorVariance")) {
				config.startColorVarianceRed = Float.parseFloat(parser
						.getAttributeValue(null, "red"));
				config.startColorVarianceGreen = Float.parseFloat(parser
						.getAttributeValue(null, "green"));
				config.startColorVarianceBlue = Float.parseFloat(parser
						.getAttributeValue(null, "blue"));
				config.startColorVarianceAlpha = Float.parseFloat(parser
						.getAttributeValue(null, "alpha"));
			} else if (currentName.equals("finishColor")) {
				config.finishColorRed = Float.parseFloat(parser
						.getAttributeValue(null, "red"));
				config.finishColorGreen = Float.parseFloat(parser
						.getAttributeValue(null, "green"));
				config.finishColorBlue = Float.parseFloat(parser
						.getAttributeValue(null, "blue"));
				config.finishColorAlpha = Float.parseFloat(parser
						.getAttributeValue(null, "alpha"));
			} else if (currentName.equals("finishColorVariance")) {
				config.finishColorVarianceRed = Float.parseFloat(parser
						.getAttributeValue(null, "red"));
				config.finishColorVarianceGreen = Float.parseFloat(parser
						.getAttributeValue(null, "green"));
				config.finishColorVarianceBlue = Float.parseFloat(parser
						.getAttributeValue(null, "blue"));
				config.finishColorVarianceAlpha = Float.parseFloat(parser
						.getAttributeValue(null, "alpha"));
			} else if (currentName.equals("maxParticles")) {
				// maxParticles, emitterType, the blend functions, rotationChange, particleType,
				// getSurfaceColor and isPhysical go through Integer.parseInt, so a value written
				// as 1.0 fails there while the float fields accept it.
				config.maxParticles = Integer.parseInt(parser.getAttributeValue(
						null, "value"));
			} else if (currentName.equals("startParticleSize")) {
				config.startParticleSize = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("startParticleSizeVariance")) {
				config.startParticleSizeVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("finishParticleSize")) {
				config.finishParticleSize = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("FinishParticleSizeVariance")) {
				config.finishParticleSizeVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("duration")) {
				config.duration = Float.parseFloat(parser.getAttributeValue(
						null, "value"));
			} else if (currentName.equals("emitterType")) {
				config.emitterType = Integer.parseInt(parser.getAttributeValue(
						null, "value"));
			} else if (currentName.equals("maxRadius")) {
				config.maxRadius = Float.parseFloat(parser.getAttributeValue(
						null, "value"));
			} else if (currentName.equals("maxRadiusVariance")) {
				config.maxRadiusVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("minRadius")) {
				config.minRadius = Float.parseFloat(parser.getAttributeValue(
						null, "value"));
			} else if (currentName.equals("rotatePerSecond")) {
				config.rotatePerSecond = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("rotatePerSecondVariance")) {
				config.rotatePerSecondVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("blendFuncSource")) {
				config.blendFuncSource = Integer.parseInt(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("blendFuncDestination")) {
				config.blendFuncDestination = Integer.parseInt(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("rotationStart")) {
				config.rotationStart = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("rotationStartVariance")) {
				config.rotationStartVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("rotationEnd")) {
				config.rotationEnd = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("rotationEndVariance")) {
				config.rotationEndVariance = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("rotationChange")) {
				config.rotationChange = Integer.parseInt(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("brushPixelStep")) {
				config.brushPixelStep = Float.parseFloat(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("particleType")) {
				config.particleType = Integer.parseInt(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("getSurfaceColor")) {
				config.getSurfaceColor = Integer.parseInt(parser
						.getAttributeValue(null, "value"));
			} else if (currentName.equals("isPhysical")) {
				config.isPhysical = Integer.parseInt(parser
						.getAttributeValue(null, "value"));
			}else if(currentName.equals("IsMirror")){
				config.isMirror = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("angle_start")){
				config.angleStart = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("angle_range")){
				config.angleRange = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("brushPixelSizeRatio")){
				config.brushPixelSizeRatio = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("mixAlpha")){
				config.mixAlpha = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("opaqueMosaicType")){
				config.opaqueMosaicType = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("normalMosaicType")){
				config.normalMosaicType = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("materialIsHaveAlpha")){
				config.materialIsHaveAlpha = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("isBlendWithBackTextureMode")){
				config.isBlendWithBackTextureMode = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("minAlpha")){
				config.minAlpha = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("maxAlpha")){
				config.maxAlpha = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("distanceMax")){
				config.distanceMax = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("distanceMin")){
				config.distanceMin = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("scale")){
				config.scale = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}else if(currentName.equals("scaleVariance")){
				config.scaleVariance = Float.parseFloat(parser.getAttributeValue(null, "value"));
			}
			else if(currentName.equals("renderType")){
				// Unlike every other tag, a bad or missing renderType value is caught and logged,
				// leaving renderType at its previous value, 0 by default, and parsing continues.
				try {
					config.renderType = Float.parseFloat(parser
							.getAttributeValue(null, "value"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached once END_DOCUMENT is seen; a document that ends inside an open tag makes next
		// throw instead.
		return config;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Decodes the bytes with the platform default charset, since InputStreamReader is built
	 * without one, and closes the stream by closing the reader.
	 */
	public static String readStream(InputStream instream) {
		try {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(instream));
				String line;
				StringBuffer sb = new StringBuffer();
				// readLine strips line terminators and nothing is put back, so lines are joined
				// with no separator: the two lines ab and cd give abcd.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();
			} finally {
				// reader stays null only if building it threw, in which case there is no reader to
				// close.
				if (reader != null) {
					reader.close();
				}
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as is;
		// callers infer T as RuntimeException, which the compiler does not require to be declared.
		// The RuntimeException return is never produced but lets callers write throw
		// sneakyThrow(e), so the compiler sees that branch end.
		throw (T) thrown;
	}
}

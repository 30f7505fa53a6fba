/*
 * Holds the ffmpeg version string as a compile-time constant.
 */
package media.ffmpeg;

public class FfmpegVersion {
	public static final String VERSION = "3.1.2";
}

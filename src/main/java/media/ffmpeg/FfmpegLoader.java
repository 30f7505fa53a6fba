/*
 * Loads the ffmpeg native library; synchronized keeps concurrent calls from overlapping.
 */
package media.ffmpeg;

public class FfmpegLoader {
	public static synchronized void loadFfmpeg(){
		System.loadLibrary("ffmpeg");
	}
}

package com.renvozo.core.mtgif;

public class MTGif {
	
	static {
	    // The library is loaded once per class load; convertVideo2Gif fails with
	    // UnsatisfiedLinkError if it is absent.
	    System.loadLibrary("MTGif");
	}

	public enum GIFSpeed {
			Speed_VerySlow(2),Speed_Slow(1),
			Speed_Normal(0),Speed_Fast(-1),
			Speed_VeryFast(-2);
		public int value;
		GIFSpeed(int speedValue){
			value = speedValue;
		}
	}


	  /**@param video
	    *         source video path
	    * @param gif
	    *         output gif path
	    * @param startTimeMs
	    * 		   video start time(ms)
	    * @param endTimeMs
	    * 		   video end time(ms)
	    * @param speed
	    *         gif speed
	    * @param sigma 
	    * 		   filter strength
	    * @return
	    * true if succeeds ,false otherwise.
	    */
	public static boolean convertVideo2Gif(String video, String gif, int startTimeMs, int endTimeMs, GIFSpeed speed, float sigma){
		// Only the enum's int is passed to native code, so reordering constants is harmless but
		// changing a value changes the speed sent; positive values map to slower speeds.
		return nativeconvertVideo2Gif(video, gif, startTimeMs, endTimeMs, speed.value, sigma);
	}
	
	private static native boolean nativeconvertVideo2Gif(String video, String gif, int startTimeMs, int endTimeMs, int speed, float sigma);
}

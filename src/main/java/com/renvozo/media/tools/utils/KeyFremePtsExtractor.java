/*
 * Loads native libraries at class initialization and exposes one static native method returning a
 * long array per path.
 */
package com.renvozo.media.tools.utils;

import media.loader.MediaToolsLoader;

public class KeyFremePtsExtractor 
{
    static 
    {
    	MediaToolsLoader.loadLibraries();
    }

	public KeyFremePtsExtractor() 
	{
		
	}
	
	public static native long[] getKeyFremePtsTimeList(String videoPath);
}

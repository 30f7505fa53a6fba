/*
 * Loads native libraries at class initialization and exposes two static native methods; the two
 * instance methods only forward their arguments to them unchanged, so either form can be used.
 */
package com.renvozo.media.tools.utils;

import media.loader.MediaToolsLoader;

public class MediaUtils 
{
    static
    {
    	MediaToolsLoader.loadLibraries();
    }
    
    public static native int mediaMetaDataUtils(String inputPath, String outputPath, String key, String value, boolean deleteInput);
    public static native String getMetaDataUtils(String path, String metaDataStr);
    
    public int getMediaMetaData(String inputPath, String outputPath, String key, String value, boolean deleteInput)
    {
    	return mediaMetaDataUtils(inputPath, outputPath, key, value, deleteInput);
    }
    
    public String getMetaData(String inputPath, String metaDataStr)
    {
    	return getMetaDataUtils(inputPath, metaDataStr);
    }
}

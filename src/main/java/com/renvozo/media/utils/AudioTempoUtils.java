/*
 * Java handle to a native audio processor, where every method forwards the stored native pointer
 * and this object to MediaRecorderModuleJNI and returns its result. The no-argument constructor
 * allocates the native object and takes ownership of it. delete frees it at most once and zeroes
 * the pointer, and finalize calls delete as a fallback. The static block loads the native
 * libraries before any JNI call, including that first allocation.
 */
package com.renvozo.media.utils;

import android.util.Log;

import ffmpeg.loader.NativeLoader;

public class AudioTempoUtils {
	/**
	 * Address of the native object; 0 means none or already deleted.
	 */
	private transient long nativeHandle;
	/**
	 * When false, delete drops the pointer without freeing the native object, leaving that to
	 * whoever owns it.
	 */
	protected transient boolean owned;

	private static String TAG = "MediaRecordCore";

	static {
		NativeLoader.loadLibraries();
	}

	/**
	 * Wraps an existing native pointer; cMemoryOwn decides whether this wrapper may free it.
	 */
	protected AudioTempoUtils(long cPtr, boolean cMemoryOwn) {
		owned = cMemoryOwn;
		nativeHandle = cPtr;
	}

	/**
	 * Gives 0 for a null wrapper, so native code receives a null pointer.
	 */
	protected static long getCPtr(AudioTempoUtils obj) {
		return (obj == null) ? 0 : obj.nativeHandle;
	}

	public int setRecordRate(float rate) {
		Log.d(TAG,"set rate "+rate);
		return MediaRecorderModuleJNI.AudioTempoUtils_setRecordRate(nativeHandle, this, rate);
	}

	public int init() {
		return MediaRecorderModuleJNI.AudioTempoUtils_init(nativeHandle, this);
	}

	public int release() {
		return MediaRecorderModuleJNI.AudioTempoUtils_release(nativeHandle, this);
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized so an explicit delete and finalize cannot both free the object; owned is
	 * cleared before the native free, so a second call only finds a zero handle.
	 */
	public synchronized void delete() {
		if (nativeHandle != 0) {
			if (owned) {
				owned = false;
				MediaRecorderModuleJNI.delete_AudioTempoUtils(nativeHandle);
			}
			nativeHandle = 0;
		}
	}

	public byte[] flush() {
		return MediaRecorderModuleJNI.AudioTempoUtils_flush(nativeHandle, this);
	}

	public AudioTempoUtils() {
		this(MediaRecorderModuleJNI.new_AudioTempoUtils(), true);
	}

	public int setInAudioParam(int nChannel, int sampleRate, int bitsPerSample) {
		return MediaRecorderModuleJNI.AudioTempoUtils_setInAudioParam(nativeHandle, this, nChannel, sampleRate, bitsPerSample);
	}

	public int setRecordPitch(float pitch) {
		Log.d(TAG,"setRecordPitch "+pitch);
		return MediaRecorderModuleJNI.AudioTempoUtils_setRecordPitch(nativeHandle, this, pitch);
	}

	public int setDropFrame(float[] drop, int dropsize) {
		return MediaRecorderModuleJNI.AudioTempoUtils_setDropFrame(nativeHandle, this, drop, dropsize);
	}

	/**
	 * Passes size bytes of data to the native processor and returns the byte array it produces.
	 */
	public byte[] transfer(byte[] data, int size) {
		return MediaRecorderModuleJNI.AudioTempoUtils_transfer(nativeHandle, this, data, size);
	}

	public int setOutDataLimitDuration(long duration) {
		return MediaRecorderModuleJNI.AudioTempoUtils_setOutDataLimitDuration(nativeHandle, this, duration);
	}

	public int setNolinearBezierParam(float knot1, float handle2, float handle3, float knot4, float totalDuration) {
		return MediaRecorderModuleJNI.AudioTempoUtils_setNolinearBezierParam(nativeHandle, this, knot1, handle2, handle3, knot4, totalDuration);
	}

	public int setLogLevel(int level){
		return MediaRecorderModuleJNI.AudioTempoUtils_setLogLevel(nativeHandle, this, level);
	}
}

/*
 * Gives each thread its own 32-byte heap ByteBuffer, created on that thread's first get; the
 * constructor argument is ignored.
 */
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

final class ByteBufferThreadLocal extends ThreadLocal {

	ByteBufferThreadLocal(ByteBufferSource source) {
	}

	@Override
	protected final Object initialValue() {
		return ByteBuffer.allocate(32);
	}
}

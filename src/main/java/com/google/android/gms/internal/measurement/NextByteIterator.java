package com.google.android.gms.internal.measurement;

/**
 * Base for {@code ByteIterator} implementations: {@link #next} boxes {@code nextByte()} and
 * {@link #remove} is not supported.
 */
abstract class NextByteIterator implements ByteIterator {

  @Override
  public Object next() {
    return nextByte();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}

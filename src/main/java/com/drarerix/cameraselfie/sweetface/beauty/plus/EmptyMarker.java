package com.drarerix.cameraselfie.sweetface.beauty.plus;

/**
 * Empty class with no fields or methods; instances carry only their type.
 */
public class EmptyMarker {
}

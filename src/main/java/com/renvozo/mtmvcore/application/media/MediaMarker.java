/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renvozo.mtmvcore.application.media;

class MediaMarker {
}

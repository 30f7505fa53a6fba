/*
 * Package-private class with no fields or methods.
 */
package com.drarerix.came.album;

class PlaceholderHolder {
}

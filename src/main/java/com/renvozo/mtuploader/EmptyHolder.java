/*
 * Declares a package-private class with no fields or methods.
 */
package com.renvozo.mtuploader;

class EmptyHolder {

}

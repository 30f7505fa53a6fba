/*
 * Declares an empty package-private class that holds no state and has no behavior.
 */
package com.renvozo.library.arcore.preview;

class ArCoreHolder {

}

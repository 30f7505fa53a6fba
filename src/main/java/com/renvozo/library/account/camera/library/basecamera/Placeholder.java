/*
 * Empty package-private class declaring no fields or methods.
 */
package com.renvozo.library.account.camera.library.basecamera;

class Placeholder {
}

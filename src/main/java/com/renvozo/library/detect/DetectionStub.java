/*
 * Empty package-private class with no members or behaviour.
 */
package com.renvozo.library.detect;

class DetectionStub {
}

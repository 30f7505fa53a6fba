/*
 * Empty package-private class with no members or behaviour.
 */
package com.drarerix.came.beautymain.fragment;

class BeautyFragmentPlaceholder {
}

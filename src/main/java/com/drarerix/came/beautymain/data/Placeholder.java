/*
 * Declares an empty package-private class with no members.
 */
package com.drarerix.came.beautymain.data;

class Placeholder {
}

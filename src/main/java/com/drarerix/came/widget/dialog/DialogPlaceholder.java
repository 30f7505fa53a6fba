/*
 * Empty package-private class with no fields or methods.
 */
package com.drarerix.came.widget.dialog;

class DialogPlaceholder {
}

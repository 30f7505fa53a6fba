/*
 * Shows, hides and reports whether something is shown or hidden.
 */
package com.drarerix.came.widget.wheelview.visibility;

public interface Visibility {
    boolean isShown();

    void hide();

    void show();

    boolean isHidden();
}

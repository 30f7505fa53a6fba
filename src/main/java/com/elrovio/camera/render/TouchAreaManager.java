/*
 * Tracks up to ten simultaneous touches, binding each pointer id to one of ten slots, and reports
 * them to an optional TouchAreaListener. onTouch first looks for an active slot holding the
 * pointer; if there is none, an in-bounds touch claims the first free slot. It then reports moved,
 * selected or released depending on touchMoved and on whether the point lies inside the size given
 * to setBounds. releaseActiveSlots ends every active slot at once.
 */
package com.elrovio.camera.render;

import android.graphics.Rect;
import android.support.annotation.NonNull;

public class TouchAreaManager {
    private static final int SLOT_COUNT = 10;
    private static final int POINTER_COUNT = 10;
    private TouchSlot[] slots = new TouchSlot[SLOT_COUNT];
    /**
     * Size from setBounds. Both are 0 until it is called, so until then only (0, 0) counts as
     * inside.
     */
    private int width;
    private int height;

    private TouchAreaListener listener;

    public void setListener(TouchAreaListener listener) {
        this.listener = listener;
    }

    public TouchAreaManager() {
        for(int i = 0; i < SLOT_COUNT; ++i) {
            slots[i] = new TouchSlot();
        }
    }

    /**
     * One tracked touch. Once a slot is claimed, index equals its position in slots.
     */
    private class TouchSlot {

        boolean active;
        /**
         * Besides the first touch, these are overwritten on each later in-bounds touch that does
         * not release. releaseActiveSlots reports them as the release position.
         */
        int startX;
        int startY;
        int index;
        int pointerId;

    }

    public void setBounds(@NonNull Rect bounds) {

        width = bounds.width();
        height = bounds.height();
    }

    public void releaseActiveSlots() {
        // Each active slot is freed and reported at its last stored position, with its slot number
        // as the index. Inactive slots produce no callback.
        for(int i = 0; i < SLOT_COUNT; ++i) {

            if(slots[i].active) {
                slots[i].active = false;
                notifyAreaReleased(slots[i].startX, slots[i].startY, i);
            }
        }
    }

    public void onTouch(boolean touchMoved, int x, int y, int pointerId) {
        boolean inBounds = isInside(x, y);
        int i;
        // Finds an active slot holding this pointer. If i equals SLOT_COUNT afterwards, the
        // pointer is not tracked.
        for(i = 0; i < SLOT_COUNT; ++i) {
            if(slots[i].active && slots[i].pointerId == pointerId) {
                break;
            }
        }

        if(i == SLOT_COUNT) {
            // An untracked touch outside the bounds is ignored. When all ten slots are active, a
            // new pointer is dropped without any callback.
            if(inBounds) {
                for(i = 0; i < SLOT_COUNT; ++i) {
                    if(!slots[i].active) {
                        break;
                    }
                }

                if(i != SLOT_COUNT) {
                    slots[i].active = true;
                    slots[i].startX = x;
                    slots[i].startY = y;
                    slots[i].index = i;
                    slots[i].pointerId = pointerId;
                    // A new touch is first reported through onAreaMoved. If touchMoved is also
                    // set, the slot is freed at once, so the listener gets a moved-then-released
                    // pair at the same point.
                    notifyAreaMoved(x, y, i);
                    if(touchMoved) {
                        slots[i].active = false;
                        notifyAreaReleased(x , y, i);
                    }
                }
            }
        } else {
            if (inBounds) {
                if(touchMoved) {
                    slots[i].active = false;
                    notifyAreaReleased(x, y, i);
                } else {
                    slots[i].startX = x;
                    slots[i].startY = y;
                    notifyAreaSelected(x, y, i);
                }
            } else {

                slots[i].active = false;
                // A tracked pointer that leaves the bounds ends its touch at a clamped position.
                // With width 400 and height 800, a touch at (-15, 500) is reported as (0, 500).
                notifyAreaReleased(clampX(x), clampY(y), i);
            }
        }
    }

    private void notifyAreaSelected(int x, int y, int index) {
        if(listener != null) {
            listener.onAreaSelected(x, y, index);
        }
    }

    private void notifyAreaMoved(int x, int y, int index) {
        if(listener != null) {
            listener.onAreaMoved(x, y, index);
        }
    }

    private void notifyAreaReleased(int x, int y, int index) {
        if(listener != null) {
            listener.onAreaReleased(x, y, index);
        }
    }

    private int clampX(int x) {
        if(x < 0) {
            return 0;
        } else if (x > width) {
            return width;
        }

        return x;
    }

    private int clampY(int y) {
        if(y < 0) {
            return 0;
        } else if (y > height) {
            return height;
        }

        return y;
    }

    /**
     * Edges are inclusive: x in [0, width] and y in [0, height] are inside, the same range clampX
     * and clampY produce.
     */
    private boolean isInside(int x, int y) {
        if(x < 0) {
            return false;
        } else if (y < 0) {
            return false;
        } else if(x > width) {
            return false;
        } else if(y > height) {
            return false;
        } else {
            return true;
        }
    }
}

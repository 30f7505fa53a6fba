/*
 * Helpers for data-binding ViewStubProxy objects that return quietly on a null proxy. getOrInflate
 * and show inflate the stub when needed. The visibility helpers act only on a root that exists,
 * and remove detaches an inflated root from its parent.
 */
package com.elrovio.camera.mvp.ar;

import android.databinding.ViewStubProxy;
import android.view.View;
import android.view.ViewGroup;

public class ViewStubUtils {
    public static void hide(ViewStubProxy stub) {
        if (stub == null) {
            return;
        }
        if (stub.getRoot() != null) {
            stub.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Returns the existing root when inflated; otherwise inflates the stub. Returns null when the
     * proxy or its ViewStub is missing.
     */
    public static View getOrInflate(ViewStubProxy stub) {
        if (stub == null) {
            return null;
        }
        View view;

        if (stub.isInflated() && stub.getRoot() != null) {
            view = stub.getRoot();
        } else {
            if (stub.getViewStub() == null) {
                return null;
            }
            view = stub.getViewStub().inflate();
        }
        return view;
    }

    public static void show(ViewStubProxy stub) {
        if (stub == null) {
            return;
        }

        // Inflates first when no root exists yet, then makes the root visible.
        if (!stub.isInflated() || stub.getRoot() == null) {
            if (stub.getViewStub() != null) {
                stub.getViewStub().inflate();
            }
        }

        if (stub.getRoot() != null) {
            stub.getRoot().setVisibility(View.VISIBLE);
        }
    }

    public static boolean isShown(ViewStubProxy stub) {
        // True only when the root is attached to a parent, inflated, and isShown, which also
        // requires every ancestor to be visible.
        if (stub != null && stub.getRoot() != null && stub.getRoot().getParent() != null
                && stub.isInflated() && stub.getRoot().isShown()) {
            return true;
        } else {
            return false;
        }
    }

    public static void remove(ViewStubProxy stub) {
        if (stub == null) {
            return;
        }

        // Does nothing when the root was never inflated or is already detached.
        if (stub.isInflated() && stub.getRoot() != null) {
            ViewGroup parent = (ViewGroup) stub.getRoot().getParent();
            if (parent == null) {
                return;
            }
            parent.removeView(stub.getRoot());
        }
    }

    public static void makeInvisible(ViewStubProxy stub) {
        if (stub == null) {
            return;
        }

        if (stub.getRoot() != null) {
            stub.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike show, never inflates; a stub that has not been inflated stays that way.
     */
    public static void showIfInflated(ViewStubProxy stub) {

        if (stub == null) {
            return;
        }

        if (stub != null && stub.isInflated() && stub.getRoot() != null) {
            stub.getRoot().setVisibility(View.VISIBLE);
        }
    }
}

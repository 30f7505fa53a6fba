package com.renvozo.expandablerecyclerview.a;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps either a parent or a child of an expandable list.
 */
public class ParentWrapper<P extends Parent<C>, C> {

	private P parent;

    private C child;

	private List<ParentWrapper<P, C>> children;

	/**
	 * True for a parent wrapper, false for a child wrapper. Parent-only methods throw when false.
	 */
	private boolean wrapped;

	private boolean expanded;

	/**
	 * Wrap a parent
	 *
	 * @param parent the parent ought to be wrapped
	 */
	public ParentWrapper(@NonNull P parent) {
		this.parent = parent;
		wrapped = true;
		expanded = false;
		// Children are wrapped eagerly, as a snapshot of the parent's list at construction.
		children = wrapChildren(parent);
	}

    /**
     * Wrap a child
     *
     */
    public ParentWrapper(@NonNull C child) {
        this.child = child;
        wrapped = false;
        expanded = false;
    }

	public void setParent(@NonNull P parent) {
		this.parent = parent;
	}

    public P getParent() {
        return parent;
    }

    public C getChild() {
        return child;
    }

	public List<ParentWrapper<P, C>> getChildren() {
		// Throws IllegalStateException on a child wrapper.
		if (!wrapped) {
			throw new IllegalStateException("Parent not wrapped");
		}

		// A null or empty list is rebuilt from the parent on every call, so children added later
		// show up. A non-empty list is never refreshed.
		if (children == null || children.isEmpty()) {
			// rebuild the wrapped children from the parent's current list
			if (parent != null) {
				children = wrapChildren(parent);
			}
		}

		return children;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * Checks whether a parent is wrapped (i.e. this object)
	 */
	public boolean isWrapped() {
		return wrapped;
	}

	/**
	 * Checks whether a parent is initially expanded
	 */
	public boolean isInitiallyExpanded() {
		if (!wrapped) {
			throw new IllegalStateException("Parent not wrapped");
		}

		return parent.isInitiallyExpanded();
	}

	@Override
	public int hashCode() {
		// Hash and equality cover only parent and child, not expanded, so wrappers differing only
		// in state are equal.
		int result = parent != null ? parent.hashCode() : 0;
		result = 31 * result + (child != null ? child.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class comparison, so a subclass instance is never equal to a ParentWrapper.
		if (o == null || ParentWrapper.class != o.getClass()) return false;

		ParentWrapper that = (ParentWrapper) o;
		if (parent != null ? !parent.equals(that.parent) : that.parent != null) return false;
		return child != null ? child.equals(that.child) : that.child == null;

	}

	private List<ParentWrapper<P, C>> wrapChildren(P parent) {
		List<ParentWrapper<P, C>> wrappedList = new ArrayList<>();

        // A null or empty child list yields an empty mutable list, never null.
        if (parent.getChildList() == null) {
            return wrappedList;
        }
		if (parent.getChildList().size() <= 0) {
			return wrappedList;
		}

		for (C child :
				parent.getChildList()) {
			wrappedList.add(new ParentWrapper<>(child));
		}
		return wrappedList;
	}

}

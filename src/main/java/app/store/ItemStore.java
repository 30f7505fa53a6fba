/*
 * Generic store contract for items of type T, covering listing, indexed access and changes.
 */
package app.store;

import java.util.List;

public interface ItemStore<T> {
	List<T> getAll();
	T getAt(int location);
	void add(T item);
	void update(T item);
	void remove(T item);
	void save(T item);
}

/*
 * Interface for a keyed item cache whose callers can also take and release its lock.
 */
package app.cache2;

public interface Cache<T,K> {
    void setSize(int size);
    void clear();
    void put(K id, T item);
    void putQuietly(K id, T item);
    void remove(K id);
    T get(K id);
    T getUnlocked(K id);
    void removeAll(Iterable<K> items);
    boolean removeIfSame(K id, T item);
    void lock();
    void unlock();
}

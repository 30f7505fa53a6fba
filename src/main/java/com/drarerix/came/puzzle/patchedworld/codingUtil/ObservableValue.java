package com.drarerix.came.puzzle.patchedworld.codingUtil;

/**
 * A value that tells its observer each time it is set.
 */
public class ObservableValue<T> {

    public interface Observer<T> {
        void onChanged(T value);
    }

    private final Observer<T> observer;
    private T value;

    public ObservableValue(Observer<T> observer) {
        this.observer = observer;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        if (observer != null) {
            observer.onChanged(value);
        }
    }
}

/*
 * Adds two protected hooks to a mutable LiveData, which subclasses override to start work when it
 * gains its first observer and stop it when it loses its last. Both observe paths check
 * hasObservers before they register. Removal checks it after it unregisters.
 */
package com.drarerix.came.widget;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

/**
 * LiveData that reports when its first observer is added and its last observer is removed.
 */
public class ActivationLiveData<T> extends MutableLiveData<T> {

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        // This must be sampled before super.observe, because afterwards hasObservers is always
        // true. A true value here means the observer list was empty.
        final boolean isActive = !hasObservers();
        super.observe(owner, observer);
        if (isActive) {
            onFirstObserverAdded();
        }
    }

    @Override
    public void observeForever(@NonNull Observer<T> observer) {
        final boolean isActive = !hasObservers();
        super.observeForever(observer);
        if (isActive) {
            onFirstObserverAdded();
        }
    }

    @Override
    public void removeObserver(@NonNull Observer<T> observer) {
        super.removeObserver(observer);
        // This also runs when the removed observer was never registered, as long as no observers
        // remain.
        if (!hasObservers()) onLastObserverRemoved();
    }

    protected void onFirstObserverAdded() {

    }

    protected void onLastObserverRemoved() {

    }
}

package com.google.android.gms.tasks;

/**
 * Work that completes later, with a result or an exception.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** The result of a successful task; throws while it runs or when it failed. */
    public abstract TResult getResult();

    /** The exception a failed task failed with, else null. */
    public abstract Exception getException();
}

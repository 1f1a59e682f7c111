package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task, which is not served here: a task that is already
 * complete, so a success listener runs at once with its result.
 */
public class Task<T> {

    private final T mResult;

    public Task(T result) {
        mResult = result;
    }

    public boolean isSuccessful() {
        return mResult != null;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(mResult);
        }
        return this;
    }
}

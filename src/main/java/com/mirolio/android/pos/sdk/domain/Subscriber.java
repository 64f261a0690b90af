/*
 * Callback contract for a stream of T values: a start signal, one call per item, an error signal
 * and a completion signal.
 */
package com.mirolio.android.pos.sdk.domain;

public interface Subscriber<T> {
    void onSubscribe();

    void onAccept(T t);

    void onError(Exception e);

    void onComplete();

}

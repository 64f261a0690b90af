package com.mirolio.pda.module;

/**
 * Carries a value that may be null through RxJava, which does not accept null items.
 */
public class Optional<T> {

    private final T optional;

    public Optional(T optional) {
        this.optional = optional;
    }

    public boolean isEmpty() {
        return this.optional == null;
    }

    /**
     * The value; throws when there is none, so call isEmpty first.
     */
    public T getOptional() {
        if (optional == null) {
            throw new BizException("没有返回数据");
        }
        return optional;
    }

    /**
     * The value, or null when there is none.
     */
    public T getIncludeNull() {
        return optional;
    }
}

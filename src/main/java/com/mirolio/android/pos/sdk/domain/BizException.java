package com.mirolio.android.pos.sdk.domain;

/**
 * Unchecked exception, so callers need not declare it. It can carry a message, a cause, or both.
 * QueryMap throws it for unsupported types.
 */
public class BizException extends RuntimeException {
    public BizException(String desc) {
        super(desc);
    }
    public BizException(Throwable throwable) {
        super(throwable);
    }
    public BizException(String desc, Throwable throwable) {
        super(desc, throwable);
    }
}

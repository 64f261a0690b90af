/*
 * Unchecked exception carrying a message and an optional cause, so callers need not declare it.
 */
package com.mirolio.pda.module;

public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
    }
}

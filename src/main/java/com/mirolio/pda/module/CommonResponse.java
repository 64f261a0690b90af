/*
 * Generic response wrapper with a code string, a typed data payload and a message.
 */
package com.mirolio.pda.module;

public class CommonResponse<T> {
    public String code;
    public T data;
    public String message;
}

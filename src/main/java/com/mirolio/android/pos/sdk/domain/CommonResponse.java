package com.mirolio.android.pos.sdk.domain;

/**
 * Generic holder of a message, a code and a typed data payload. All fields are public and mutable.
 */
public class CommonResponse <T>{
    public  String message;
    public  String code;
    public  T data;
}

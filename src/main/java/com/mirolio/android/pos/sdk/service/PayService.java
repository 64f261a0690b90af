/*
 * pay() does no work and returns an empty string, while declaring I/O, TLS-setup and concurrency
 * checked exceptions.
 */
package com.mirolio.android.pos.sdk.service;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

public class PayService {
    public static String pay() throws IOException, NoSuchAlgorithmException, KeyManagementException, ExecutionException, InterruptedException {
        return "";
    }
}

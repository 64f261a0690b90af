/*
 * Adapts the current Gprinter connection to java.io.InputStream. Each read looks up
 * Gprinter.getConnection at the moment of the call and passes the request to the matching
 * readImmediately overload. The stream keeps no fields of its own, so the connection it reads from
 * can change between calls.
 */
package com.gprinter.sdk.model;

import com.gprinter.sdk.Connection;
import com.gprinter.sdk.Gprinter;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>Description: input stream entity. </p>
 */
public class PrintInputStream extends InputStream {

    /**
     * Always reports 0, so a caller cannot learn from this how many bytes are waiting and has to
     * call read instead.
     */
    @Override
    @Deprecated
    public int available() {
        return 0;
    }

    /**
     * The stream owns no resource, so close calls Gprinter.disconnect rather than releasing
     * anything held here.
     */
    @Override
    public void close() {
        Gprinter.disconnect();
    }

    @Override
    @Deprecated
    public synchronized void mark(int readlimit) {

    }

    @Override
    @Deprecated
    public boolean markSupported() {
        return false;
    }

    /**
     * With no connection this returns -1, which a caller reads as end of stream; otherwise it
     * returns whatever readImmediately gives.
     */
    @Override
    public int read() throws IOException {
        Connection connection = Gprinter.getConnection();
        int result = -1;
        if (connection != null) {
            result = connection.readImmediately();
        }
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        Connection connection = Gprinter.getConnection();
        int result = -1;
        if (connection != null) {
            result = connection.readImmediately(buffer);
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        Connection connection = Gprinter.getConnection();
        int result = -1;
        if (connection != null) {
            result = connection.readImmediately(buffer, offset, length);
        }
        return result;
    }

    @Override
    @Deprecated
    public synchronized void reset() {
    }

    /**
     * Skips nothing and always returns 0, whatever byteCount is.
     */
    @Override
    @Deprecated
    public long skip(long byteCount) {
        return 0;
    }
}

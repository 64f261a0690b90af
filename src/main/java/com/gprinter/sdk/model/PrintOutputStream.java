/*
 * Adapts the current Gprinter connection to java.io.OutputStream. Every write and flush fetches
 * Gprinter.getConnection at the moment of the call and passes the bytes to it. When no connection
 * exists, writes and flushes do nothing and throw nothing.
 */
package com.gprinter.sdk.model;

import com.gprinter.sdk.Connection;
import com.gprinter.sdk.Gprinter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>Output stream writing to the current printer connection. </p>
 */
public class PrintOutputStream extends OutputStream {

    @Override
    public void close() {
        Gprinter.disconnect();
    }

    /**
     * With no connection, flush returns quietly, so a caller gets no sign that buffered data went
     * nowhere.
     */
    @Override
    public void flush() throws IOException {
        Connection connection = Gprinter.getConnection();
        if (connection != null) {
            connection.writeFlush();
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        Connection connection = Gprinter.getConnection();
        if (connection != null) {
            connection.writeImmediately(buffer);
        }
    }

    /**
     * offset and count go to writeImmediately unchanged; this method checks neither of them
     * against the buffer length.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        Connection connection = Gprinter.getConnection();
        if (connection != null) {
            connection.writeImmediately(buffer, offset, count);
        }
    }

    /**
     * Like the other writes, one byte is silently dropped when no connection exists.
     */
    @Override
    public void write(int oneByte) throws IOException {
        Connection connection = Gprinter.getConnection();
        if (connection != null) {
            connection.writeImmediately(oneByte);
        }
    }
}

/*
 * Copies the text file aaa.txt line by line into bbb.txt, both resolved against the working
 * directory. readLine strips line terminators and newLine writes the platform separator. As a
 * result, the output uses platform line endings and ends with a terminator even if the input did
 * not.
 */
package com.mirolio.android.pos.sdk.demo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class ProperDemo {
    public static void main(String[] args) throws IOException, NoSuchAlgorithmException, KeyManagementException {

        BufferedReader bufferedReader = new BufferedReader(new FileReader("aaa.txt"));


        // FileWriter truncates an existing bbb.txt, so previous contents are lost.
        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter("bbb.txt"));

        String line = null;

        while ((line = bufferedReader.readLine())!=null){
            bufferedWriter.write(line);
            bufferedWriter.newLine();
        }

        bufferedReader.close();

        // Closing the writer flushes its buffer; before this, written lines may not have reached
        // the file.
        bufferedWriter.close();
    }

}

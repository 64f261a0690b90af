/*
 * Prints the same line endlessly from main; the loop never exits.
 */
package com.mirolio.android.pos.sdk;

public class Holder {

    public     static void main(String[] args) {
        while (true){
            System.out.println("simple ... ");
        }
    }
}

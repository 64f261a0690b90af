/*
 * Prints a null String reference, which println outputs as the text null.
 */
package com.mirolio.android.pos.sdk.demo;

public class DoubleDemo {
  public static void main(String[] args) {
    // The cast selects println(String); a bare null would be ambiguous between println overloads.
    System.out.println((String) null);
  }
}

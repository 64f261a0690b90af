/*
 * Declares an empty class with no fields or methods.
 */
package com.mirolio.pda;

public class Holder {
}

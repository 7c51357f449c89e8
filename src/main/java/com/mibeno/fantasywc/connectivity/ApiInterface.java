/*
 * Declares an empty public interface with no methods in the connectivity package.
 */
package com.mibeno.fantasywc.connectivity;

public interface ApiInterface {
}

/*
 * Holds day, hours, min and sec as package-visible strings, initially empty.
 */
package com.mibeno.fantasywc.home;

public class MyCustomDate {
    String day= "";
    String hours= "";
    String min = "";
    String sec = "";
}

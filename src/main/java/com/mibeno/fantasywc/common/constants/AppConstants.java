/*
 * Holds two fixed public string constants in a final holder class.
 */
package com.mibeno.fantasywc.common.constants;

public final class  AppConstants {

    public static final String CONTAINER_ID = "GTM-PTRS7B7";
    public static final String FLAG_SIZE = "flags-fwc2018-3";
}

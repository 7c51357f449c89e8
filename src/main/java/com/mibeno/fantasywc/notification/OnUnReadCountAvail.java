/*
 * Callback that receives an unread notification count as a string.
 */
package com.mibeno.fantasywc.notification;

public interface OnUnReadCountAvail {

    void unReadCount(String count);

}

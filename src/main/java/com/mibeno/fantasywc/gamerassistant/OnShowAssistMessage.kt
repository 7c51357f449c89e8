/*
 * Callback that receives the assistant text to display.
 */
package com.mibeno.fantasywc.gamerassistant

interface OnShowAssistMessage {
    fun onShowAssistMsg(message: String)
}

package com.mibeno.fantasywc.base;

/**
 * A view contract that adds dismissing a dialog with a message.
 */
public interface DialogMvpView extends MvpView {

    void dismissDialog(String message);
}

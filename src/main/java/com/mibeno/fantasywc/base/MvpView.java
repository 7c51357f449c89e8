package com.mibeno.fantasywc.base;

import android.support.annotation.StringRes;

/**
 * A contract that lets screens show loading, messages and errors, report connectivity and hide the
 * keyboard.
 */
public interface MvpView {
    void showLoading();
    void hideLoading();
    void showMessage(String message);
    void showMessage(@StringRes int resId);
    boolean isNetworkConnected();
    void hideKeyboard();
    void onError(@StringRes int resId);
    void onError(String message);
}

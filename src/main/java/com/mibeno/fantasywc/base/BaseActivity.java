/*
 * Maps each MvpView call onto one Android facility. The string-resource overloads resolve through
 * getString and fall into the String forms. onError takes the same Toast path as showMessage, so
 * null or empty text shows nothing.
 */
package com.mibeno.fantasywc.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.connectivity.RConnectivity;

/**
 * Base of the MVP screens (SplashActivity, GetStartedActivity): implements the MvpView contract
 * with the app's loading dialog, a Toast for messages and errors, and the connectivity check.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private ProgressDialog mProgressDialog;

    @Override
    public void showLoading() {
        // Hiding first means a second showLoading replaces the open dialog rather than leaving one
        // that no reference can close.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(this);
    }

    @Override
    public void hideLoading() {
        CommonUtils.HideLoadingDialog(mProgressDialog);
        // Cleared so the field only ever points at a dialog that may still be showing.
        mProgressDialog = null;
    }

    @Override
    public void showMessage(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    @Override
    public boolean isNetworkConnected() {
        return RConnectivity.checkConnection(getApplicationContext());
    }

    @Override
    public void hideKeyboard() {
        // Uses the focused view's window token; with nothing focused, the keyboard is left as it
        // is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onError(@StringRes int resId) {
        onError(getString(resId));
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }
}

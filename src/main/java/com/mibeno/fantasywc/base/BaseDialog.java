/*
 * Mirrors BaseActivity for a DialogFragment. Calls that need a Context go through getActivity and
 * do nothing, or return false, while the fragment is not attached. Setup follows the view
 * lifecycle: once onCreateView returns, onViewCreated hands the view to setUp, so subclasses look
 * up their child views there.
 */
package com.mibeno.fantasywc.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.connectivity.RConnectivity;

/**
 * Base of the app's dialog fragments (UpdateDialog, JoinLeagueDeepLinkWoLoginDialog,
 * FixturesPopup). Subclasses build their view in onCreateView and are handed it in setUp; they
 * show themselves with show(FragmentManager, tag) and close with dismissDialog(tag).
 */
public abstract class BaseDialog extends DialogFragment implements DialogMvpView {

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialogs draw their own header, so the window gets no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view);
    }

    protected abstract void setUp(View view);

    @Override
    public void dismissDialog(String tag) {
        // The tag is ignored; the fragment dismisses itself. Allowing state loss lets this run
        // after the host activity has saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void showLoading() {
        hideLoading();
        // With no activity, no dialog is shown and mProgressDialog stays null.
        if (getActivity() != null) {
            mProgressDialog = CommonUtils.showLoadingDialog(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        CommonUtils.HideLoadingDialog(mProgressDialog);
        mProgressDialog = null;
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() != null && message != null && !message.isEmpty()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMessage(@StringRes int resId) {
        // Resolving the resource needs the fragment attached to an activity; the attachment check
        // only covers the String form.
        showMessage(getString(resId));
    }

    @Override
    public boolean isNetworkConnected() {
        return getActivity() != null && RConnectivity.checkConnection(getActivity());
    }

    @Override
    public void hideKeyboard() {
        // Takes the window token from the dialog's own view, not from the activity's focused view.
        View view = getView();
        if (getActivity() != null && view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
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

/*
 * Groups the splash screen's view interface and an empty presenter interface. The view methods are
 * the callbacks SplashActivity implements for routing, update and login checks, shutdown and
 * maintenance.
 */
package com.mibeno.fantasywc.splash.ui;

import com.mibeno.fantasywc.base.MvpView;

public class SplashContract {

    public interface ISplashView extends MvpView {

        void openLoginActivity();

        void openHomeActivity();

        void checkForVersionUpdate();

        void checkIfUserLoggedIn();

        /*Handles the shutdown state of the app*/
        void shutDownScenario();

        void maintenanceScenario(boolean isMaintenance);

        void appUpdateDialogDismissed();

    }

    interface ISplashPresenter {

    }
}

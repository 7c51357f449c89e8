package com.mibeno.fantasywc.splash.ui;

/**
 * Empty interface in the splash package with no constants or methods.
 */
public interface SplashConstants {

}

package com.mibeno.fantasywc;

import org.robolectric.annotation.GraphicsMode;

/**
 * LaunchApp under NATIVE graphics, which also saves a PNG of the last screen (-Dshot=target/shot.png).
 * Robolectric's native runtime exists for x86_64 Linux, macOS and Windows only: on Arm use LaunchApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppScreenshot extends LaunchApp {
}

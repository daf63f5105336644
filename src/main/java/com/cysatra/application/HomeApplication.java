/*
 * Application class for this app; it adds nothing to XiongMaoApplication and uses its behavior
 * unchanged.
 */
package com.cysatra.application;

import com.pelvatix.application.XiongMaoApplication;

public class HomeApplication extends XiongMaoApplication {
}

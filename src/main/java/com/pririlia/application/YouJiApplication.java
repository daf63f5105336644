/*
 * The application class for this module; it adds nothing and takes all its behavior from
 * XiongMaoApplication.
 */
package com.pririlia.application;

import com.pelvatix.application.XiongMaoApplication;

public class YouJiApplication extends XiongMaoApplication {
}

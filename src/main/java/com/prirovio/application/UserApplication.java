/*
 * Application subclass that adds nothing to the inherited XiongMaoApplication behaviour.
 */
package com.prirovio.application;

import com.pelvatix.application.XiongMaoApplication;

public class UserApplication extends XiongMaoApplication {
}

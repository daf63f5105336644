package com.hjq.shopmodel.application;

import com.pelvatix.application.XiongMaoApplication;

/**
 * Module application class that adds nothing to XiongMaoApplication's inherited behaviour.
 */
public class ShopApplication extends XiongMaoApplication {
}

package com.common.sharegoods;

/**
 * The base of BaseMvpActivity1: the same clipboard share-code check as BaseDataActivity.
 */
public class BaseDataActivity1 extends BaseDataActivity {
}

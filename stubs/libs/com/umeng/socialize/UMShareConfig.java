// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served here): UMShareConfig.
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean isNeedAuth) {
        return this;
    }
}

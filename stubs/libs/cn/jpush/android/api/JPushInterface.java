// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served here): JPushInterface.
// No push server is reachable; the alias is kept in memory.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}

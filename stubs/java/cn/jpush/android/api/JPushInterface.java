// Stand-in for JPush (cn.jpush.android.api, not served by any registry): no push service; it keeps the alias.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    /**
     * The alias is only kept here; JPush sends it to its push service.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}

package cn.valleria.kkcore.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelHelper {

    /**
     * A channel build that keeps the window from resizing under the soft keyboard says so with
     * the boolean meta-data "useSoftInputAdjustNothing" in its manifest.
     */
    public static boolean useSoftInputAdjustNothing(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("useSoftInputAdjustNothing");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

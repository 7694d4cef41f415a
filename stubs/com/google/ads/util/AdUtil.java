/* Stand-in for the old AdMob SDK's com.google.ads.util.AdUtil: the two manifest checks the AdView g makes. */
package com.google.ads.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AdUtil {
    /** Whether com.google.ads.AdActivity is declared with the configChanges it needs. */
    public static boolean c(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(
                    new ComponentName(activity, "com.google.ads.AdActivity"), 0);
            int needed = ActivityInfo.CONFIG_KEYBOARD | ActivityInfo.CONFIG_KEYBOARD_HIDDEN
                    | ActivityInfo.CONFIG_ORIENTATION;
            return (info.configChanges & needed) == needed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the manifest asks for the INTERNET and ACCESS_NETWORK_STATE permissions (granted at install). */
    public static boolean b(Activity activity) {
        try {
            String[] asked = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> permissions = asked == null ? Collections.<String>emptyList() : Arrays.asList(asked);
            return permissions.contains(Manifest.permission.INTERNET)
                    && permissions.contains(Manifest.permission.ACCESS_NETWORK_STATE);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

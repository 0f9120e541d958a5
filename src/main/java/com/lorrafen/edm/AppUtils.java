/*
 * Static helpers for Unity callers that clear the app's own stored data, read its version code and
 * fetch the Adjust ID. GetAdjustId picks how to read the ID from the Adjust SDK version found in
 * AdjustBuildConfig. It then waits at most one second for the ID through methods found by
 * reflection, so it needs no compiled-in return types from any SDK version. Failures in the
 * version and ID methods are logged and become -1 or null instead of exceptions.
 */
package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import buildinfo.AdjustBuildConfig;
import adid.IdentificationHub;

@SuppressWarnings("unused")
@Keep
public final class AppUtils {

    @Keep
    private static final boolean IS_LOG = false;

    @Keep
    private static final boolean IS_DELETE = true;

    @Keep
    private static final String TAG = "[EDM]";

    @Keep
    public static void ClearData() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        Log.i(TAG, "Native clear app user data.");
        ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        Log.i(TAG, "Native clear data finished.");
    }


    /**
     * Deletes everything under the app's internal data directory and, when present, its external
     * app directory, both found as parents of the cache directories, keeping each top-level entry
     * named lib.
     */
    @Keep
    private static void DeleteApplicationData(@NonNull Context context) {
        ArrayList<File> paths = new ArrayList<File>();

        paths.add(context.getCacheDir().getParentFile());

        File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage isn't available, so only the
        // internal directory is cleared then.
        if (externalCacheDir != null) {
            paths.add(externalCacheDir.getParentFile());
        }

        for (File path : paths) {
            if (!path.exists()) {
                continue;
            }

            // Only direct children are checked against lib; a nested folder named lib is deleted
            // like any other.
            for (String name : path.list()) {
                if (!name.equals("lib")) {
                    DeleteFile(new File(path, name));
                }
            }
        }
    }


    /**
     * Deletes a plain file directly, or a directory's children depth-first before the directory
     * itself, since a non-empty directory can't be removed; a null file is skipped.
     */
    @Keep
    private static boolean DeleteFile(File file) {
        boolean result = true;

        if (file != null) {
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    result = DeleteFile(new File(file, child)) && result;
                }

                file.delete();
            }
            else {
                file.delete();
            }
        }

        return result;
    }


    @Keep
    public static int GetVersionCode() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        // Stays -1 when the package manager can't find this package.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        return versionCode;
    }


    @Keep
    public static String GetAdjustId() {
        try {
            Field bomVersionField;
            try {
                // BOM_VERSION is tried first, then BOM_VERSION_SHORT; with neither field there is
                // no version to choose a read path from, so null is returned.
                bomVersionField = AdjustBuildConfig.class.getField("BOM_VERSION");
            } catch (NoSuchFieldException notFoundException) {
                try {
                    bomVersionField = AdjustBuildConfig.class.getField("BOM_VERSION_SHORT");
                } catch (NoSuchFieldException shortNotFoundException) {
                    return null;
                }
            }

            String bomVersionString = (String) bomVersionField.get(null);
            String[] versionParts = bomVersionString.split("\\.");

            boolean isSdkOld = false;
            // A version without exactly three dot-separated parts, such as 5.0, leaves isSdkOld
            // false and takes the newer path; a non-numeric part throws and ends in the catch
            // below.
            if (versionParts.length == 3)
            {
                // For example 4.14.0 gives 400140000, above the limit below, so it counts as new.
                long versionAsLong = Long.parseLong(versionParts[0]) * 100000000L + Long.parseLong(versionParts[1]) * 10000L + Long.parseLong(versionParts[2]);

                // major * 10^8 + minor * 10^4 + patch: 4.13.3 and older
                if (versionAsLong <= 400130003L)
                {
                    isSdkOld = true;
                }
            }

            // On older SDKs this object is used as is; on newer ones firstOrError is called on it
            // first and its result is used instead.
            Object adjustIdSource = IdentificationHub.getInstance().getCachedIdFlow();

            Object observable;
            if (isSdkOld) {
                observable = adjustIdSource;
            } else {
                Method methodFirstOrError = adjustIdSource.getClass().getMethod("firstOrError");
                observable = methodFirstOrError.invoke(adjustIdSource);
            }

            // Methods are looked up on the runtime class, so each call works whatever type the
            // previous step declared.
            Method methodTimeout = observable.getClass().getMethod("timeout", long.class, TimeUnit.class);
            // The one-second timeout bounds how long blockingGet below holds the calling thread.
            Object observableWithTimeout = methodTimeout.invoke(observable, 1, TimeUnit.SECONDS);
            Method methodBlockingGet = observableWithTimeout.getClass().getMethod("blockingGet");
            return (String) methodBlockingGet.invoke(observableWithTimeout);
        } catch (Exception e) {
            Log.w(TAG, "GetAdjustId error:" + e);
            return null;
        }
    }
}

/*
 * Part of the Android host stand-in: asked for the sizes of a package, the device answers with
 * empty sizes and no success, as Android's package manager does for a package it lacks, where
 * Robolectric's own package manager would hand over none.
 */
package com.example.host;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowDevicePackageManager extends ShadowApplicationPackageManager {
    @Implementation
    protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
        final PackageStats stats = new PackageStats(packageName);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                ((IPackageStatsObserver) observer).onGetStatsCompleted(stats, false);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}

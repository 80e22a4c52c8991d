/*
 * Keeps the installed-applications table in step with package installs and removals. On an add or
 * install action it reads the app label and inserts a row with isSelected 0, unless the package is
 * already stored. On a full removal, or a removal that is not a replacement, it deletes the
 * package's row.
 */
package com.sm.announcer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;

import models.AppInfo;

public class PackageStatesReceiver extends BroadcastReceiver {
    TblInstalledApplications installedApps ;

    @Override
    public void onReceive(Context context, Intent intent) {
        installedApps = new TblInstalledApplications(context);
        ApplicationInfo applicationInfo;
        // The scheme-specific part of the data URI is the package name; e.g.
        // "package:com.example.app" gives "com.example.app".
        String packageName = intent.getData().getEncodedSchemeSpecificPart();

        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)  || intent.getAction().equals(Intent.ACTION_INSTALL_PACKAGE)){
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                String appName = applicationInfo.loadLabel(context.getPackageManager()).toString();
                applicationInfo.loadIcon(context.getPackageManager());
                boolean isAppExistInDb = installedApps.CheckIsDataAlreadyInDBorNot(packageName);
                if(!isAppExistInDb) {

                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppName(appName);

                    appInfo.setPackageName(packageName);
                    appInfo.setIsSelected(0);
                    installedApps.insertData(appInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if((intent.getAction().equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)  || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
            // ACTION_PACKAGE_REMOVED also arrives when a package is being replaced (an update);
            // the row and its selection are kept then.
            installedApps.removeDataFromTable(packageName);
        }
    }

}

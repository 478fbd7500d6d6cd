/*
 * Reads an APK file's package info for an AppItem and fills in the item's package name, icon and a
 * subtitle that says whether the archive is older or newer than the installed package. When that
 * is done, invoke posts AppItem.showApkInfo to the item's handler so the ViewHolder can be
 * updated.
 */
package com.lorvono.landroids.acts.support;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.oh.app.R;

public final class ApkInfoLoader extends Lambda implements Function0<Unit> {
  public final AppItem owner;
  public final AppItem.ViewHolder callback;

  @Override
  public Unit invoke() {

      AppItem item = this.owner;
      AppItem.ViewHolder callback = this.callback;

      // Hidden items are skipped entirely, so nothing is loaded and nothing is posted for them.
      if (!item.hidden) {
          PackageManager pm = item.context.getPackageManager();
          PackageInfo pkgInfo = pm.getPackageArchiveInfo(item.path, PackageManager.GET_ACTIVITIES);
          if (pkgInfo != null) {
              item.packageName = pkgInfo.packageName;
              ApplicationInfo applicationInfo = pkgInfo.applicationInfo;
              // Pointing both source paths at the archive lets loadIcon read resources from the
              // uninstalled APK file.
              applicationInfo.sourceDir = item.path;
              applicationInfo.publicSourceDir = item.path;
              item.icon = applicationInfo.loadIcon(pm);

              // The value stays -1 when the package is not installed: getPackageInfo throws, the
              // exception is caught, and the archive then counts as newer.
              int installVerCode = -1;
              try {
                  if (item.packageName != null) {
                      String packageName = item.packageName;
                      Preconditions.checkNotNull(packageName);
                      PackageInfo installPkg = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                      installVerCode = installPkg.versionCode;
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
              // An equal version also counts as old. For example, with archive 5 and installed 7
              // or 5 the subtitle says old, and with archive 5 and no install (-1) it says new.
              if (pkgInfo.versionCode <= installVerCode) {
                  item.subtitle = item.context.getString(R.string.app_manager_apk_info_version_old, pkgInfo.versionName);
              } else {
                  item.subtitle = item.context.getString(R.string.app_manager_apk_info_version_new, pkgInfo.versionName);
              }
          }
          // Covers an archive that couldn't be parsed (pkgInfo null) when no icon was set earlier.
          if (item.icon == null) {
              item.icon = ContextCompat.getDrawable(item.context, R.drawable.default_app_launcher);
          }
          item.handler.post(() -> AppItem.showApkInfo(item, callback));
      }

      return Unit.INSTANCE;
  }

  public ApkInfoLoader(AppItem owner, AppItem.ViewHolder callback) {
    super(0);
    this.owner = owner;
    this.callback = callback;
  }

}

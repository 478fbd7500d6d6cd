/*
 * Holds an app update's version name, version code and APK download URL, read by Gson from
 * capitalized JSON keys.
 */
package com.oh.app.mmodxules.updatealert

import com.google.gson.annotations.SerializedName

data class UpdateInfo(
    @SerializedName("VersionName") val versionName: String,
    @SerializedName("VersionCode") val versionCode: Int,
    @SerializedName("ApkDownloadUrl") val apkDownloadUrl: String
)

package com.welvifen.bccfacelib.camera

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import com.welvifen.bccfacelib.navigation.LivenessTypes
import com.welvifen.bccfacelib.util.BuildCheckUtils
import java.util.UUID

data class LivenessDeviceInfo(
    val timestamp: Long,
    val result: Boolean,
    val livenessMethods: List<LivenessTypes>,
    val deviceId: String,
    val ip: String,
    val isRooted: Boolean,
    val os: String,
    val osVersion: String,
    val deviceModel: String,
    val manufacturer: String,
    val emulatorIdentifiersFound: Boolean,
    val faceBoundingBoxes: List<Rect>,
    val compression: Int,
    val libraryVersion: String
) {

    /**
     * Counts as Null Island only when both coordinates are exactly 0.0; a single zero does not.
     */
    data class Geolocation(var lat: Double, var long: Double){
        fun isNullIsland() = (lat == 0.0 && long == 0.0)
    }

    companion object {

        const val UUID_SHARED_PREF = "UUID_SHARED_PREF"
        const val DEVICE_INSTALLATION_IT = "DEVICE_INSTALLATION_IT"

        fun create(
            context: Context,
            deviceAdvertisementId: String?,
            livenessTypesList: List<LivenessTypes>,
            faceBoundingBoxes: List<Rect>,
            compression: Int
        ): LivenessDeviceInfo {

            // Results are not reported; device id and ip are sent empty
            getIp(context)
            // Called only when no advertising id is given; on first run this persists a new
            // installation UUID.
            if (deviceAdvertisementId == null) getGeneratedUUID(context)
            val timestamp = System.currentTimeMillis()
            val isRooted = BuildCheckUtils.isRooted(context)

            // This string goes into osVersion, while os gets the literal "android".
            val os = "BASE_OS:${Build.VERSION.BASE_OS}, SDK: ${Build.VERSION.SDK_INT}, SEC_PATCH:${Build.VERSION.SECURITY_PATCH}"
            val deviceModel = Build.MODEL.toString()
            val manufacturer =  Build.MANUFACTURER

            // Arguments are positional, so their order must match the constructor. result is
            // always true here.
            return LivenessDeviceInfo(
                timestamp,
                true,
                livenessTypesList,
                "",
                "",
                isRooted,
                "android",
                os,
                deviceModel,
                manufacturer,
                BuildCheckUtils.emualtorIdentifiersFound,
                faceBoundingBoxes,
                compression,
                "4.7.4"
            )
        }

        /**
         * Calls back synchronously on the caller's thread with ANDROID_ID, which can be null.
         */
        fun fetchAdvertisingInfo(context: Context, callback: (info: String?) -> Unit) {
            val android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            callback(android_id)
        }

        /**
         * Returns the stored installation id, otherwise a new UUID that is put in shared prefs
         */
        private fun getGeneratedUUID(context: Context): String {
            val sharedPrefs = context.getSharedPreferences(UUID_SHARED_PREF, Context.MODE_PRIVATE)
            // A null default lets a missing id be told apart from any stored value.
            var installationIt = sharedPrefs.getString(DEVICE_INSTALLATION_IT, null)
            if(installationIt == null){
                installationIt = UUID.randomUUID().toString()

                val prefsEditor = sharedPrefs.edit()
                prefsEditor.putString(DEVICE_INSTALLATION_IT,installationIt)
                // apply() writes asynchronously, so the new id is returned before the write
                // reaches disk.
                prefsEditor.apply()
            }

            return installationIt
        }

        /**
         * Any failure yields "", including no active network, where the !! throws and is caught.
         */
        private fun getIp(context: Context): String {
            try {
                val connManager =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                if (connManager is ConnectivityManager) {
                    return try {
                        val networkInfo: Network? = connManager.activeNetwork
                        val linkProperties = connManager.getLinkProperties(networkInfo)!!
                        val addressList = linkProperties.linkAddresses
                        addressList.toString()
                    } catch (e: Exception) {
                        ""
                    }
                }
                return ""
            } catch (e: Exception) {
                return ""
            }
        }
    }
}

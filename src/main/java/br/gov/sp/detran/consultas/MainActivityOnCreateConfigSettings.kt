/*
 * Function object that sets Remote Config's minimum fetch interval to 3600 seconds on a settings
 * builder.
 */
package br.gov.sp.detran.consultas

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal object MainActivityOnCreateConfigSettings : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        settings.setMinimumFetchIntervalInSeconds(3600L)
    }
}

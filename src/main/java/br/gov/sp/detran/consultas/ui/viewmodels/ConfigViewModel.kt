/*
 * Decides whether the installed app must be forced to update and exposes the result through a
 * state flow. A CheckVersion event launches a coroutine that reads the version_control JSON from
 * Firebase Remote Config and the installed versionName from the package manager. It compares them
 * with VersionUtils and writes the outcome into the state. A failed fetch, parse or package lookup
 * falls back to "1.0.0" and does not reach the error state.
 */
package br.gov.sp.detran.consultas.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.events.ConfigUiEvent
import br.gov.sp.detran.consultas.ui.model.VersionControl
import br.gov.sp.detran.consultas.ui.states.ConfigUiState
import br.gov.sp.detran.consultas.ui.util.VersionUtils
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class ConfigViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(ConfigUiState())
    val uiState: StateFlow<ConfigUiState> = _uiState.asStateFlow()

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    private val gson = Gson()

    fun onEvent(event: ConfigUiEvent) {
        when (event) {
            is ConfigUiEvent.CheckVersion -> versionCheck(event.context)
        }
    }


    /**
     * Sets the minimum version, the comparison result and the parsed config in one state update.
     * Any exception sets only error and leaves earlier values in place.
     */
    private fun versionCheck(context: Context) {
        viewModelScope.launch {
            try {
                // getMinimumVersion catches its own exceptions and returns a default, so a remote
                // config failure still produces a comparison.
                val versionRemoteControl: VersionControl = getMinimumVersion()
                val appCurrentVersion = getCurrentAppVersion(context)

                // This is true only when the installed version is strictly lower; an equal or
                // newer version leaves shouldForceUpdate false.
                val isVersionLower = VersionUtils.isVersionLower(
                    current = appCurrentVersion, minimum = versionRemoteControl.minimum_version_android
                )

                _uiState.update {
                    it.copy(
                        minimumVersion = versionRemoteControl.minimum_version_android,
                        shouldForceUpdate = isVersionLower,
                        versionControl = versionRemoteControl
                    )
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    /**
     * The fetch is awaited so that getString below reads the activated values and not the state
     * from before the fetch.
     */
    suspend fun getMinimumVersion(): VersionControl {
        val defaultVersion = "1.0.0"
        return try {
            remoteConfig.fetchAndActivate().await()
            val jsonString = remoteConfig.getString("version_control")
            // A blank string becomes null, which makes Gson return null and lets the elvis
            // operator substitute the default.
            val safeJson = jsonString.ifBlank { null }

            gson.fromJson(safeJson, VersionControl::class.java) ?: defaultVersionControl(defaultVersion)
        } catch (e: Exception) {
            defaultVersionControl(defaultVersion)
        } as VersionControl
    }


    /**
     * Builds the fallback through Gson from a one-key JSON, so only minimum_version_android is set
     * from the given version.
     */
    private fun defaultVersionControl(version: String): VersionControl =
        gson.fromJson("{\"minimum_version_android\":\"$version\"}", VersionControl::class.java)

    private fun getCurrentAppVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // versionName can be null; both that case and a failed lookup report "1.0.0".
            packageInfo.versionName ?: "1.0.0"
        } catch (e: Exception) {
            "1.0.0"
        }
    }
}

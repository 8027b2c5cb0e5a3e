package br.gov.sp.detran.consultas.utils

import br.gov.sp.detran.consultas.ui.model.SessionControl
import br.gov.sp.detran.consultas.ui.model.VersionControl
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson

/**
 * Holds the parsed Remote Config values: `version_control` and `session_control`.
 *
 * Until [initialize] runs (MainActivity calls it once the defaults are set), [session] keeps
 * SessionControl's own default of 3600 s. A blank or unreadable value keeps the previous one.
 */
object RemoteConfigManager {

    private val gson = Gson()

    var versionControl: VersionControl? = null
        private set

    var session: SessionControl = SessionControl()
        private set

    fun initialize() {
        val remoteConfig = Firebase.remoteConfig
        parse(remoteConfig.getString("version_control"), VersionControl::class.java)?.let {
            versionControl = it
        }
        parse(remoteConfig.getString("session_control"), SessionControl::class.java)?.let {
            session = it
        }
    }

    private fun <T> parse(json: String, type: Class<T>): T? {
        if (json.isBlank()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }
}

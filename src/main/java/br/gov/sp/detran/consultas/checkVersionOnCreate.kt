package br.gov.sp.detran.consultas

import br.gov.sp.detran.consultas.ui.events.ConfigUiEvent
import br.gov.sp.detran.consultas.ui.viewmodels.ConfigViewModel

/**
 * Sends a version-check event to the config view model, passing the application context instead of
 * the activity itself.
 */
internal fun checkVersionOnCreate(
    model: ConfigViewModel,
    activity: MainActivity
) {
    val appContext = activity.application.applicationContext
    model.onEvent(ConfigUiEvent.CheckVersion(appContext))
}

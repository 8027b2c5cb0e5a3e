package br.gov.sp.detran.consultas

import br.gov.sp.detran.consultas.utils.InAppReviewManager
import br.gov.sp.detran.consultas.utils.SessionManager

/**
 * Collects the shared SessionManager event flow through a new SessionEventCollector, suspending
 * until the flow completes or the coroutine is cancelled.
 */
internal suspend fun collectSessionEvents(activity: MainActivity, reviewManager: InAppReviewManager) {
    SessionManager.events.collect(SessionEventCollector(activity, reviewManager))
}

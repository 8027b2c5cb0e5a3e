/*
 * A flow collector that handles each session event as it arrives. A Logout event sends the
 * activity to the login screen, and a RequestInAppReview event starts the review flow on the
 * activity.
 */
package br.gov.sp.detran.consultas

import br.gov.sp.detran.consultas.utils.InAppReviewManager
import br.gov.sp.detran.consultas.utils.SessionEvent

import kotlinx.coroutines.flow.FlowCollector

internal class SessionEventCollector(
    private val activity: MainActivity,
    private val reviewManager: InAppReviewManager
) : FlowCollector<SessionEvent> {
    override suspend fun emit(event: SessionEvent) {
        when (event) {
            is SessionEvent.Logout -> activity.goToLogin()
            is SessionEvent.RequestInAppReview -> reviewManager.launchReview(activity)
        }
    }
}

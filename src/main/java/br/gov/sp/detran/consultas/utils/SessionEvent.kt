package br.gov.sp.detran.consultas.utils

/**
 * Events that MainActivity handles for the whole app (SessionEventCollector).
 */
sealed interface SessionEvent {
    /** The session has ended: back to login. */
    data object Logout : SessionEvent

    /** A job has just finished: ask for the Play in-app review. */
    data object RequestInAppReview : SessionEvent
}

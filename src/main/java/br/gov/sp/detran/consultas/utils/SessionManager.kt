package br.gov.sp.detran.consultas.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide session events. Emitted from OkHttp interceptors, the drawer and success screens
 * (any thread, without suspending) and collected by MainActivity while it is started.
 *
 * Nothing is replayed: an event emitted while no one collects is dropped, and while the buffer
 * is full a new event is dropped too.
 */
object SessionManager {

    private val _events = MutableSharedFlow<SessionEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<SessionEvent> = _events.asSharedFlow()

    fun emitLogout() {
        _events.tryEmit(SessionEvent.Logout)
    }

    fun emitRequestInAppReview() {
        _events.tryEmit(SessionEvent.RequestInAppReview)
    }
}

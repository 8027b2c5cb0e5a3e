package br.gov.sp.detran.consultas

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import br.gov.sp.detran.consultas.utils.InAppReviewManager

/**
 * Runs session-event collection only while the owner is at least STARTED. repeatOnLifecycle
 * cancels collection when the owner drops below STARTED and restarts it when the owner is started
 * again.
 */
internal suspend fun collectSessionEventsWhenStarted(
    owner: LifecycleOwner,
    activity: MainActivity,
    reviewManager: InAppReviewManager
) {
    // This call suspends until the owner is destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectSessionEvents(activity, reviewManager)
    }
}

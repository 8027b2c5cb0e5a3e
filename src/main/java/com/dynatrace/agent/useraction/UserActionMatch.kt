package com.dynatrace.agent.useraction

/**
 * Result of matching a newly detected UIA against active, graveyard and retired user actions.
 */
internal sealed class UserActionMatch(val instanceId: String) {
    /** Match against a currently active user action. */
    data class Active(val userAction: ActiveUserAction) : UserActionMatch(userAction.instanceId)

    /** Match against a graveyard entry. */
    data class Graveyard(val entry: GraveyardEntry) : UserActionMatch(entry.instanceId)

    /** Match against a previous retirement of the same instance id. */
    data class Retired(val retired: RetiredUserAction) : UserActionMatch(retired.instanceId)

    /** Match against a self-retired user action. */
    data class SelfRetired(val retired: RetiredUserAction) : UserActionMatch(retired.instanceId)
}

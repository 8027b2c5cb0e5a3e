/*
 * Holds the interaction type, detected element name and name origin of a UIA JSON object; from
 * reads each of the three keys through getNonEmptyStringOrNull.
 */
package com.dynatrace.agent.useraction

import com.dynatrace.agent.communication.network.response.getNonEmptyStringOrNull
import org.json.JSONObject

internal data class UserInteractionMemory(
    val interactionType: String?,
    val elementDetectedName: String?,
    val elementNameOrigin: String?,
) {
    companion object {
        fun from(uiaJson: JSONObject) = UserInteractionMemory(
            interactionType = uiaJson.getNonEmptyStringOrNull("interaction.type"),
            elementDetectedName = uiaJson.getNonEmptyStringOrNull("ui_element.responder.detected_name"),
            elementNameOrigin = uiaJson.getNonEmptyStringOrNull("ui_element.responder.name_origin"),
        )
    }
}

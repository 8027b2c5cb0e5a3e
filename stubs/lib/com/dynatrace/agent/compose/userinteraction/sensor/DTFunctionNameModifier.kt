// Stand-in for Dynatrace's Compose agent (com.dynatrace.agent.compose.userinteraction.sensor),
// which Maven Central does not serve. Only the member the app calls.
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.Modifier

/**
 * Names the composable a user interaction belongs to. The agent reads that name when it records
 * the interaction; with no agent here, the modifier adds nothing to layout, drawing or input.
 */
object DTFunctionNameModifier {
    fun of(functionName: String): Modifier = Modifier
}

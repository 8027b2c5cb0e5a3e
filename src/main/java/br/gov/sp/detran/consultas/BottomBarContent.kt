/*
 * Shows the bottom navigation bar while showBottomBar is true, wired to the activity's nav
 * controller and the new-notification flag. Both states are read during composition, so a change
 * to either recomposes the bar.
 */
package br.gov.sp.detran.consultas

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import br.gov.sp.detran.consultas.ui.componets.BottomNavigationView

class BottomBarContent(
    private val showBottomBar: State<Boolean>,
    private val activity: MainActivity,
    private val temNotificacoesNovas: State<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Offsets of fullHeight put the bar one full height below the screen edge, and the 10 ms
        // tween makes the slide nearly instant.
        AnimatedVisibility(
            visible = showBottomBar.value,
            enter = slideInVertically(
                initialOffsetY = { fullHeight -> fullHeight },
                animationSpec = tween(durationMillis = 10)
            ),
            exit = slideOutVertically(
                targetOffsetY = { fullHeight -> fullHeight },
                animationSpec = tween(durationMillis = 10)
            )
        ) {
            BottomNavigationView(
                navController = activity.navController,
                temNotificacoesNovas = temNotificacoesNovas.value
            )
        }
    }
}

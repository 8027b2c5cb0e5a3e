/*
 * Picks the top bar for the current screen: the home bar when showTopHomeBar is true, otherwise a
 * generic bar that fades with showTopBar. The home bar opens the drawer through the coroutine
 * scope and raises the profile modal flag, while the generic bar takes its title and actions from
 * the activity and the current route.
 */
package br.gov.sp.detran.consultas

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import br.gov.sp.detran.consultas.ui.componets.CustomTopAppBar
import br.gov.sp.detran.consultas.ui.componets.home.HomeTopBar
import kotlinx.coroutines.CoroutineScope

class TopBarContent(
    private val showTopHomeBar: State<Boolean>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val isModalProfile: MutableState<Boolean>,
    private val showTopBar: State<Boolean>,
    private val activity: MainActivity,
    private val currentRoute: String?,
    private val onNavigationClick: () -> Unit,
    private val isLoggedIn: Boolean,
) {
    @Composable
    operator fun invoke() {
        if (showTopHomeBar.value) {
            HomeTopBar(
                onOpenDrawer = DrawerUpdateAction(scope, drawerState),
                onOpenModalPerfil = remember { ShowModalProfileAction(isModalProfile) }
            )
        } else {
            AnimatedVisibility(
                visible = showTopBar.value,
                enter = fadeIn(animationSpec),
                exit = fadeOut(animationSpec)
            ) {
                // Arguments are positional: the title for the route, the navigation click, an
                // action that depends on the login state, and a callback that navigates to any
                // route string.
                CustomTopAppBar(
                    activity.getRouteTitle(currentRoute),
                    onNavigationClick,
                    NavigateByLoginAction(isLoggedIn, activity),
                    { route -> activity.navController.navigate(route) },
                    currentRoute
                )
            }
        }
    }
}

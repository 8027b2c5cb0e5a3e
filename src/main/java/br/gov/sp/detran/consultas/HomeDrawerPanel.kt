/*
 * Shows the home drawer content, giving it the activity's navigation controller and a close
 * callback that hands the coroutine scope and drawer state to handleUpdateDrawerState.
 */
package br.gov.sp.detran.consultas

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.componets.home.HomeDrawerContent

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun HomeDrawerPanel(
    activity: MainActivity,
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    // A new action object is created on each recomposition of this composable.
    val handle = DrawerUpdateAction(scope, drawerState)
    // The first parameter keeps its default value
    HomeDrawerContent(
        onCloseDrawer = handle,
        navController = activity.navController
    )
}

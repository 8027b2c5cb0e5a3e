/*
 * Registers a listener that passes each new destination route, which may be null, to the view
 * model and to the top and bottom bar checks.
 */
package br.gov.sp.detran.consultas

import br.gov.sp.detran.consultas.ui.viewmodels.NavigationViewModel

internal fun addDestinationListener(
    activity: MainActivity,
    model: NavigationViewModel
) {
    // Each call adds another listener, so calling this more than once per controller repeats every
    // update.
    activity.navController.addOnDestinationChangedListener { _, destination, _ ->
        model.updateRoute(destination.route)
        activity.shouldShowTopBar(destination.route)
        activity.shouldShowBottomBar(destination.route)
    }
}

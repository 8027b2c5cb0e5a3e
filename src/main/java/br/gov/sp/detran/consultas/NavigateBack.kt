/*
 * A callback that pops one entry off the activity's navigation back stack.
 */
package br.gov.sp.detran.consultas

class NavigateBack(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.navController.popBackStack()
    }
}

/*
 * Adapts the onboarding navigation callback into an action object that simply calls it.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

private class OnboardingNavigationAction(
    private val onNavigateToOnboarding: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToOnboarding()
    }
}

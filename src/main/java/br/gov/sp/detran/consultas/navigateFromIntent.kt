package br.gov.sp.detran.consultas

/**
 * Opens the notifications screen as single-top when the intent's navigate_to extra equals
 * "notificacoes"; a missing extra is ignored.
 */
internal fun navigateFromIntent(activity: MainActivity) {
    val navigateTo = activity.intent.getStringExtra("navigate_to")
    if (navigateTo == "notificacoes") {
        activity.navController.navigate("notificacoes", NavigateSingleTop)
    }
}

/*
 * Supplies the row content for a lazy list of service cards. Only index 0 produces a card, which
 * opens the parts search through ServiceValidationAction. The shared modal state is read to choose
 * the card's opacity and is also handed to the action.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.login.CardService
import br.gov.sp.detran.consultas.ui.model.login.ServiceErrorModal

internal class ServiceCardItem(
    private val serviceErrorModalDelegate: MutableState<ServiceErrorModal>,
    private val navController: NavController,
    private val activity: Activity
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Any other index emits nothing, so extra list items stay empty.
        if (index == 0) {
            CardService(
                Modifier.alpha(if (serviceErrorModalDelegate.value.isAttestationError()) 0.5f else 1f),
                "Pesquisar Peças \n de Veículos",
                R.drawable.icon_search_config,
                ServiceValidationAction(
                    navController = navController,
                    activity = activity,
                    serviceErrorModalDelegate = serviceErrorModalDelegate
                )
            )
        }
    }
}

/*
 * Draws an expandable card for one traffic infraction and loads its details on demand.
 * CardInfractionItem keeps three remembered states: whether the card is expanded, the fetched
 * detail attributes and a loading flag. Tapping the arrow flips the expanded state and then starts
 * handleFetchDetalhesMultas in a coroutine. That function fills the detail and loading states from
 * the dashboard API, and the card recomposes from them. CardInfractionItemInfo draws each labelled
 * row of the expanded section.
 */
package br.gov.sp.detran.consultas.ui.componets.pontos_cnh

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.model.dashboard.ListaMultasIncluded
import br.gov.sp.detran.consultas.ui.model.dashboard.ListaMultasIncludedAttributes
import br.gov.sp.detran.consultas.ui.model.dashboard.MultaDataAttributes
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The card shows plate, points and arrow at all times. Infraction text and auto id come from the
 * passed item, while date, time, municipality and agency appear only after a successful detail
 * fetch.
 */
@Composable
fun CardInfractionItem(
    modifier: Modifier = Modifier,
    infraction: ListaMultasIncluded,
) {
    val context = LocalContext.current
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)
    // The user is read directly during composition. Only the CPF is used later, as the key for the
    // detail request.
    val user = loginDao.getUser()
    // A missing user gives a null CPF here, which makes the fetch return at once, so the expanded
    // card shows only the two rows that come from the list item.
    val cpf = user?.cpf

    // True means expanded; the arrow icon and the detail section both read this.
    val isCollapse = remember { mutableStateOf(false) }
    // Stays null until a response body arrives. A later failed fetch keeps the previous value.
    val infractionDetail = remember { mutableStateOf<MultaDataAttributes?>(null) }
    // While true, the expanded section shows a spinner instead of the detail rows.
    val isLoading = remember { mutableStateOf(false) }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(
                width = 1.dp,
                color = neutral400,
                shape = RoundedCornerShape(16.dp),
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .padding(vertical = 24.dp, horizontal = 16.dp)
                .background(neutral100),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Plate(plate = infraction.attributes.placa)
                // The points value is put into a string and upper-cased, so a pontuacaoAtribuida
                // of "2" displays as "+2 PONTOS".
                Text(
                    text = "+${infraction.attributes.pontuacaoAtribuida} pontos".uppercase(),
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(error400)
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    color = error600,
                    style = typography.tagXSmall,
                )
                // The arrow points down while collapsed and up while expanded. The whole icon is
                // the tap target.
                Icon(
                    imageVector = if (!isCollapse.value)
                            Icons.Default.KeyboardArrowDown
                        else
                            Icons.Default.KeyboardArrowUp,
                    contentDescription = "Arrow Down or Up",
                    modifier = Modifier
                        .size(32.dp)
                        .clickable {
                            // The state toggles before the request starts, so the section opens,
                            // and can show the spinner, before any network result arrives.
                            handleUploadCollapse(isCollapse)
                            // The fetch runs on every tap, whether it expands or collapses the
                            // card, and repeats the request each time.
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    handleFetchDetalhesMultas(
                                        cpf = cpf,
                                        infraction = infraction,
                                        isLoading = isLoading,
                                        infractionDetail = infractionDetail
                                    )
                                } catch (e: Exception) {
                                    // Any exception from the suspend call lands here. Clearing the
                                    // flag stops the spinner, and the detail state keeps whatever
                                    // it held before.
                                    isLoading.value = false
                                }
                            }
                        },
                    tint = brand600,
                )
            }

            if (isCollapse.value) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    CardInfractionItemInfo(
                        title = "Infração",
                        value = infraction.attributes.infracao,
                    )

                    CardInfractionItemInfo(
                        title = "Auto da infração",
                        value = infraction.id
                    )

                    // The spinner takes the place of the detail rows only. The infraction and auto
                    // rows above it stay visible while loading.
                    if (isLoading.value) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .scale(0.5f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressWithIconComponent()
                        }
                    } else {
                        // Nothing renders here when no detail has loaded, for example after a
                        // missing CPF or an error response.
                        infractionDetail.value?.let {
                            CardInfractionItemInfo(
                                title = "Data",
                                value = Utils.formatDate(it.data)
                            )

                            CardInfractionItemInfo(
                                title = "Hora",
                                value = Utils.formatHourMinute(it.hora)
                            )

                            CardInfractionItemInfo(
                                title = "Município",
                                value = it.municipio
                            )

                            // As the last row, this one turns the divider off so the card does not
                            // end with a line.
                            CardInfractionItemInfo(
                                title = "Órgão autuador",
                                value = it.orgaoAutuador,
                                isDivider = false
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A plain toggle of the shared expanded state, called before each fetch.
 */
private fun handleUploadCollapse(isCollapse: MutableState<Boolean>) {
    isCollapse.value = !isCollapse.value
}

/**
 * Reads the result only through the MutableState arguments, so the card recomposes from them. It
 * returns nothing, and exceptions from the call propagate to the caller.
 */
private suspend fun handleFetchDetalhesMultas(
    cpf: String?,
    infraction: ListaMultasIncluded,
    isLoading: MutableState<Boolean>,
    infractionDetail: MutableState<MultaDataAttributes?>,
) {
    // Without a CPF no request is made and isLoading is never set, so no spinner appears.
    if(cpf == null) return

    isLoading.value = true
    // A suspend call with the infraction id as the fine identifier and the CPF of the stored user.
    val response = RetrofitInstance.dashboardApi.getDetalhesMulta(infraction.id, cpf, "")

    // On a body, the detail attributes replace the state and loading ends, which swaps the spinner
    // for the four detail rows.
    response.body()?.let {
        infractionDetail.value = it.data.attributes
        isLoading.value = false
    }

    // On an error body, only loading is cleared and infractionDetail keeps its earlier value.
    response.errorBody()?.let {
        isLoading.value = false
    }
}

/**
 * One labelled value with an optional divider below, laid out as title over value.
 */
@Composable
fun CardInfractionItemInfo(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    isDivider: Boolean? = true,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = neutral600,
            style = typography.labelSmall,
        )

        Text(
            text = value,
            color = neutral900,
            style = typography.paragraphXSmall.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 21.sp,
            ),
        )

        // The parameter is nullable, so null and false both hide the divider. Only an explicit
        // true, which is the default, draws it.
        if (isDivider == true)
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp),
                color = neutral300,
            )
    }
}

/**
 * Starts collapsed with a sample list item, so only the header row shows until the arrow is
 * tapped.
 */
@Preview
@Composable
private fun CardInfractionItemPreview() {
    CardInfractionItem(
        infraction = ListaMultasIncluded(
            type = "na",
            id = "AA00272069",
            attributes = ListaMultasIncludedAttributes(
                placa = "BXG3U71",
                renavam = "na",
                infracao = "Deixar e conservar o veículo na faixa destinada",
                valor = "na",
                pontuacaoAtribuida = "2",
            ),
        )
    )
}

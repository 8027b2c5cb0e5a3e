package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.StatusApi
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral500
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.OpenSansFontFamily
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Long.toApiDate(): String =
    Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

fun parseApiDateToUtcMillis(dateIso: String): Long {
    // OffsetDateTime.parse needs an offset in the text and throws DateTimeParseException without
    // one. The calendar day is taken in that offset, so 23:00 at -03:00 stays on its own day
    // rather than rolling to the next UTC day.
    val ld = OffsetDateTime.parse(dateIso).toLocalDate()
    // The result is UTC midnight of that day, so toApiDate gives the same day back.
    return ld.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}

/**
 * This is the next UTC midnight minus 1 ns. Cut to millis, it ends in 999, giving an inclusive end
 * for a day range.
 */
fun endOfDayUtc(millis: Long): Long =
    Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate().plusDays(1)
        .atStartOfDay(ZoneOffset.UTC).minusNanos(1).toInstant().toEpochMilli()

fun formatUtc(millis: Long?): String {
    if (millis == null) return ""
    // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    // UTC must match toApiDate; in a negative-offset default zone, a UTC-midnight value would
    // print as the day before.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(millis))
}

//Filtro de resultados (chips)
@Composable
fun FiltroResultados(
    selected: StatusApi,
    onSelected: (StatusApi) -> Unit
) {
    // Todas as opções a exibir no filtro
    val opcoesVisiveis = listOf(
        StatusApi.TODOS,
        StatusApi.ATIVO,
        StatusApi.EM_ANDAMENTO,
        StatusApi.FINALIZADO,
        StatusApi.EXPIRADO,
        StatusApi.RESTITUICAO_EM_ANALISE,
        StatusApi.RESTITUIDO
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // If selected is not in the list, no chip is highlighted.
        opcoesVisiveis.forEach { tag ->
            FilterChip(
                selected = selected == tag,
                onClick = { onSelected(tag) },
                label = {
                    Text(
                        text = tag.label,
                        style = TextStyle(
                            fontFamily = OpenSansFontFamily,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = if (selected == tag) Brand600 else Neutral800
                        )
                    )
                },
                border = BorderStroke(
                    width = 1.5.dp,
                    color = if (selected == tag) Brand600 else Neutral500
                ),
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Neutral100,
                    labelColor = Neutral400,
                    selectedContainerColor = Info400,
                    selectedLabelColor = Brand600
                )
            )
        }
    }
}

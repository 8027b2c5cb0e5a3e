package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.Pagador
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.StatusApi

// Unknown status names fall back to RESTITUIDO.
fun String.toStatusApi(): StatusApi =
    try {
        // valueOf matches the exact constant name, so a name differing only in case also falls
        // back; catching Throwable means this conversion never throws.
        StatusApi.valueOf(this)
    } catch (e: Throwable) {
        StatusApi.RESTITUIDO
    }

@Preview
@Composable
fun PagamentoCardPreview() {
    SemPagamento(
        false
    )
}

@Preview(showSystemUi = true)
@Composable
fun PagamentoCardPreview2() {
    val pagador = Pagador("João Silva", "123.456.789-00")
    // The three empty lambdas make the card's callbacks do nothing in the preview.
    PagamentoCard(
        PagamentoItem(
            "123",
            "ABC123",
            "4927-3184-9056-7241",
            "RESTITUICAO_EM_ANALISE",
            "Toyota Corolla",
            "",
            "Vistoria de Segurança Veicular",
            "",
            pagador,
            "123456789",
            ""
        ),
        { },
        {},
        {}
    )
}

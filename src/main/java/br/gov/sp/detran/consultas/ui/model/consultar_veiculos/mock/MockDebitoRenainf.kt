package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoRenainf
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoRenainfAttributes
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.JsonApi
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Links
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.OrgaoAutuador
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.DebitoRenainfResponseMeta

/**
 * The two entries have identical attributes and differ only by id. Deduplicating on attributes
 * would drop one and leave totals that disagree with the meta. quantidadeRegistros is 2, and
 * somaValorDebitosRenainf is stored as the literal 130.16 + 130.16 = 260.32. It is not computed
 * from the list, so edit it alongside the entries.
 */
val mockDebitoRenainf = Response(
    data = listOf(
        DebitoRenainf(
            "1",
            type = TypeEnum.DEBITOS_RENAINF,
            attributes = DebitoRenainfAttributes(
                numeroNotificacao = "5A1474315",
                dataEmissaoNotificacao = "2024-08-13",
                orgaoAutuador = OrgaoAutuador(
                    codigoOrgao = 126200,
                    orgao = "Agência Nacional de Transportes Terrestes (ANTT)"
                ),
                dataEmissaoAutuacao = "2024-10-13",
                valorDebito = 130.16
            )
        ),
        DebitoRenainf(
            "2",
            type = TypeEnum.DEBITOS_RENAINF,
            attributes = DebitoRenainfAttributes(
                numeroNotificacao = "5A1474315",
                dataEmissaoNotificacao = "2024-08-13",
                orgaoAutuador = OrgaoAutuador(
                    codigoOrgao = 126200,
                    orgao = "Agência Nacional de Transportes Terrestes (ANTT)"
                ),
                dataEmissaoAutuacao = "2024-10-13",
                valorDebito = 130.16
            )
        )
    ),
    meta = DebitoRenainfResponseMeta(
        quantidadeRegistros = 2,
        somaValorDebitosRenainf = 260.32
    ),
    jsonApi = JsonApi(
        version = "1.1",
    ),
    links = Links("")
)

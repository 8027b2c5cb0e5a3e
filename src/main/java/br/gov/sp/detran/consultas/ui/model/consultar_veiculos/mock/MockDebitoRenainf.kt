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
 * would drop one and leave totals that disagree with the meta. qtde is 2, and
 * valor is stored as the literal 130.16 + 130.16 = 260.32. It is not computed
 * from the list, so edit it alongside the entries.
 */
val mockDebitoRenainf = Response(
    data = listOf(
        DebitoRenainf(
            "1",
            type = TypeEnum.DEBITOS_RENAINF,
            attributes = DebitoRenainfAttributes(
                autoInfracao = "5A1474315",
                dataVencimento = "2024-08-13",
                orgaoAutuador = OrgaoAutuador(
                    codigo = 126200,
                    nome = "Agência Nacional de Transportes Terrestes (ANTT)"
                ),
                dataInfracao = "2024-10-13",
                valor = 130.16
            )
        ),
        DebitoRenainf(
            "2",
            type = TypeEnum.DEBITOS_RENAINF,
            attributes = DebitoRenainfAttributes(
                autoInfracao = "5A1474315",
                dataVencimento = "2024-08-13",
                orgaoAutuador = OrgaoAutuador(
                    codigo = 126200,
                    nome = "Agência Nacional de Transportes Terrestes (ANTT)"
                ),
                dataInfracao = "2024-10-13",
                valor = 130.16
            )
        )
    ),
    meta = DebitoRenainfResponseMeta(
        qtde = 2,
        valor = 260.32
    ),
    jsonapi = JsonApi(
        version = "1.1",
    ),
    links = Links("")
)

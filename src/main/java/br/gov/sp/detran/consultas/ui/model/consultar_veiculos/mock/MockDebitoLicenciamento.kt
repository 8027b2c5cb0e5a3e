package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoLicenciamento
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoLicenciamentoAttributes
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.JsonApi
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Links
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.DebitoLicenciamentoResponseMeta

/**
 * This response holds a single entry, so the meta mirrors it:
 * qtde is 1 and valor equals the one
 * debt valor, 160.22. Adding entries means recounting and resumming.
 */
val mockDebitoLicenciamento = Response(
    data = listOf(
        DebitoLicenciamento(
            id = "1",
            type = TypeEnum.DEBITOS_LICENCIAMENTO,
            attributes = DebitoLicenciamentoAttributes(
                exercicio = 2024,
                dataVencimento = "2024-07-31",
                valor = 160.22
            )
        )
    ),
    meta = DebitoLicenciamentoResponseMeta(
        qtde = 1,
        valor = 160.22
    ),
    jsonapi = JsonApi(
        version= "1.1"
    ),
    links = Links(
        self = ""
    )
)

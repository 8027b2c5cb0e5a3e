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
 * maximoValorDebitosLicenciamentoExercicios is 1 and somaValorDebitosLicenciamento equals the one
 * valorDebitoLicenciamento, 160.22. Adding entries means recounting and resumming.
 */
val mockDebitoLicenciamento = Response(
    data = listOf(
        DebitoLicenciamento(
            id = "1",
            type = TypeEnum.DEBITOS_LICENCIAMENTO,
            attributes = DebitoLicenciamentoAttributes(
                exercicioLicenciamento = 2024,
                dataVencimentoLicenciamento = "2024-07-31",
                valorDebitoLicenciamento = 160.22
            )
        )
    ),
    meta = DebitoLicenciamentoResponseMeta(
        maximoValorDebitosLicenciamentoExercicios = 1,
        somaValorDebitosLicenciamento = 160.22
    ),
    jsonApi = JsonApi(
        version= "1.1"
    ),
    links = Links(
        self = ""
    )
)

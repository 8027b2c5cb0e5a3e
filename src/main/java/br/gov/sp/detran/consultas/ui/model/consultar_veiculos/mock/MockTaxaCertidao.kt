/*
 * Defines a fixed response holding one certificate fee along with its jsonapi version and links.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.JsonApi
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Links
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TaxaCertidao
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TaxaCertidaoAttributes
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum

/**
 * Unlike the debt mocks, data is a single TaxaCertidao rather than a list and no meta is passed,
 * so there is no qtde or valor total to keep in step; vencimento is a full timestamp with a -03:00
 * offset.
 */
val mockTaxaCertidao: Response<TaxaCertidao, Any> = Response(
    data = TaxaCertidao(
        id = "552e78cb-3607-43d9-8081-330e61cd9ee3",
        type = TypeEnum.TAXAS,
        attributes = TaxaCertidaoAttributes(
            descricao = "Certidão negativa de multas de veículos",
            vencimento = "2024-11-28T00:00:00-03:00",
            valor = 38.9
        )
    ),
    jsonapi = JsonApi(
        version = "1.1"
    ),
    links = Links(
        self = ""
    )
)

package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoIPVA
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoIPVAAttributes
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.JsonApi
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Links
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.DebitoIPVAResponseMeta

/**
 * The meta has to match the list. qtde is the number of entries (2),
 * and valor is their total: 1500.00 + 1500.00 = 3000.00. Update both whenever an
 * entry is added, removed or repriced.
 */
val mockDebitoIPVA = Response(
    data = listOf(
        DebitoIPVA(
            id = "1",
            type = TypeEnum.DEBITOS_IPVA,
            DebitoIPVAAttributes(
                exercicio = 2024,
                dataVencimento = "2024-01-12",
                valor = 1500.00
            ),
        ),
        DebitoIPVA(
            id = "2",
            type = TypeEnum.DEBITOS_IPVA,
            DebitoIPVAAttributes(
                exercicio = 2023,
                dataVencimento = "2023-01-12",
                valor = 1500.00
            ),
        ),
    ),
    meta = DebitoIPVAResponseMeta(
        qtde = 2,
        valor = 3000.00
    ),
    jsonapi = JsonApi(
        version = "1.1"
    ),
    links = Links(
        self = ""
    )
)

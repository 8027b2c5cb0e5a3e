package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoMilt
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoMiltAttributes
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.JsonApi
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Links
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.OrgaoAutuador
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.DebitoMiltResponseMeta

/**
 * The two entries share autoInfracao and the organ codigo and differ only in its nome and valor.
 * Anything keyed on the notification number or organ code alone will treat them as the same
 * record. qtde matches the list size (2), and valor is 250.0 + 200.0
 * = 450.0.
 */
val mockDebitoMilt = Response(
    data = listOf(
        DebitoMilt(
            "1",
            TypeEnum.DEBITOS_MILT,
            DebitoMiltAttributes(
                autoInfracao = "5A1474315",
                dataVencimento = "2024-10-03",
                orgaoAutuador = OrgaoAutuador(
                    126200,
                    nome = "Polícia Rodoviária Federal"
                ),
                dataInfracao = "2023-05-22",
                valor = 250.0
            )
        ),
        DebitoMilt(
            "2",
            TypeEnum.DEBITOS_MILT,
            DebitoMiltAttributes(
                autoInfracao = "5A1474315",
                dataVencimento = "2024-10-03",
                orgaoAutuador = OrgaoAutuador(
                    126200,
                    nome = "Agência Nacional de Transportes Terrestes (ANTT)"
                ),
                dataInfracao = "2023-05-22",
                valor = 200.0
            )
        )
    ),
    meta = DebitoMiltResponseMeta(
        qtde = 2,
        valor = 450.0
    ),
    jsonapi = JsonApi(
        version= "1.1"
    ),
    links = Links(
        self = ""
    )
)

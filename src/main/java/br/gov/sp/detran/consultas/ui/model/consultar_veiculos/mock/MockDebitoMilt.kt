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
 * The two entries share numeroNotificacao and codigoOrgao and differ only in orgao and valor.
 * Anything keyed on the notification number or organ code alone will treat them as the same
 * record. quantidadeRegistros matches the list size (2), and somaValorDebitosMilt is 250.0 + 200.0
 * = 450.0.
 */
val mockDebitoMilt = Response(
    data = listOf(
        DebitoMilt(
            "1",
            TypeEnum.DEBITOS_MILT,
            DebitoMiltAttributes(
                numeroNotificacao = "5A1474315",
                dataEmissaoNotificacao = "2024-10-03",
                orgaoAutuador = OrgaoAutuador(
                    126200,
                    orgao = "Polícia Rodoviária Federal"
                ),
                dataEmissaoAutuacao = "2023-05-22",
                valorDebito = 250.0
            )
        ),
        DebitoMilt(
            "2",
            TypeEnum.DEBITOS_MILT,
            DebitoMiltAttributes(
                numeroNotificacao = "5A1474315",
                dataEmissaoNotificacao = "2024-10-03",
                orgaoAutuador = OrgaoAutuador(
                    126200,
                    orgao = "Agência Nacional de Transportes Terrestes (ANTT)"
                ),
                dataEmissaoAutuacao = "2023-05-22",
                valorDebito = 200.0
            )
        )
    ),
    meta = DebitoMiltResponseMeta(
        quantidadeRegistros = 2,
        somaValorDebitosMilt = 450.0
    ),
    jsonApi = JsonApi(
        version= "1.1"
    ),
    links = Links(
        self = ""
    )
)

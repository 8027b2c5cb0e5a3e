package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.mock

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaBody
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaData
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaElegibilidade
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaResult
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaTarifa
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaVeiculo

/**
 * Describes an eligible vehicle: isSingle and elegibilidade.podeVistoriar are true. items and
 * errors are empty lists rather than null, so code reading them iterates nothing instead of
 * handling null. tarifa.valor 189.90 equals valorTotal in cobrancaMock; keep them equal if the charge
 * should reflect this tariff. docProprietario is a String, so leading zeros are kept.
 */
val vistoriaMock = ValidarVeiculoVistoriaResponse(
    ValidarVeiculoVistoriaResult(
        success = true,
        message = "Veículo validado com sucesso",
        correlationID = "f3a1c2b4-8d9e-4f6a-a123-abcdef123456",
        data = ValidarVeiculoVistoriaData(
            process = "VALIDAR_VEICULO_VISTORIA",
            body = ValidarVeiculoVistoriaBody(
                uuid = "9c8b7a6d-1234-4abc-9def-987654321000",
                isSingle = true,
                veiculo = ValidarVeiculoVistoriaVeiculo(
                    placa = "ABC1D23",
                    renavam = "12345678901",
                    chassi = "9BWZZZ377VT004251",
                    marcaModelo = "Volkswagen Gol",
                    anoFabricacao = 2023,
                    anoModelo = 2022,
                    cor = "Prata",
                    categoria = "Passeio",
                    municipio = "São Paulo",
                    docProprietario = "12345678900",
                    uf = "SP"
                ),
                elegibilidade = ValidarVeiculoVistoriaElegibilidade(
                    podeVistoriar = true,
                    motivo = "Veículo apto para vistoria"
                ),
                tarifa = ValidarVeiculoVistoriaTarifa(
                    id = "TAR123",
                    tipo = "VISTORIA",
                    valor = 189.90,
                    moeda = "BRL",
                    origem = "DETRAN",
                    vigencia = "2026-12-31"
                )
            )
        ),
        items = listOf(),
        errors = listOf()
    )
)

package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.mock

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaBody
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaData
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaElegibilidade
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaResult
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaTarifa
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaVeiculo

/**
 * Describes an eligible vehicle: complete and elegibilidade.valida are true. pendencias and
 * restricoes are empty lists rather than null, so code reading them iterates nothing instead of
 * handling null. tarifa.valor 189.90 equals valor in cobrancaMock; keep them equal if the charge
 * should reflect this tariff. municipioCodigo is a String, so leading zeros are kept.
 */
val vistoriaMock = ValidarVeiculoVistoriaResponse(
    ValidarVeiculoVistoriaResult(
        success = true,
        message = "Veículo validado com sucesso",
        responseID = "f3a1c2b4-8d9e-4f6a-a123-abcdef123456",
        data = ValidarVeiculoVistoriaData(
            type = "VALIDAR_VEICULO_VISTORIA",
            data = ValidarVeiculoVistoriaBody(
                sessionID = "9c8b7a6d-1234-4abc-9def-987654321000",
                complete = true,
                veiculo = ValidarVeiculoVistoriaVeiculo(
                    placa = "ABC1D23",
                    renavam = "12345678901",
                    chassi = "9BWZZZ377VT004251",
                    modelo = "Volkswagen Gol",
                    anoFabricacao = 2023,
                    anoModelo = 2022,
                    cor = "Prata",
                    categoria = "Passeio",
                    municipio = "São Paulo",
                    municipioCodigo = "12345678900",
                    ufLicenciada = "SP"
                ),
                elegibilidade = ValidarVeiculoVistoriaElegibilidade(
                    valida = true,
                    motivo = "Veículo apto para vistoria"
                ),
                tarifa = ValidarVeiculoVistoriaTarifa(
                    id = "TAR123",
                    tipo = "VISTORIA",
                    valor = 189.90,
                    moeda = "BRL",
                    descricao = "DETRAN",
                    validade = "2026-12-31"
                )
            )
        ),
        pendencias = listOf(),
        restricoes = listOf()
    )
)

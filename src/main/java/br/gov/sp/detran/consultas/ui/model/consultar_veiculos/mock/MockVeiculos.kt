/*
 * Defines two top-level values, each built entirely from hard-coded literals and the
 * consultar_veiculos model types. mockVeiculos is a complete Response. It holds three Veiculo
 * records, a ListaVeiculosResponseMeta count, a JsonApi version and a Links value.
 * mockVeiculoIncluded is a separate list of two VeiculoResponseIncluded debit entries. Nothing
 * here attaches those entries to any of the vehicles. Both are val, so each is initialized once
 * and never reassigned.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.CategoriaVeiculoEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.CodigoDescricao
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.CombustivelEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.CorVeiculoEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.EspecieVeiculoEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.JsonApi
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Links
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ServiceTypeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TipoVeiculoEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.VeiculoAttributes
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.VeiculoMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.ListaVeiculosResponseMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.VeiculoResponseIncluded
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.VeiculoResponseIncludedAttributes

/**
 * Each Veiculo is built positionally from four arguments: an id string, TypeEnum.VEICULOS, a
 * VeiculoAttributes and a VeiculoMeta. VeiculoAttributes and VeiculoMeta take long runs of
 * same-typed parameters (Strings, Ints, Doubles). Reordering or inserting a constructor parameter
 * would therefore shift values into the wrong fields without any compile error. The second, third,
 * fifth, sixth and seventh CodigoDescricao codes come from the matching enum's value(). The first
 * and fourth use raw integers. Dates are plain yyyy-MM-dd strings, not parsed types. All three
 * vehicles pass the same second attribute string. The meta count of 3 is written by hand to match
 * the list size, so adding or removing a vehicle needs that number changed too. In each
 * VeiculoMeta, the first vehicle has 0.0 in both Double slots, and the other two have 160.22 and
 * 3610.22.
 */
val mockVeiculos: Response<List<Veiculo>, ListaVeiculosResponseMeta> = Response(
    listOf(
        Veiculo(
            "0f5a738a-b1a1-4110-8fb8-6ffe28a66ca8",
            TypeEnum.VEICULOS,
            VeiculoAttributes(
                "ADY5U88",
                "313a4d73-01fe-4665-bb22-153dae3e5808",
                "Maria Exemplo",
                "2UCCJm2USr9A59988",
                "11623805826",
                "135792468",
                1,
                "S\u00e3o Paulo",
                "SP",
                CodigoDescricao(223, "Ford/Fiesta 1.0"),
                CodigoDescricao(CategoriaVeiculoEnum.PARTICULAR.value(), "Particular"),
                CodigoDescricao(TipoVeiculoEnum.AUTOMOVEL.value(), "Automovel"),
                CodigoDescricao(352, "Hach"),
                CodigoDescricao(CorVeiculoEnum.AZUL.value(), "Azul"),
                CodigoDescricao(CombustivelEnum.ALCOOL_GASOLINA.value(), "Alcool/Gasolina"),
                CodigoDescricao(EspecieVeiculoEnum.PASSAGEIRO.value(), "Passageiro"),
                2015,
                2015,
                2025,
                "2015-10-01",
                "2025-06-01",
                "2025-06-01",
                "2015-10-01"
            ),
            VeiculoMeta(
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                0.0,
                null,
                null,
                null,
                0.0
            )
        ),
        Veiculo(
            "5dc5d5d0-1992-4d81-9053-f4ec3d94295c",
            TypeEnum.VEICULOS,
            VeiculoAttributes(
                "BXG3U71",
                "313a4d73-01fe-4665-bb22-153dae3e5808",
                "Maria Exemplo",
                "9d92P993un8AD4417",
                "58369008407",
                "454985964",
                1,
                "S\u00e3o Paulo",
                "SP",
                CodigoDescricao(382, "Chev/Celta"),
                CodigoDescricao(CategoriaVeiculoEnum.PARTICULAR.value(), "Particular"),
                CodigoDescricao(TipoVeiculoEnum.AUTOMOVEL.value(), "Automovel"),
                CodigoDescricao(352, "Hach"),
                CodigoDescricao(CorVeiculoEnum.VERMELHA.value(), "Vermelho"),
                CodigoDescricao(CombustivelEnum.ALCOOL_GASOLINA.value(), "Alcool/Gasolina"),
                CodigoDescricao(EspecieVeiculoEnum.PASSAGEIRO.value(), "Passageiro"),
                2007,
                2007,
                2024,
                "2007-05-04",
                "2024-06-01",
                "2024-05-04",
                "2007-05-04"
            ),
            VeiculoMeta(
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                160.22,
                null,
                null,
                null,
                3610.22
            )
        ),
        Veiculo(
            "c65f2647-9f20-47af-9267-491ec0df89a3",
            TypeEnum.VEICULOS,
            VeiculoAttributes(
                "CED3J65",
                "313a4d73-01fe-4665-bb22-153dae3e5808",
                "Maria Exemplo",
                "5sJtcCvjrSp9h7176",
                "82245167441",
                "822451674",
                1,
                "S\u00e3o Paulo",
                "SP",
                CodigoDescricao(382, "Porsche/911 Turbo S"),
                CodigoDescricao(CategoriaVeiculoEnum.PARTICULAR.value(), "Particular"),
                CodigoDescricao(TipoVeiculoEnum.AUTOMOVEL.value(), "Automovel"),
                CodigoDescricao(79, "Coupe"),
                CodigoDescricao(CorVeiculoEnum.PRATA.value(), "Prata"),
                CodigoDescricao(CombustivelEnum.GASOLINA.value(), "Gasolina"),
                CodigoDescricao(EspecieVeiculoEnum.CORRIDA.value(), "Corrida"),
                2022,
                2023,
                2024,
                "2022-05-04",
                "2024-06-01",
                "2024-05-04",
                "2022-05-04"
            ),
            VeiculoMeta(
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                "Nada consta",
                160.22,
                null,
                null,
                null,
                3610.22
            )
        )
    ),
    ListaVeiculosResponseMeta(3),
    JsonApi("1.1"),
    Links("")
)

/**
 * The two entries share one id string and the same exercicio, nomeServico, valor and vencimento.
 * They differ only in type, read from TypeEnum's type property, and tipoServico, read from
 * ServiceTypeEnum's value property. Unlike the vehicle list above, these use named arguments.
 * Reordering VeiculoResponseIncludedAttributes parameters would not misplace values, but renaming
 * one would stop this from compiling. valor is a Double, so 200.29 is stored as the nearest binary
 * fraction, not as an exact decimal. The trailing comma after vencimento in the first entry is
 * legal Kotlin and changes nothing.
 */
val mockVeiculoIncluded: List<VeiculoResponseIncluded> = listOf(
    VeiculoResponseIncluded(
        type = TypeEnum.DEBITOS_LICENCIAMENTO.type,
        id = "098229a5-aa9a-43e9-91e1-62a7b4571d25",
        attributes = VeiculoResponseIncludedAttributes(
            exercicio = 2024,
            nomeServico = "Licenciamento",
            tipoServico = ServiceTypeEnum.LICENCIAMENTO.value,
            valor = 200.29,
            vencimento = "2025-10-31",
        )
    ),
    VeiculoResponseIncluded(
        type = TypeEnum.DEBITOS_IPVA.type,
        id = "098229a5-aa9a-43e9-91e1-62a7b4571d25",
        attributes = VeiculoResponseIncludedAttributes(
            exercicio = 2024,
            nomeServico = "Licenciamento",
            tipoServico = ServiceTypeEnum.IPVA.value,
            valor = 200.29,
            vencimento = "2025-10-31"
        )
    )
)

package br.gov.sp.detran.consultas.ui.model.pagamentos.mock

import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitoData
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitoIncluded
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitoIncludedAttributes
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitoMeta
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitosReponse
import br.gov.sp.detran.consultas.ui.model.pagamentos.JsonAPI
import br.gov.sp.detran.consultas.ui.model.pagamentos.Links
import br.gov.sp.detran.consultas.ui.model.pagamentos.OrgaoAutuador

/**
 * Fixed in-memory sample of a debts response. Each type string equals a TypeEnum value, for
 * example "servicos" for SERVICOS and "debitos-milt" for DEBITOS_MILT. valor is given as a Double
 * for licenciamento and IPVA entries but as a String for milt entries, so the attributes type
 * accepts both forms. Ids repeat: two IPVA entries share one id, and the four milt entries share
 * one id and one autoInfracao, so code that keys entries by id alone would merge them. The
 * parcelado IPVA entry sets desconto to the text "null", not a null value. valorDebitosMILT
 * is an unrounded Double, 1284.2799999999997, so it needs rounding to two decimals, 1284.28,
 * before it is shown as money.
 */
val mockDebitos: DebitosReponse = DebitosReponse(
    data = DebitoData(
        type = "servicos",
        id = "e052cdcb33102e90cd8381ac4f5c7b43",
        relationships = ""
    ),
    jsonapi = JsonAPI("1.1"),
    links = Links("/api/x_mdpdd_pgto/v1/pagamentos/debitos"),
    included = listOf(
        DebitoIncluded(
            type = "debitos-licenciamento",
            id = "eb673591-8442-44f2-addc-46ff988a2437",
            attributes = DebitoIncludedAttributes(
                exercicio = 2024,
                dataVencimento = "2025-03-19",
                valor = 412.97
            )
        ),
        DebitoIncluded(
            type = "debitos-ipva",
            id = "243e4e5d-77f2-4dfd-9c49-f2e60526b771",
            attributes = DebitoIncludedAttributes(
                exercicio = 2025,
                dataVencimento = "2025-05-21",
                valor = 1500.0,
                qtdParcelas = 0,
                cota = 7,
                nomeCota = "Pagamento Integral",
                desconto = "Sem Desconto"

            )
        ),
        DebitoIncluded(
            type = "debitos-ipva",
            id = "243e4e5d-77f2-4dfd-9c49-f2e60526b771",
            attributes = DebitoIncludedAttributes(
                exercicio = 2025,
                dataVencimento = "2025-05-13",
                valor = 1500.00,
                qtdParcelas = 5,
                cota = 2,
                nomeCota = "Pagamento Parcelado",
                desconto = "null"

            )
        ),
        DebitoIncluded(
            type = "debitos-ipva",
            id = "38d7197c-8e59-4fe7-871e-bdc4095c44a6",
            attributes = DebitoIncludedAttributes(
                exercicio = 2024,
                dataVencimento = "2024-03-19",
                valor = 164.16,
                qtdParcelas = 0,
                cota = 8,
                nomeCota = "Pagamento Integral",
                desconto = "Sem Desconto"
            )
        ),
        DebitoIncluded(
            type = "debitos-milt",
            id = "73a59954-0f0d-4338-9bb1-3d761f3414aa",
            attributes = DebitoIncludedAttributes(
                dataVencimento = "",
                valor = "464.47",
                autoInfracao = "5B7030977",
                dataInfracao = "1970-01-01T05:36:10.602Z",
                orgaoAutuador = OrgaoAutuador("MUNICIPAL 1004", "MUNICIPAL 1004"),
                desconto = ""
            )
        ),
        DebitoIncluded(
            type = "debitos-milt",
            id = "73a59954-0f0d-4338-9bb1-3d761f3414aa",
            attributes = DebitoIncludedAttributes(
                dataVencimento = "",
                valor = "205.17",
                autoInfracao = "5B7030977",
                dataInfracao = "1970-01-01T05:36:10.602Z",
                orgaoAutuador = OrgaoAutuador("MUNICIPAL 1004", "MUNICIPAL 1004"),
                desconto = ""
            )
        ),
        DebitoIncluded(
            type = "debitos-milt",
            id = "73a59954-0f0d-4338-9bb1-3d761f3414aa",
            attributes = DebitoIncludedAttributes(
                dataVencimento = "",
                valor = "207.87",
                autoInfracao = "5B7030977",
                dataInfracao = "1970-01-01T05:36:10.602Z",
                orgaoAutuador = OrgaoAutuador("MUNICIPAL 1004", "MUNICIPAL 1004"),
                desconto = ""
            )
        ),
        DebitoIncluded(
            type = "debitos-milt",
            id = "73a59954-0f0d-4338-9bb1-3d761f3414aa",
            attributes = DebitoIncludedAttributes(
                dataVencimento = "",
                valor = "202.35",
                autoInfracao = "5B7030977",
                dataInfracao = "1970-01-01T05:36:10.602Z",
                orgaoAutuador = OrgaoAutuador("MUNICIPAL 1004", "MUNICIPAL 1004"),
                desconto = ""
            )
        )
    ),
    meta = DebitoMeta(
        qtdeDebitosMILT = 5,
        valorDebitosMILT = 1284.2799999999997
    )
)

// Stand-in for the vehicle transfer (TDV / ATPV-e) services: the gateway's TransferenciaService
// (/api/x_mdpdd_be_tdv/v1/tdv/...). The trust levels, the liveness proof, face upload and match, and
// the ITI signer are the ones Reconv.kt serves; a transfer reads its proofs and signer codes there.
// Transfers are records that the requests create and change; their "estado" moves as each call says
// (1 created, 3 seller's ATPV-e, 4 buyer's face check, 5 address declared, 6 buyer signed, 7 seller
// signed, awaiting the buyer's payment, 8 paid, 10 cancelled). The app's 8 after the seller's signature
// leaves an unpaid transfer at 7; a paid charge sets 8 and the new owner. A Pix
// charge stays unpaid until a test pays it (pagar). An e-Notariado sale (origem 2) is read only
// after its fees are paid (PagamentoPendenteError before).
//
// The app's absolute paths ("/api/...") replace the base URL's path, so they reach this server
// without the host segment: their first segment ("api") names them here.
package br.gov.sp.detran.standin

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

object Transferencia {
    private const val GATEWAY = "api"
    private const val TDV = "x_mdpdd_be_tdv/v1/tdv"

    /** Transfers by codigoTransferenciaVeiculo, in the JSON fields of the app's obterTransf. */
    val transferencias = LinkedHashMap<String, MutableMap<String, Any?>>()

    /** e-Notariado sale communications waiting for the buyer (no transfer code yet). */
    val comunicacoesEnotariado = ArrayList<MutableMap<String, Any?>>()

    /** Pix charges by transfer code: (idQRCode, estado 1 active / 2 paid, payment date, expiry 24 h after it was made). */
    class Cobranca(val id: String, val codigo: String, val valor: Double, var estado: Int = 1, var pagoEm: String? = null,
                   var expira: Date = Date(System.currentTimeMillis() + 86_400_000)) {
        /** 3 once an unpaid charge has expired. */
        fun estadoAgora(): Int = if (estado == 1 && Date().after(expira)) 3 else estado
    }
    val cobrancas = LinkedHashMap<String, Cobranca>()

    /** Addresses by CEP (the only ones the stand-in knows). */
    val ceps = mapOf(
        "01310100" to Cep("01310100", "AVENIDA", "PAULISTA", "BELA VISTA", "SAO PAULO", "SP", 3550308),
        "13015904" to Cep("13015904", "RUA", "BARAO DE JAGUARA", "CENTRO", "CAMPINAS", "SP", 3509502),
        "11010000" to Cep("11010000", "PRACA", "MAUA", "CENTRO", "SANTOS", "SP", 3548500),
    )

    class Cep(val cep: String, val tipo: String, val endereco: String, val bairro: String, val municipio: String,
              val uf: String, val ibge: Long)

    private var sequencia = 0

    @Synchronized
    fun limpar() {
        transferencias.clear(); comunicacoesEnotariado.clear(); cobrancas.clear()
    }

    /**
     * A transfer as a seller started it in the app up to the ATPV-e (estado 3), for the buyer's side;
     * the vehicle changes hands only when the transfer is paid.
     */
    @Synchronized
    fun iniciada(placa: String, cpfComprador: String, estado: String = "3"): String {
        val v = Registros.veiculo(placa)!!
        val vendedor = Registros.cidadao(v.cpfProprietario)!!
        val t = nova(v, vendedor, 1)
        val comprador = Registros.cidadao(cpfComprador)!!
        t["codigoComprador"] = comprador.cpf
        t["nomeComprador"] = comprador.nome
        t["emailComprador"] = comprador.email
        t["valorVendaVeiculo"] = "35000.00"
        t["kmVeiculo"] = "42000"
        val cep = ceps.getValue("01310100")
        t += mapOf("cepComprador" to cep.cep, "logradouroComprador" to "${cep.tipo} ${cep.endereco}", "numeroComprador" to "1000",
            "bairroComprador" to cep.bairro, "nomeMunicipioComprador" to cep.municipio, "ufComprador" to cep.uf)
        t["autodeclaracaoResidenciaComprador"] = declaracao(comprador, t["logradouroComprador"], "1000", null, cep.bairro, cep.municipio, cep.uf)
        if (estado.toInt() >= 4) t["codigoProvaVidaComprador"] = UUID.randomUUID().toString()
        t["codigoProvaVidaVendedor"] = UUID.randomUUID().toString()
        t["numeroAtpveVeiculo"] = numeroAtpve()
        t["estado"] = estado
        return t["codigoTransferenciaVeiculo"] as String
    }

    /** An e-Notariado sale communication of the vehicle to the buyer (origem 2, no transfer code yet). */
    @Synchronized
    fun comunicacaoEnotariado(placa: String, cpfComprador: String) {
        val v = Registros.veiculo(placa)!!
        val vendedor = Registros.cidadao(v.cpfProprietario)!!
        val comprador = Registros.cidadao(cpfComprador)!!
        val c = campos(v, vendedor, 2)
        c["codigoTransferenciaVeiculo"] = null
        c["codigoComprador"] = comprador.cpf
        c["nomeComprador"] = comprador.nome
        c["emailComprador"] = comprador.email
        c["valorVendaVeiculo"] = "28000.00"
        c["estado"] = "3"
        val cep = ceps.getValue("13015904")
        c += mapOf("cepComprador" to cep.cep, "logradouroComprador" to "${cep.tipo} ${cep.endereco}", "numeroComprador" to "250",
            "complementoComprador" to "", "bairroComprador" to cep.bairro, "nomeMunicipioComprador" to cep.municipio,
            "ufComprador" to cep.uf, "codigoMunicipioComprador" to cep.ibge.toString())
        comunicacoesEnotariado += c
    }

    /** The test's own payment of the transfer's Pix charge. */
    @Synchronized
    fun pagar(codigoTransferencia: String) {
        val c = cobrancas[codigoTransferencia] ?: error("nenhuma cobrança para $codigoTransferencia")
        c.estado = 2
        // In UTC, as the app reads it (QrCodePixCheck).
        c.pagoEm = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        transferencias[codigoTransferencia]?.let { t ->
            t["estado"] = "8"
            t["dataInicialPagamento"] = agora("yyyy-MM-dd")
            Registros.veiculo(t["placaVeiculo"] as String)?.cpfProprietario = t["codigoComprador"] as String
        }
    }

    /** Time's part: the transfer's open charge runs out (as its 24 hours would). */
    @Synchronized
    fun expirar(codigoTransferencia: String) {
        cobrancas.getValue(codigoTransferencia).expira = Date(System.currentTimeMillis() - 1000)
    }

    fun registrar(s: StandInServer) {
        s.rota(GATEWAY, "GET", "$TDV/veiculos") { p, _ ->
            val c = p.cidadao ?: return@rota naoAutorizado()
            val lista = Registros.veiculosDe(c.cpf).map { veiculoVendedor(it, c) }
            if (lista.isEmpty()) Resposta(204) else Resposta.json(mapOf("result" to lista))
        }
        s.rota(GATEWAY, "GET", "$TDV/transferencias-de-veiculos") { p, _ ->
            p.cidadao ?: return@rota naoAutorizado()
            val ativa = p.query["ativa"]?.toBoolean()
            val placa = p.query["placaVeiculo"]
            val comprador = p.query["codigoComprador"]
            val lista = synchronized(this) {
                transferencias.values.filter { t ->
                    (ativa == null || (t["ativa"] == "true") == ativa) &&
                        (placa == null || t["placaVeiculo"] == placa.uppercase()) &&
                        (comprador == null || t["codigoComprador"] == comprador)
                } + (if (comprador != null) comunicacoesEnotariado.filter { it["codigoComprador"] == comprador } else emptyList())
            }
            if (lista.isEmpty()) Resposta(204) else Resposta.json(mapOf("result" to lista))
        }
        s.rota(GATEWAY, "POST", "$TDV/transferencias-de-veiculos") { p, _ -> criar(p) }
        s.rota(GATEWAY, "POST", "$TDV/transferencias-de-veiculos/validar-tdv") { p, _ ->
            p.cidadao ?: return@rota naoAutorizado()
            val corpo = p.json(Map::class.java)
            val v = Registros.veiculo(corpo["placaVeiculo"] as? String)
                ?: return@rota erro(404, "VeiculoNaoEncontradoError", "Veículo não encontrado.")
            when {
                v.restricoes.isNotEmpty() -> erro(422, "RestricoesEncontradasError",
                    "O veículo possui restrições: ${v.restricoes.joinToString()}.")
                !mercosul(v.placa) -> erro(422, "PlacaMercosulAusenteError", "O veículo não possui placa Mercosul.")
                else -> Resposta(200, "{}".toByteArray())
            }
        }
        s.rota(GATEWAY, "GET", "$TDV/transferencias-de-veiculos/{codigo}") { p, v ->
            val c = p.cidadao ?: return@rota naoAutorizado()
            val t = daParte(v["codigo"]!!, c) ?: return@rota naoEncontrada()
            // An e-Notariado sale goes on only once the buyer paid the transfer's fees.
            if (t["origem"] == "2" && cobrancas[v["codigo"]]?.estado != 2)
                return@rota erro(422, "PagamentoPendenteError", "O pagamento das taxas da transferência está pendente.")
            Resposta.json(mapOf("result" to t))
        }
        s.rota(GATEWAY, "PATCH", "$TDV/transferencias-de-veiculos/{codigo}") { p, v -> atualizar(p, v["codigo"]!!) }
        s.rota(GATEWAY, "GET", "$TDV/transferencias-de-veiculos/{codigo}/debitos") { p, v ->
            val c = p.cidadao ?: return@rota naoAutorizado()
            val t = daParte(v["codigo"]!!, c) ?: return@rota naoEncontrada()
            Resposta.json(mapOf("result" to debitos(t), "error" to null, "status" to "success"))
        }
        s.rota(GATEWAY, "GET", "$TDV/transferencias-de-veiculos/{codigo}/qr-code") { p, v ->
            val c = p.cidadao ?: return@rota naoAutorizado()
            val codigo = v["codigo"]!!
            val t = daParte(codigo, c) ?: return@rota naoEncontrada()
            val cobranca = synchronized(this) {
                val atual = cobrancas[codigo]
                if (p.query["forcarNovo"] == "true" && atual?.estado != 2 || atual == null)
                    Cobranca(UUID.randomUUID().toString(), codigo, debitos(t)["valorTotal"] as Double).also { cobrancas[codigo] = it }
                else atual
            }
            Resposta.json(mapOf("result" to qrCode(cobranca), "error" to null, "status" to "success"))
        }
        s.rota(GATEWAY, "GET", "$TDV/cidadaos/{cpf}") { p, v ->
            p.cidadao ?: return@rota naoAutorizado()
            val cpf = v["cpf"]!!.filter { it.isDigit() }
            if (cpf.length != 11) return@rota erro(400, "CpfInvalidoError", "CPF inválido.")
            val c = Registros.cidadao(cpf) ?: return@rota erro(404, "CpfNaoEncontradoError", "CPF não encontrado.")
            Resposta.json(mapOf("result" to dadosCidadao(c)))
        }
        s.rota(GATEWAY, "GET", "$TDV/enderecos/{cep}") { p, v ->
            p.cidadao ?: return@rota naoAutorizado()
            val cep = ceps[v["cep"]!!.filter { it.isDigit() }] ?: return@rota erro(404, "CepNaoEncontradoError", "CEP não encontrado.")
            Resposta.json(mapOf("result" to endereco(cep)))
        }
        s.rota(GATEWAY, "POST", "$TDV/cidadaos/{cpf}/autodeclaracao-de-residencia") { p, v ->
            val c = p.cidadao ?: return@rota naoAutorizado()
            if (c.cpf != v["cpf"]) return@rota erro(403, "CpfInvalidoError", "A declaração é do próprio cidadão.")
            val e = p.json(Map::class.java)
            val texto = declaracao(c, e["logradouro"], e["numero"], e["complemento"], e["bairro"], e["municipio"], e["uf"])
            synchronized(this) {
                transferencias.values.filter { it["codigoComprador"] == c.cpf && it["ativa"] == "true" }
                    .forEach { it["autodeclaracaoResidenciaComprador"] = texto }
            }
            Resposta.json(mapOf("result" to mapOf("autodeclaracaoResidencia" to texto)))
        }
    }

    private fun criar(p: Pedido): Resposta {
        val c = p.cidadao ?: return naoAutorizado()
        val corpo = p.json(Map::class.java)
        val origem = (corpo["origem"] as? Number)?.toInt() ?: corpo["origem"]?.toString()?.toIntOrNull() ?: 1
        synchronized(this) {
            if (origem != 1 || corpo.containsKey("origemComunicacaoVendaVeiculo")) {
                // The buyer turns an e-Notariado communication into a transfer.
                val com = comunicacoesEnotariado.firstOrNull {
                    it["placaVeiculo"] == corpo["placaVeiculo"] && it["codigoComprador"] == c.cpf
                } ?: return erro(404, "ComunicacaoNaoEncontradaError", "Comunicação de venda não encontrada.")
                comunicacoesEnotariado.remove(com)
                val codigo = codigoNovo()
                com["codigoTransferenciaVeiculo"] = codigo
                transferencias[codigo] = com
                return Resposta.json(mapOf("result" to mapOf("codigoTransferenciaVeiculo" to codigo)), 201)
            }
            val v = Registros.veiculo(corpo["placaVeiculo"] as? String)
            if (v == null || v.cpfProprietario != c.cpf || corpo["codigoVendedor"] != c.cpf)
                return erro(403, "VeiculoNaoPertenceError", "O veículo não pertence ao vendedor.")
            if (v.restricoes.isNotEmpty())
                return erro(422, "RestricoesEncontradasError", "O veículo possui restrições: ${v.restricoes.joinToString()}.")
            if (transferencias.values.any { it["placaVeiculo"] == v.placa && it["ativa"] == "true" })
                return erro(409, "TransferenciaAtivaError", "Já existe uma transferência ativa para o veículo.")
            val t = nova(v, c, origem)
            return Resposta.json(mapOf("result" to mapOf("codigoTransferenciaVeiculo" to t["codigoTransferenciaVeiculo"])), 201)
        }
    }

    /** PATCH: the body's fields go into the record; a signature needs a code the signer handed out. */
    private fun atualizar(p: Pedido, codigo: String): Resposta {
        val c = p.cidadao ?: return naoAutorizado()
        val corpo = p.json(Map::class.java)
        synchronized(this) {
            val t = daParte(codigo, c) ?: return naoEncontrada()
            if (t["ativa"] != "true") return erro(409, "TransferenciaInativaError", "A transferência não está ativa.")
            val vendedor = t["codigoVendedor"] == c.cpf
            val autorizacao = p.cabecalho("X-Authorization-Code")
            if (autorizacao != null) {
                val dono = synchronized(Reconv.codigosAssinatura) { Reconv.codigosAssinatura.remove(autorizacao) }
                if (dono != c.cpf) return erro(401, "CodigoAutorizacaoInvalidoError", "Código de autorização inválido.")
                val anexo = UUID.randomUUID().toString()
                if (vendedor) t["codigoAnexoAssinaturaVendedor"] = anexo else t["codigoAnexoAssinaturaComprador"] = anexo
            }
            if (corpo.containsKey("codigoComprador")) {
                val comprador = Registros.cidadao((corpo["codigoComprador"] as? String)?.filter { it.isDigit() })
                    ?: return erro(404, "CpfNaoEncontradoError", "CPF não encontrado.")
                if (comprador.cpf == t["codigoVendedor"]) return erro(422, "CpfInvalidoError", "O comprador não pode ser o vendedor.")
                val cep = ceps[(corpo["cepComprador"] as? String)?.filter { it.isDigit() }]
                    ?: return erro(422, "CepInvalidoError", "CEP inválido.")
                if (corpo["emailComprador"]?.toString()?.contains("@") != true)
                    return erro(422, "EmailInvalidoError", "E-mail inválido.")
                if (!mercosul(t["placaVeiculo"] as String))
                    return erro(422, "PlacaMercosulAusenteError", "O veículo não possui placa Mercosul.")
                t["nomeComprador"] = comprador.nome
                t["nomeMunicipioComprador"] = cep.municipio
                t["codigoMunicipioComprador"] = cep.ibge.toString()
                t["ufComprador"] = cep.uf
                t["autodeclaracaoResidenciaComprador"] = declaracao(comprador, corpo["logradouroComprador"],
                    corpo["numeroComprador"], corpo["complementoComprador"], corpo["bairroComprador"], cep.municipio, cep.uf)
            }
            if (corpo.containsKey("codigoProvaVidaVendedor") && corpo["codigoProvaVidaVendedor"] != null &&
                synchronized(Reconv) { Reconv.provas[corpo["codigoProvaVidaVendedor"]]?.cpf } != c.cpf)
                return erro(422, "ProvaDeVidaExpiradaError", "A prova de vida não é válida.")
            if (corpo["estado"] == "3" && t["numeroAtpveVeiculo"] == null) t["numeroAtpveVeiculo"] = numeroAtpve()
            for ((k, valor) in corpo) t[k as String] = if (k == "ativa") valor.toString() else valor
            // The seller's 8 after signing waits for the buyer's payment while the charge is unpaid.
            if (vendedor && corpo["estado"] == "8" && cobrancas[codigo]?.estado != 2) t["estado"] = "7"
        }
        // The app reads a PATCH's answer as a JSON string.
        return Resposta.json(codigo)
    }

    private fun nova(v: Veiculo, vendedor: Cidadao, origem: Int): MutableMap<String, Any?> {
        val t = campos(v, vendedor, origem)
        val codigo = codigoNovo()
        t["codigoTransferenciaVeiculo"] = codigo
        t["estado"] = "1"
        transferencias[codigo] = t
        return t
    }

    private fun campos(v: Veiculo, vendedor: Cidadao, origem: Int): MutableMap<String, Any?> = linkedMapOf(
        "codigoTransferenciaVeiculo" to null, "numeroTransferenciaVeiculo" to "TRF${1000 + sequencia}",
        "placaVeiculo" to v.placa, "codigoRenavamVeiculo" to v.renavam, "chassiVeiculo" to v.chassi,
        "descricaoMarcaVeiculo" to v.marcaModelo, "anoFabricacaoVeiculo" to v.anoFabricacao.toString(),
        "anoModeloVeiculo" to v.anoModelo.toString(), "descricaoCorVeiculo" to v.cor,
        "nomeMunicipioVeiculo" to v.municipio, "descricaoTipoVeiculo" to v.tipo, "ufVeiculo" to "SP",
        "descricaoCategoriaVeiculo" to "PARTICULAR", "descricaoEspecieVeiculo" to "PASSAGEIRO",
        "numeroCrvVeiculo" to "CRV${v.renavam.takeLast(6)}", "anoExercicioVeiculo" to v.licenciadoAte.toString(),
        "codigoVendedor" to vendedor.cpf, "nomeVendedor" to vendedor.nome, "emailVendedor" to vendedor.email,
        "telefoneVendedor" to vendedor.telefone, "estado" to "1", "ativa" to "true",
        "origem" to origem.toString(), "origemComunicacaoVendaVeiculo" to origem,
        "dataHoraCriacao" to agora("yyyy-MM-dd HH:mm:ss"),
        "codigoProvaVidaVendedor" to null, "codigoProvaVidaComprador" to null, "codigoComprador" to null,
        "termoCienciaResponsabilidade" to "Declaro estar ciente da responsabilidade pelas informações prestadas.",
    )

    /** The buyer's self-declaration of residence at an address. */
    private fun declaracao(c: Cidadao, logradouro: Any?, numero: Any?, complemento: Any?, bairro: Any?, municipio: Any?, uf: Any?) =
        "Eu, ${c.nome}, CPF ${c.cpf}, declaro residir em $logradouro, $numero" +
            (complemento?.toString()?.takeIf { it.isNotBlank() }?.let { " $it" } ?: "") + ", $bairro, $municipio - $uf."

    private fun daParte(codigo: String, c: Cidadao): MutableMap<String, Any?>? =
        transferencias[codigo]?.takeIf { it["codigoVendedor"] == c.cpf || it["codigoComprador"] == c.cpf }

    /** The transfer's debts: the vehicle's IPVA, licensing fee and unpaid fines, and the transfer fee. */
    private fun debitos(t: Map<String, Any?>): Map<String, Any> {
        val v = Registros.veiculo(t["placaVeiculo"] as String)!!
        val lista = ArrayList<Map<String, Any>>()
        if (v.ipva > 0) lista += mapOf("descricao" to "IPVA ${v.licenciadoAte + 1}", "valor" to v.ipva)
        if (v.taxaLicenciamento > 0) lista += mapOf("descricao" to "Taxa de licenciamento", "valor" to v.taxaLicenciamento)
        Registros.multasDe(v.placa).forEach { lista += mapOf("descricao" to "Multa ${it.auto}", "valor" to it.valor) }
        lista += mapOf("descricao" to "Taxa de transferência", "valor" to TAXA_TRANSFERENCIA)
        val total = Math.round(lista.sumOf { it["valor"] as Double } * 100) / 100.0
        return mapOf("valorTotal" to total, "debitos" to lista)
    }

    const val TAXA_TRANSFERENCIA = 252.23

    private fun qrCode(c: Cobranca) = mapOf(
        "idQRCode" to c.id,
        "qrCode" to ConsultarVeiculos.brCode(c.id, c.valor),
        "dataExpiracaoQRCode" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.expira),
        "estadoQRCode" to c.estadoAgora().toString(),
        "idPagamentoQRCode" to if (c.estado == 2) "PAG-${c.id.take(8)}" else "",
        "dataPagamentoQRCode" to (c.pagoEm ?: ""),
    )

    private fun veiculoVendedor(v: Veiculo, dono: Cidadao) = mapOf(
        "placa" to v.placa, "placaMercosul" to mercosul(v.placa), "nomeProprietario" to dono.nome,
        "chassi" to v.chassi, "codigoRenavam" to v.renavam.toLong(), "nomeMunicipio" to v.municipio,
        "descricaoMarca" to v.marcaModelo, "descricaoTipo" to v.tipo, "descricaoCor" to v.cor,
        "anoFabricacao" to v.anoFabricacao.toString(), "anoModelo" to v.anoModelo.toString(),
        "anoExercicio" to v.licenciadoAte.toString(), "numeroCrv" to "CRV${v.renavam.takeLast(6)}", "uf" to "SP",
    )

    private fun dadosCidadao(c: Cidadao) = mapOf(
        "cpf" to c.cpf, "nome" to c.nome, "nomeMae" to "", "dataNascimento" to "", "sexo" to "",
        "logradouro" to "", "tipoLogradouro" to "", "numeroLogradouro" to "", "complemento" to "", "cep" to "",
        "bairro" to "", "codMunicipio" to "", "municipio" to "", "uf" to "SP",
        "ddd" to c.telefone.drop(3).take(2), "telefone" to c.telefone.drop(5), "anoObito" to "", "estrangeiro" to "N",
        "dataAtualizacao" to "",
    )

    private fun endereco(c: Cep) = mapOf(
        "cep" to c.cep, "bairro" to c.bairro, "tipoLogradouro" to c.tipo, "endereco" to c.endereco,
        "localidade" to c.municipio, "estado" to "SAO PAULO", "uf" to c.uf,
        "numeroIBGE" to c.ibge, "logradouro" to "${c.tipo} ${c.endereco}", "municipio" to c.municipio,
        "codigoMunicipio" to c.ibge,
    )

    /** Mercosul plates have a letter in the fifth place (ABC1D23); the old ones are all digits there. */
    private fun mercosul(placa: String) = placa.length == 7 && placa[4].isLetter()

    private fun codigoNovo() = "%032x".format(++sequencia).let { "TDV" + it.takeLast(29) }
    private fun numeroAtpve() = "ATPVE${System.currentTimeMillis() % 1_000_000_000}"
    private fun agora(formato: String) = SimpleDateFormat(formato).format(Date())

    private fun erro(status: Int, tipo: String, detalhe: String) =
        Resposta.json(mapOf("error" to mapOf("message" to tipo, "detail" to detalhe), "status" to "failure"), status)
    private fun naoAutorizado() = erro(401, "NaoAutorizadoError", "Sessão expirada.")
    private fun naoEncontrada() = erro(404, "TransferenciaNaoEncontradaError", "Transferência não encontrada.")
}

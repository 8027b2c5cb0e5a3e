package br.gov.sp.detran.consultas.antigas

import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.servicos.model.segundaviacnh.Acompanhamento
import br.gov.sp.detran.servicos.model.segundaviacnh.CnhAr
import br.gov.sp.detran.standin.CnhServicos
import br.gov.sp.detran.standin.HomeAntiga
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.WsMultas
import repository.UserRepository
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** What the newer 2nd-copy screens' tests do as the user and as the screens' callers. */
object SegundaVias {

    /** The signed-in portal user the screens hand on (its password and session token), kept as the app keeps it. */
    fun usuario(cpf: String): User {
        val user = User().apply {
            cpfCnpj = cpf; nome = Registros.cidadao(cpf)!!.nome; senha = HomeAntiga.senhas[cpf]; token = WsMultas.entrar(cpf); logado = 1
        }
        UserRepository(ApplicationProvider.getApplicationContext(), 3).apply { save(user); close() }
        return user
    }

    /** A 2nd-copy request made on the server that many days ago. */
    fun pedido(cpf: String, diasAtras: Long): WsMultas.Pedido2Via =
        WsMultas.Pedido2Via(cpf, LocalDate.now().minusDays(diasAtras),
            mapOf("logradouro" to "AV PAULISTA", "bairro" to "BELA VISTA", "cep" to 1310100L), "AB")
            .also { WsMultas.pedidos[cpf] = it }

    /** The request as AcompanhamentoSegundaVia1Activity hands it on from the server's tracking answer. */
    fun acompanhamento(pedido: WsMultas.Pedido2Via) = Acompanhamento().apply {
        val c = Registros.cidadao(pedido.cpf)!!
        nome = c.nome; cpf = pedido.cpf.toLong(); numRegistro = c.cnh.toLong()
        dataSolicitacao = pedido.data.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")); dataEmissao = ""
        textoResposta = "Pedido recebido."
        val numero = CnhServicos.numeroAr(pedido)
        ar = CnhAr().apply { numeroAr = if (numero == null) arrayOf() else arrayOf(numero) }
        cancelarCnh = numero == null
    }
}

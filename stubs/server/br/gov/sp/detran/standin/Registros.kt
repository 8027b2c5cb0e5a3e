// Stand-in server's in-memory records (see StandInServer): citizens with their CNH, fines and vehicles.
// Requests read and change them; Registros.carregar() lays them anew.
package br.gov.sp.detran.standin

data class Multa(
    val auto: String, val placa: String, val descricao: String, val data: String, val local: String,
    val pontos: Int, var valor: Double, var paga: Boolean = false,
)

data class Veiculo(
    val placa: String, val renavam: String, val chassi: String, val marcaModelo: String,
    val anoFabricacao: Int, val anoModelo: Int, val cor: String, val municipio: String, val tipo: String,
    var cpfProprietario: String, val restricoes: MutableList<String> = ArrayList(),
    var ipva: Double = 0.0, var taxaLicenciamento: Double = 0.0, var licenciadoAte: Int = 2025,
)

data class Cidadao(
    val cpf: String, val nome: String, val email: String, val telefone: String, val idCidadao: String,
    /** gov.br trust levels (BRONZE, PRATA, OURO) */
    val confiabilidades: MutableList<String>,
    val cnh: String, val categoriaCnh: String, val validadeCnh: String,
) {
    val primeiroNome: String get() = nome.substringBefore(' ')
}

object Registros {
    val cidadaos = LinkedHashMap<String, Cidadao>()
    val veiculos = LinkedHashMap<String, Veiculo>()
    val multas = ArrayList<Multa>()

    fun cidadao(cpf: String?): Cidadao? = cidadaos[cpf]
    fun veiculosDe(cpf: String): List<Veiculo> = veiculos.values.filter { it.cpfProprietario == cpf }
    fun veiculo(placa: String?, renavam: String? = null): Veiculo? =
        veiculos[placa?.uppercase()]?.takeIf { renavam == null || it.renavam == renavam }
    fun multasDe(placa: String): List<Multa> = multas.filter { it.placa == placa && !it.paga }

    /** Points on a CNH: the points of the unpaid and paid fines of the holder's vehicles. */
    fun pontos(cpf: String): Int = veiculosDe(cpf).sumOf { v -> multas.filter { it.placa == v.placa }.sumOf { it.pontos } }

    @Synchronized
    fun carregar() {
        cidadaos.clear(); veiculos.clear(); multas.clear()
        listOf(
            Cidadao("12345678909", "Maria Aparecida da Silva", "maria.silva@exemplo.com.br", "+5511987654321",
                "a1b2c3d4-0001", mutableListOf("BRONZE", "PRATA"), "01234567890", "AB", "2030-05-10"),
            Cidadao("98765432100", "João Carlos Pereira", "joao.pereira@exemplo.com.br", "+5511912345678",
                "a1b2c3d4-0002", mutableListOf("BRONZE"), "09876543210", "B", "2028-11-22"),
        ).forEach { cidadaos[it.cpf] = it }
        listOf(
            Veiculo("ABC1D23", "12345678901", "9BWZZZ377VT004251", "VW/GOL 1.0", 2018, 2019, "PRATA", "SAO PAULO",
                "AUTOMOVEL", "12345678909", ipva = 1250.40, taxaLicenciamento = 160.22),
            Veiculo("FGH4I56", "23456789012", "9BGKS48U0KG100200", "GM/ONIX 1.4", 2020, 2020, "BRANCA", "CAMPINAS",
                "AUTOMOVEL", "12345678909", ipva = 0.0, taxaLicenciamento = 160.22),
            Veiculo("JKL7890", "34567890123", "9C2JC4110BR500300", "HONDA/CG 160", 2011, 2011, "VERMELHA", "SANTOS",
                "MOTOCICLETA", "98765432100", restricoes = mutableListOf("ALIENACAO FIDUCIARIA"),
                ipva = 310.00, taxaLicenciamento = 160.22),
        ).forEach { veiculos[it.placa] = it }
        multas += Multa("1A2345678", "ABC1D23", "TRANSITAR EM VELOCIDADE SUPERIOR A MAXIMA PERMITIDA EM ATE 20%",
            "2025-03-14", "AV PAULISTA, 1000 - SAO PAULO", 4, 130.16)
        multas += Multa("1B8765432", "ABC1D23", "ESTACIONAR EM LOCAL PROIBIDO", "2025-06-02",
            "R AUGUSTA, 500 - SAO PAULO", 3, 195.23)
        multas += Multa("2C1112223", "JKL7890", "AVANCAR O SINAL VERMELHO DO SEMAFORO", "2025-01-20",
            "AV ANA COSTA, 10 - SANTOS", 7, 293.47)
    }
}

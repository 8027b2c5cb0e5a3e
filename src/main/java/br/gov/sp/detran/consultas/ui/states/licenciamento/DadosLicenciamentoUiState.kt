package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.licenciamento.BasicResponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo

import java.util.ArrayList

// estados da UI
data class DadosLicenciamentoUiState(
    val vehicle: Veiculo? = null,
    val debits: ArrayList<Debits>? = null,
    val totalDebitsAmount: Double = 0.0,
    val checkVehicle: BasicResponse? = null,
    val isLoadingScreen: Boolean? = false,
    val exceptionError: ExceptionError? = null
)

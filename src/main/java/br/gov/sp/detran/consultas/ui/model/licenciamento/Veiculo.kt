/*
 * Holds one vehicle's licensing record as Serializable strings and picks one of its two dates for
 * display, converting it from yyyy-MM-dd to dd/MM/yyyy.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import br.gov.sp.detran.consultas.ui.util.Utils
import java.io.Serializable

data class Veiculo(
    var placaVeiculo: String = "",
    var codigoRenavamVeiculo: String = "",
    var dataLicenciamentoVeiculo: String = "",
    var dataVencimentoLicenciamento: String = "",
    var marcaVeiculo: String = "",
    var situacaoLicenciamento: String = "",
    var dataUltimoExercicio: String = ""
    ) : Serializable {
    fun formatDataLic(): String {
        // If both dates are empty, it returns an empty string without calling the formatter.
        if ( dataLicenciamentoVeiculo.isNullOrEmpty() && dataVencimentoLicenciamento.isNullOrEmpty() ) {
            return ""
        }

        // A non-empty licensing date wins; the expiry date is used only when the licensing date is
        // empty.
        val data = if ( dataLicenciamentoVeiculo.isNullOrEmpty() ) dataVencimentoLicenciamento else dataLicenciamentoVeiculo
        return Utils.formatDatas(
            data,
            "yyyy-MM-dd",
            "dd/MM/yyyy"
        )
    }
}

/*
 * Ties four vehicle-check constants to error-name strings, and value holds the exact text for each
 * constant.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

enum class CheckVeiculoStatusEnum(val value: String) {
    SEM_CERTIFICADO_GNV("VeiculoSemCertificadoGNVVigenteError"),
    COM_MULTA_FORA_DO_SISTEMA("VeiculoComMultaForaDoSistemaError"),
    COM_PENDENCIA("VeiculoComPendenciaError"),
    LICENCIAMENTO_ATRASADO("LicenciamentoAtrasadoError")
}

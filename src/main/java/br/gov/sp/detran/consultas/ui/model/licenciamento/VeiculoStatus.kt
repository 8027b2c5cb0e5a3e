/*
 * Eight vehicle statuses, each with a Portuguese label; three labels repeat those in
 * VeiculoSituacaoLicenciamentoEnum.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

enum class VeiculoStatus(val status: String) {
    AGUARDANDO("Aguardando retirada do veículo"),
    EXPIRADO("Ofício expirado"),
    RECOLHIDO("Veículo recolhido"),
    PENDENTE("Veículo recolhido com transferência de propriedade pendente"),
    ATRASADO("Atrasado"),
    VENCER("A vencer"),
    PENDENTELICENCIAMENTO("Licenciamento pendente"),
    EMDIA("Em dia"),
}

/*
 * Groups a payment's service, destination and origin accounts, and vehicle details.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class PagamentoDetalheData(
    val servico: ServicoPagamento,
    val destino: ContaPagamento,
    val origem: ContaPagamento,
    val veiculo: VeiculoPagamento
)

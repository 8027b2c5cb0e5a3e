package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

/**
 * Loading is its own state, so a screen that hasn't loaded isn't treated as empty.
 */
enum class ModoSelecionarTela {
    SEM_PAGAMENTOS,     // Não há pagamentos
    LISTA_PAGAMENTOS,   // Tem pagamentos
    CARREGANDO_PAGAMENTOS // Ainda não carregou se tem ou não
}

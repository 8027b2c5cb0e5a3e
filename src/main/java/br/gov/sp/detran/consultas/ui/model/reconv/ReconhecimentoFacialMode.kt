/*
 * Names the stages of facial recognition, from permission check and capture through validation to
 * acceptance or rejection.
 */
package br.gov.sp.detran.consultas.ui.model.reconv

enum class ReconhecimentoFacialMode {
    VERIFICAR_PERMISSAO,
    CARREGANDO_DADOS,
    CAPTURANDO,
    PROCESSANDO,
    VALIDAR_RECONHECIMENTO,
    RECONHECIMENTO_OK,
    RECONHECIMENTO_REJEITADO
}

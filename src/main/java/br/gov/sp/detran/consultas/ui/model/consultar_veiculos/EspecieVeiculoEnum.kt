/*
 * Maps vehicle kinds to numeric codes 1 to 7, so each code equals its ordinal plus one.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

enum class EspecieVeiculoEnum(val code: Int) {
    PASSAGEIRO(1),
    CARGA(2),
    MISTO(3),
    CORRIDA(4),
    TRACAO(5),
    ESPECIAL(6),
    COLECAO(7);

    /**
     * Returns code unchanged, so CARGA gives 2.
     */
    fun value(): Int {
        return code
    }
}

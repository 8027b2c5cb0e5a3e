/*
 * Maps each vehicle category to a fixed integer code from 1 to 12.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

enum class CategoriaVeiculoEnum(val code: Int) {
    PARTICULAR(1),
    ALUGUEL(2),
    OFICIAL(3),
    EXPERIENCIA(4),
    APRENDIZAGEM(5),
    FABRICANTE(6),
    CHEFE_MISSAO_DIPLOMATICA(7),
    CORPO_CONSULAR(8),
    ORGANISMO_INTERNACIONAL(9),
    CORPO_DIPLOMATICO(10),
    MISSAO_REPARTICAO_REPRESENTACAO_INTERNACIONAL(11),
    ACORDO_COOPERACAO_INTERNACIONAL(12);

    /**
     * The codes are set explicitly, so reordering the constants changes ordinal but never code;
     * value() returns code, e.g. OFICIAL gives 3.
     */
    fun value(): Int = code
}

/*
 * Maps each vehicle colour to a fixed integer code from 1 to 16.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

enum class CorVeiculoEnum(val code: Int) {
    AMARELA(1),
    AZUL(2),
    BEGE(3),
    BRANCA(4),
    CINZA(5),
    DOURADA(6),
    GRENA(7),
    LARANJA(8),
    MARROM(9),
    PRATA(10),
    PRETA(11),
    ROSA(12),
    ROXA(13),
    VERDE(14),
    VERMELHA(15),
    FANTASIA(16);

    /**
     * value() returns code, e.g. PRATA gives 10.
     */
    fun value(): Int = code
}

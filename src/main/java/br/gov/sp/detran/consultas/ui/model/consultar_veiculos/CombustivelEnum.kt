/*
 * Maps each fuel kind to a fixed integer code from 1 to 18, set in the constructor rather than
 * taken from declaration order.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

enum class CombustivelEnum(val code: Int) {
    ALCOOL(1 ),
    GASOLINA(2 ),
    DIESEL(3 ),
    GASOGENIO(4 ),
    GAS_METANO(5 ),
    ELETRICO_FONTE_INTERNA(6 ),
    ELETRICO_FONTE_EXTERNA(7 ),
    GASOL_GAS_NATURAL_COMBUSTIVEL(8 ),
    ALCOOL_GAS_NATURAL_COMBUSTIVEL(9 ),
    DIESEL_GAS_NATURAL_COMBUSTIVEL(10 ),
    VIDE_CAMPO_OBSERVACAO(11 ),
    ALCOOL_GAS_NATURAL_VEICULAR(12 ),
    GASOLINA_GAS_NATURAL_VEICULAR(13 ),
    DIESEL_GAS_NATURAL_VEICULAR(14 ),
    GAS_NATURAL_VEICULAR(15 ),
    ALCOOL_GASOLINA(16 ),
    GASOLINA_ALCOOL_GAS_NATURAL(17 ),
    GASOLINA_ELETRICO(18);

    /**
     * value() returns the same number as code, e.g. DIESEL gives 3 and GASOLINA_ELETRICO gives 18.
     */
    fun value(): Int = code
}

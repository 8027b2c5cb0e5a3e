/*
 * Lists vehicle kinds, each with a fixed integer code running from 1 to 26 in declaration order.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

enum class TipoVeiculoEnum(val code: Int) {
    BICICLETA(1),
    CICLOMOTOR(2),
    MOTONETA(3),
    MOTOCICLETA(4),
    TRICICLO(5),
    AUTOMOVEL(6),
    MICROONIBUS(7),
    ONIBUS(8),
    BONDE(9),
    REBOQUE(10),
    SEMI_REBOQUE(11),
    CHARRETE(12),
    CAMIONETA(13),
    CAMINHAO(14),
    CARROCA(15),
    CARRO_MAO(16),
    CAMINHAO_TRATOR(17),
    TRATOR_RODAS(18),
    TRATOR_ESTEIRAS(19),
    TRATOR_MISTO(20),
    QUADRICICLO(21),
    CHASSI_PLATAFORMA(22),
    CAMINHONETE(23),
    SIDE_CAR(24),
    UTILITARIO(25),
    MOTOR_CASA(26);

    /**
     * Returns code, which is always ordinal plus one, e.g. AUTOMOVEL has code 6 and ordinal 5.
     */
    fun value(): Int {
        return code
    }
}

/*
 * Bundles one identifier and a list of biometric entries with the target database and the
 * attendant's CPF, MAC and IP.
 */
package br.gov.sp.detran.consultas.ui.model.prova_vida.request

data class MatchRequest(
    val identificador: MatchIdentificador,
    val biometria: List<MatchBiometria>,
    val baseDeDados: String,
    val cpfAtendente: String,
    val macAddressAtendente: String,
    val ipAtendente: String,
)

/*
 * Firestore record of one screen view; platform defaults to android.
 */
package br.gov.sp.detran.consultas.ui.util

data class FirebaseTrack(
    val cpf: String?,
    val id_tela: String,
    val data_hora: String,
    val regiao: String,
    val plataforma: String = "android"
)

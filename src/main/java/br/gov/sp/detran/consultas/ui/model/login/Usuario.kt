package br.gov.sp.detran.consultas.ui.model.login

/**
 * The signed-in citizen, named after the token claims SucessoLogin reads (id_cidadao, name,
 * given_name, preferred_username as cpf, email, phone_number).
 */
data class Usuario(
    val id_cidadao: String,
    val name: String,
    val given_name: String,
    val cpf: String,
    val email: String,
    val phone_number: String
)

/*
 * Shared constants: date-time patterns, string keys (most equal to their own names), preference
 * flags, web addresses, Portuguese dialog text and numeric codes.
 */
package br.gov.sp.detran.consultas.ui.util

object Constantes {
    /**
     * TABOAO and COD_ORIGEM_CANAL both hold 8, so a comparison against one also matches the other,
     * yet changing one leaves the other as it is.
     */
    const val TABOAO =  8
    /**
     * These date patterns follow the standard Java pattern letters: MM is the month, mm is minutes
     * and HH is the 24-hour clock.
     */
    const val BRAZIL_FORMAT = "dd/MM/yyyy"
    const val US_FORMAT = "yyyy-MM-dd HH:mm:ss"
    /**
     * The quoted T is a literal separator, so this pattern matches a local date-time with no
     * fraction or zone.
     */
    const val COMPLETE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    const val US_FORMAT_NO_SECOND = "yyyy-MM-dd HH:mm"
    const val BRAZIL_FORMAT_WITH_TIME = "dd/MM/yyyy HH:mm"
    /**
     * This pattern gives twelve digits with the year first, so formatted values sort by time when
     * compared as text.
     */
    const val SCHEDULE_FORMAT = "yyyyMMddHHmm"
    const val US_DATE = "yyyy-MM-dd"
    const val TIME_FORMAT = "HH:mm"
    /**
     * US_DATE_CLEAN and US_DATE_NO_SEPARATOR hold the same eight-digit pattern and can be used
     * interchangeably.
     */
    const val US_DATE_CLEAN = "yyyyMMdd"
    const val US_DATE_NO_SEPARATOR = "yyyyMMdd"
    const val AUTHORITY = "br.gov.sp.prodesp.pptdigital.provider"
    const val FLAG = "FLAG"
    const val ID = "ID"
    const val KEY = "KEY"
    const val DATA = "DATA"
    const val LOCAL = "LOCAL"
    const val FILE = "FILE"
    const val HAS_DEPENDENTS = "HAS_DEPENDENTS"
    const val IS_DEPENDENT = "IS_DEPENDENT"
    /**
     * Unlike the neighbouring keys, this value is lower case, so it does not match "REFRESH".
     */
    const val REFRESH = "refresh"
    const val ERROR_MESSAGE = "ERROR_MESSAGE"
    const val ERROR_MESSAGE_TITLE = "ERROR_MESSAGE_TITLE"
    const val DATA_REQUEST = "DATA_REQUEST"
    const val DATA_AGENDA = "DATA_AGENDA"
    const val DATA_RESERVA = "DATA_RESERVA"
    const val TO_MYSELF = "TO_MYSELF"
    const val VINCULO_ESTADUAL = "VINCULO_ESTADUAL"
    const val DATA_CIN = "DATA_CIN"
    const val ADDRESS = "ADDRESS"
    const val DATA_TRAFFIC_FINES = "DATA_TRAFFIC_FINES"
    const val COD_ORIGEM_CANAL = 8
    const val CATEGORY_TYPE = "CATEGORY_TYPE"
    const val CATEGORY_PARENT = "CATEGORY_PARENT"
    const val CATEGORY_CHILD = "CATEGORY_CHILD"
    /**
     * ERROR_TYPE has the same value as ERROR_MESSAGE, so a value stored under one key is read back
     * under the other.
     */
    const val ERROR_TYPE = "ERROR_MESSAGE"

    const val CATEGORY_SUPER = "CATEGORY_SUPER"

    const val DEPENDENTS = "DEPENDENTS"
    const val DETRAN_PROJECT_ATTESTATION = 0L
    const val VEHICLE = "VEHICLE"
    const val DEPENDENTS_HORA = "DEPENDENTS_HORA"
    const val EMPTY_STRING = ""
    const val RATE_THIS_APP_PREF = "RATE_THIS_APP_PREF"
    const val FLAG_TUTOTIAL_RELEASE_VEHICLE = "FLAG_TUTOTIAL_RELEASE_VEHICLE"
    const val FLAG_TUTOTIAL_LICENSING = "FLAG_TUTOTIAL_LICENSING"
    const val URL_CIN_SIGNIN = "https://dipol.policiacivil.sp.gov.br/sis_iirgd/docs/autorizacao_menor.pdf"
    const val URL_CIN_RECEITA_CONTATO = "https://www.gov.br/receitafederal/pt-br/canais_atendimento"
    const val URL_CIN_RECEITA = "https://www.gov.br/receitafederal/pt-br/centrais-de-conteudo/publicacoes/folheteria/atualizacao-do-cpf-flyer.pdf"
    const val URL_GOV_BR = "https://play.google.com/store/apps/details?id=br.gov.meugovbr"
    const val URL_STORE = "https://play.google.com/store/apps/details?id=br.gov.sp.prodesp.pptdigital"
    const val RATE_THIS_APP = "RATE_THIS_APP"
    /**
     * These strings are shown to users as they stand, so editing one changes the visible wording
     * everywhere it is used.
     */
    const val ALERT_OK = "Entendi"
    const val ALERT_CONFIRMA = "Confirma"
    const val ALERT_CANCELAR = "Cancelar"
    const val ALERT_BAIXAR_CNH = "Clique aqui para baixar"
    const val ALERT_ALERTA = "Alerta"
    const val ALERT_AVISO = "Aviso"
    const val ALERT_CONFIRMACAO = "Confirmação"
    const val ALERT_INFORMACAO = "Informação"
    const val ALERT_SUCESSO = "Sucesso"
    const val ALERT_ERRO = "Erro"
    const val ALERT_EXCLUIR = "Excluir"
    const val ALERT_NAO = "Não"
    const val ALERT_SIM = "Sim"
    const val ASSINATURA_URL = "https://localhost:5001/Home/AssinadorITI_Destacado?code="
    /**
     * This array holds only ASSINATURA_URL. It is a plain array rather than a const, so its
     * elements can be reassigned at runtime.
     */
    val containsURLArrays = arrayOf(ASSINATURA_URL)

}

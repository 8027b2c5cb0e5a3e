/*
 * Logs a screen view to Firestore: trackScreen gathers the network country, the stored user's CPF
 * and a UTC timestamp, packs them into a FirebaseTrack and adds it as a new document. Errors while
 * reading the user or writing the document go to Crashlytics instead of being thrown.
 */
@file:JvmName("FirebaseTrackKt")

package br.gov.sp.detran.consultas.ui.util

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.DetranApplication
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.login.Usuario
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun trackScreen(idTela: String){
    val context = DetranApplication.instance
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // ISO country code of the current network, stored as regiao.
    val countryCodeValue: String = tm.networkCountryIso
    // CPF without punctuation; stays null when the user or CPF is missing or empty
    var cpf: String? = null
    try {
        val loginDao = LoginDao(context as Application)
        val user: Usuario? = loginDao.getUser()
        // Example: "123.456.789-00" becomes "12345678900"; a CPF made only of dots and dashes
        // becomes null.
        cpf = user?.cpf?.replace("[.-]".toRegex(), "")?.takeIf { it.isNotEmpty() }
    } catch (exeption: Exception){
        FirebaseCrashlytics.getInstance().recordException(exeption);
    }

    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    // Formatting in UTC keeps data_hora independent of the device's time zone.
    sdf.timeZone = TimeZone.getTimeZone("UTC")

    val timestamp = sdf.format(Date())

    val page = FirebaseTrack(
        cpf, idTela, timestamp, countryCodeValue
    )

    Firebase.firestore
                .collection("eventos_page_views" + BaseUrl.FIREBASE)
                .add(page)
                .addOnSuccessListener { documentReference ->
                    Log.e("FirebaseTrack", "DocumentSnapshot added with ID: " + documentReference.id)
                    Log.d("firebase_track", idTela)
                }
                .addOnFailureListener { exeption ->
                    FirebaseCrashlytics.getInstance().recordException(exeption);
                }
}

/*
 * Stateless helpers that convert date text between formats, apply Brazilian phone, CPF and
 * currency masks, validate plates, RENAVAM numbers and emails, and turn Base64 payloads into cache
 * files or Compose bitmaps. Each function builds its own formatter or regex on every call, so
 * calls share no state and can run in any order. Parse failures are handled differently from
 * function to function: some return the input unchanged, some return an empty string or zero, and
 * some let the exception reach the caller. The two VisualTransformation factories change only what
 * a Compose text field displays, not the text it holds.
 */
package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Base64
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utils {

    /**
     * Converts yyyy-MM-dd text to dd/MM/yyyy. SimpleDateFormat.parse ignores trailing text, so an
     * ISO timestamp is reduced to its date part. Any failure returns the input untouched.
     */
    fun formatDate(inputDate: String): String {
        return try {
            val originalFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val targetFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val date = originalFormat.parse(inputDate)
            targetFormat.format(date)
        } catch (e: Exception) {
            inputDate
        }
    }

    /**
     * Unlike formatDate, this lets a ParseException reach the caller when the text doesn't match
     * the zone-less timestamp pattern.
     */
    fun formatHourMinute(date: String): String{
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        val dateObject = inputFormat.parse(date)!!

        return outputFormat.format(dateObject)
    }

    /**
     * Only four-character input gets a colon, so "0930" becomes "09:30". Any other length,
     * including text already formatted as "09:30", is returned as is, and digits are not checked.
     */
    fun formatHour(hour: String): String{
        return if (hour.length == 4) {
            val left = hour.substring(0, 2)
            val right = hour.substring(2, 4)
            "$left:$right"
        } else {
            hour
        }
    }

    /**
     * Turns "dd/MM/yyyy - HH:mm" text into yyyyMMddHHmm, whose string order matches chronological
     * order. On a parse failure it logs the exception and returns an empty string.
     */
    fun getDataHoraFormatadoPorPosicao(
        strData: String
    ): String {
        val formatoOriginal = "dd/MM/yyyy - HH:mm"
        val formatoNovo = "yyyyMMddHHmm"

        val formatter = SimpleDateFormat(formatoOriginal)
        val novoFormatter = SimpleDateFormat(formatoNovo)

        try {
            val date = formatter.parse(strData)
            return novoFormatter.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    fun applyPhoneMaskWithText(phone: String?): String {
        // Valida entrada nula ou vazia
        if (phone.isNullOrEmpty()) return ""

        // Remove caracteres não numéricos
        val phoneClean = phone.replace("[^0-9]".toRegex(), "")

        // Ajusta para números brasileiros iniciados com '55'
        val cleanedPhone = if (phoneClean.startsWith("55") && phoneClean.length > 11) {
            phoneClean.substring(2)
        } else {
            phoneClean
        }

        // Determina o formato com base no comprimento
        val mask = if (cleanedPhone.length == 11) {
            "(##) #####-####" // Celular
        } else {
            "(##) ####-####" // Fixo
        }

        val result = StringBuilder()
        var index = 0

        // Placeholders are filled in order. Once the digits run out, further '#' slots are dropped
        // but literal characters are still added, so "1234" gives "(12) 34-". Digits beyond the
        // mask's slots are discarded.
        for (char in mask.toCharArray()) {
            if (char == '#' && index < cleanedPhone.length) {
                result.append(cleanedPhone[index])
                index++
            } else if (char != '#') {
                result.append(char)
            }
        }

        return result.toString()
    }

    /**
     * Lengths 10 and 11 both just get a hyphen after the two-digit area code, so "1133334444"
     * becomes "11-33334444". Any other length is returned unchanged.
     */
    fun formatarTelefone(telefone: String): String {
        return when (telefone.length) {
            10 -> telefone.substring(0, 2) + "-" + telefone.substring(2)
            11 -> telefone.substring(0, 2) + "-" + telefone.substring(2)
            else -> telefone
        }
    }

    /**
     * Uses the pt-BR currency format, so 1234.5 gives "R$ 1.234,50".
     */
    fun formatCurrencyBRL(value: Double): String {
        val ptBR = Locale("pt", "BR")
        val currencyFormat = NumberFormat.getCurrencyInstance(ptBR)
        return currencyFormat.format(value)
    }

    /**
     * Parsing uses the device locale, while output uses en-US or pt-BR depending on the flag, so
     * month and weekday names come out in the chosen language. Only a ParseException falls back to
     * the original text.
     */
    fun formatDatas(strData: String,formatOrigin: String, formatNew: String, english: Boolean = false): String{

        val formatoOriginal = SimpleDateFormat(formatOrigin, Locale.getDefault())
        val formatoNovo = if(english){
            SimpleDateFormat(formatNew, Locale("en", "US"))
        } else {
            SimpleDateFormat(formatNew, Locale("pt", "BR"))
        }

        try {
            val data = formatoOriginal.parse(strData)!!
            return formatoNovo.format(data)
        } catch (e: ParseException) {
        }
        return strData
    }

    fun shareFile(context: Context, filePath: String ,mimeType: String = "application/pdf") {
        val file = File(filePath)
        // The authority must match a FileProvider declared as packageName + ".fileprovider", and
        // the file must lie under that provider's configured paths. Otherwise getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the receiving app cannot open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(Intent.createChooser(shareIntent, "Share using"))
    }

    /**
     * Plain substring matching anywhere in the URL: it returns true on the first entry of
     * Constantes.containsURLArrays that matches, otherwise true only if the URL contains "?code=".
     */
    fun checkExternalURL(url: String): Boolean{
        Constantes.containsURLArrays.forEach {
            if(url.contains(it)){
                return true
            }
        }
        return url.contains("?code=")
    }

    /**
     * True only when an active network exists and reports connected. Reading it requires the
     * ACCESS_NETWORK_STATE permission.
     */
    fun isOnline(ctx: Context): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo: NetworkInfo? = cm.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    fun getDifferenceBetweenDatesInMillis(
        dataExpiracao: String,
        format: String,
        adjustHours: Long = 0
    ): Long {
        return try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.time = sdf.parse(dataExpiracao)!!
            // Moves the target earlier by adjustHours, so the result reaches zero that many hours
            // ahead of time. For example, adjustHours = 2 against a time 5 hours away gives about
            // 10,800,000 ms. A parse failure also returns 0, which looks the same as expiring
            // right now.
            calendar.add(Calendar.HOUR_OF_DAY, -adjustHours.toInt())
            val expirationTime = calendar.timeInMillis
            val currentTime = System.currentTimeMillis()
            expirationTime - currentTime
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * The index counts every character, spaces included. Odd indices and multiples of 3 become
     * '*', so only even indices that are not multiples of 3 (2, 4, 8, 10, 14…) keep their
     * character, and "ABCDEFG" becomes "**C*E**".
     */
    fun String.criarMascara(): String {
        var mascara = ""
        var i = 0

        for (char in this) {
            if (char == ' ') {
                mascara += " " // Mantém espaço como separador
            } else if (i % 2 == 1) {
                mascara += "*" // Substitui índice ímpar por '*'
            } else if (i % 3 == 0) {
                mascara += "*" // Substitui índice múltiplo de 3 por '*'
            } else {
                mascara += char // Mantém o caractere original
            }
            i++
        }
        return mascara
    }

    fun isValidEmail(email: String): Boolean {
        // matches() requires the whole string to fit, with at least two letters after the last
        // dot.
        val emailRegex = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Z|a-z]{2,}")
        return emailRegex.matches(email)
    }

    /**
     * Strips dots, hyphens, slashes, parentheses, colons and whitespace, so "123.456.789-09"
     * becomes "12345678909". Letters are kept.
     */
    fun unmask(input: String): String {
        return input.replace(Regex("[.\\-/\\(\\) :\\s]"), "")
    }

    /**
     * padStart never truncates: ("42", 5) gives "00042", and a longer value comes back unchanged.
     */
    fun preencherZeros(valor: String, quantidade: Int): String {
        return valor.padStart(quantidade, '0')
    }

    /**
     * Expects at least 11 characters: a shorter non-empty string makes substring throw, and
     * characters past the eleventh are ignored. "12345678909" becomes "123.456.789-09".
     */
    fun maskCpf(cpf: String?): String {
        if(cpf == null || cpf == "") return ""
        val bloco1 = cpf.substring(0,3)
        val bloco2 = cpf.substring(3,6)
        val bloco3 = cpf.substring(6,9)
        val bloco4 = cpf.substring(9,11)
        return "$bloco1.$bloco2.$bloco3-$bloco4"
    }

    fun currency(valor: Double?): String {
        if (valor == null) return "Indisponível"
        // Grouping and decimal symbols follow the device locale and no currency symbol is added:
        // 1234.5 gives "1.234,50" under pt-BR and "1,234.50" under en-US.
        return DecimalFormat("#,##0.00")
            .format(valor)
            .toCharArray().concatToString()
    }


    /**
     * A parse failure logs the exception and returns an empty string.
     */
    fun converterData(dataOriginal: String): String {
        val formatoOriginal = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val formatoSaida = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        return try {
            val data = formatoOriginal.parse(dataOriginal)
            formatoSaida.format(data)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @Throws(ParseException::class)
    fun convertUtcToLocal(dateString: String): String {
        // Formato da string de entrada (UTC)
        val utcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC") // Define o fuso horário como UTC
        }

        // Formato para saída no fuso horário local
        val localFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault() // Define o fuso horário local
        }

        // Both formatters share the same pattern and only the zone differs, so on a UTC−3 device
        // "… 12:00:00" becomes "… 09:00:00".
        val utcDate = utcFormat.parse(dateString)

        return localFormat.format(utcDate)
    }

    /**
     * Uppercase only: "ABC1234" (old format) and "ABC1D23" (Mercosul) pass, while lowercase or
     * hyphenated input fails, so callers must normalize first.
     */
    fun isValidPlate(plate: String): Boolean {
        val regexAntiga = Regex("^[A-Z]{3}\\d{4}$")
        val regexMercosul = Regex("^[A-Z]{3}\\d[A-Z]\\d{2}$")
        return plate.matches(regexAntiga) || plate.matches(regexMercosul)
    }

    /**
     * Checks only for exactly 11 digits. No check digit is verified.
     */
    fun isValidRenavam(renavam: String): Boolean {
        val regex = Regex("^\\d{11}$")
        return renavam.matches(regex)
    }

    /**
     * versionName may itself be null, hence the nullable return. "Unknown Version" comes back only
     * when the package lookup fails.
     */
    fun getVersionName(context: Context): String? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return "Unknown Version"
    }

    /**
     * The parsed date is midnight in local time and is compared with the current instant, so
     * today's date counts as older. Unparseable text throws ParseException.
     */
    fun isDateOlderThanCurrent(date: String): Boolean {
        // Define the date formatter
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Parse the provided date string to a Date object
        val providedDate = formatter.parse(date)

        // Get the current date
        val currentDate = Date()

        // Compare the provided date with the current date
        return providedDate?.before(currentDate) ?: false
    }

    /**
     * Parsing with "yyyy" reads only the leading number, and formatting pads to four digits, so
     * "99" gives "0099". Non-numeric input throws.
     */
    @Throws(ParseException::class)
    fun dateYear(date: String): String {
        val input = SimpleDateFormat("yyyy", Locale.getDefault())
        return input.parse(date)?.let { input.format(it) } ?: "0000"
    }

    fun base64ToFileTemp(context: Context, base64String: String, outputFileName: String): File? {
        return try {
            val pdfAsBytes = Base64.decode(base64String, Base64.DEFAULT)

            // Resolved inside cacheDir, so a file with the same name is overwritten. Only I/O
            // failures return null.
            val file = File(context.cacheDir, outputFileName)

            FileOutputStream(file).use { outputStream ->
                outputStream.write(pdfAsBytes)
            }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 7 gives "07" and 12 gives "12".
     */
    fun zeroToLeft(value: Int): String{
        return if(value < 10) "0$value" else value.toString()
    }

    fun getStringAsDouble(valor: Any?): Double {
        return when (valor) {
            is Double -> valor
            is String -> valor.toDoubleOrNull() ?: 0.0 // Converte string para Double, se possível
            else -> 0.00
        }
    }

    fun convertStringToBase64(value: String): String{
        // Kotlin's toByteArray encodes as UTF-8, and the basic encoder pads with no line breaks,
        // so "abc" gives "YWJj".
        return java.util.Base64.getEncoder().encode(value.toByteArray()).toString(Charsets.UTF_8)
    }

    /**
     * The parsed number is formatted as is, with no division, so "1500" gives "R$ 1.500,00".
     * Non-numeric text falls back to the fixed zero string.
     */
    fun formatCurrencyFromCents(value: String): String {
        return try {
            val amountInCents = value.toDouble()
            val nf = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
            nf.format(amountInCents)
        } catch (e: Exception) {
            "R$ 0,00"
        }
    }

    /**
     * Blank input returns null. Otherwise the whole string is lowercased and only its first
     * character is raised, so "sÃO PAULO" becomes "São paulo".
     */
    fun String.capitalizeFirst(): String? {
        return if (this.isBlank()) null else this.lowercase().replaceFirstChar {
            it.uppercase()
        }
    }

    fun formatarData(isoDate: String): String {
        return try {
            if (isoDate.isBlank()) return ""

            // Instant.parse needs a full instant with a zone designator such as a trailing Z, and
            // text without one is returned unchanged. The day is taken in the device zone, so an
            // instant just after midnight UTC shows the previous day on a UTC−3 device.
            val instant = Instant.parse(isoDate)
            val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(ZoneId.systemDefault())
            formatter.format(instant)
        } catch (e: Exception) {
            isoDate
        }
    }

    fun base64ToImageBitmap(base64String: String): ImageBitmap? {
        return try {
            // Remove o prefixo "data:...;base64," quando presente
            val base64Data = base64String.substringAfter("base64,")
            val imageBytes = Base64.decode(base64Data, Base64.DEFAULT)
            // decodeByteArray returns null for bytes it cannot decode, so null also covers
            // non-image data.
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)?.asImageBitmap()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same idea as getDifferenceBetweenDatesInMillis, but with no hour adjustment, and a
     * mismatched pattern throws DateTimeParseException instead of returning 0.
     */
    fun String.toMillisUntilExpiration(): Long {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val expirationDateTime = LocalDateTime.parse(this, formatter)
        val expirationMillis = expirationDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val currentTimeMillis = System.currentTimeMillis()

        return expirationMillis - currentTimeMillis
    }

    fun cpfMask(): VisualTransformation {
        return VisualTransformation {
            val input = it.text
            val mascara = StringBuilder()
            // Adds dots after the 3rd and 6th characters and a hyphen after the 9th, so
            // "12345678909" displays as "123.456.789-09". Length is not limited here.
            input.forEachIndexed { index, char ->
                mascara.append(char)
                if (index == 2 || index == 5) {
                    mascara.append(".")
                } else if (index == 8) {
                    mascara.append("-")
                }
            }
            TransformedText(androidx.compose.ui.text.AnnotatedString(mascara.toString()), object :
                OffsetMapping {
                // Each separator before a raw offset shifts it by one: raw offset 4 maps to 5,
                // after "123.4". Offsets past 8 keep a shift of 3, since no more separators are
                // added.
                override fun originalToTransformed(offset: Int): Int {
                    return if (offset <= 2) offset
                    else if (offset <= 5) offset + 1
                    else if (offset <= 8) offset + 2
                    else offset + 3
                }
                // Reverses the shifts: transformed offsets 4–7 lose 1, 8–11 lose 2, and beyond
                // that lose 3.
                override fun transformedToOriginal(offset: Int): Int {
                    return if (offset <= 3) offset
                    else if (offset <= 7) offset - 1
                    else if (offset <= 11) offset - 2
                    else offset - 3
                }

            })
        }
    }

    fun currencyMask(): VisualTransformation {
        return VisualTransformation { text ->
            val input = text.text
            val onlyDigits = input.replace(Regex("[^0-9]"), "")
            // The digits are read as cents, so "12345" becomes 123.45, displayed as "R$ 123,45".
            // Empty input displays "R$ 0,00".
            val value = onlyDigits.toDoubleOrNull()?.div(100) ?: 0.00

            val formatted = NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(value)

            TransformedText(
                text = androidx.compose.ui.text.AnnotatedString(formatted),
                offsetMapping = object : OffsetMapping {
                    // Every raw offset maps to the end of the formatted text and every displayed
                    // offset to the digit count, which keeps the cursor at the end.
                    override fun originalToTransformed(offset: Int): Int = formatted.length
                    override fun transformedToOriginal(offset: Int): Int = onlyDigits.length
                }
            )
        }
    }
}

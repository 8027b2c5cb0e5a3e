package A1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers of the consultation screens: CPF/CNPJ formatting, a titled alert, the network
 * state, the device id, sharing a picture and e-mail/birth date checks.
 */
public class CpfFormatter {

    /**
     * Formats 11 digits as 000.000.000-00 and 14 digits as 00.000.000/0000-00; anything else is
     * returned as it came.
     */
    public static String format(String documento) {
        if (documento == null) return null;
        String digitos = documento.replaceAll("[^0-9]", "");
        if (digitos.length() == 11) {
            return digitos.replaceFirst("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");
        }
        if (digitos.length() == 14) {
            return digitos.replaceFirst("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
        }
        return documento;
    }

    /**
     * A builder for an alert with the title, the message and one button that closes it; the
     * caller shows it.
     */
    public static AlertDialog.Builder createDialog(Context context, String mensagem, String titulo, String botao) {
        return new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton(botao, null);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * The device's id (Settings.Secure.ANDROID_ID), which the services take in place of the IMEI.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Stores the picture in the gallery and opens the share chooser for it.
     */
    public static void shareImage(Activity activity, Bitmap bitmap) {
        String caminho = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "Detran-SP", null);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(caminho));
        activity.startActivity(Intent.createChooser(intent, "Compartilhar"));
    }

    public static boolean isEmailValido(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * True for a real date dd/MM/yyyy that is not in the future.
     */
    public static boolean isDataNascimentoValida(String data) {
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        formato.setLenient(false);
        try {
            return !formato.parse(data).after(new Date());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * True when the certificate's request date (dd/MM/yyyy first, as dataSolicitacao comes) is after
     * the cutoff date (dd/MM/yyyy).
     */
    public static boolean isAfterCutoff(String corte, String dataSolicitacao) throws ParseException {
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        return formato.parse(dataSolicitacao.substring(0, 10)).after(formato.parse(corte));
    }

    /**
     * The date part (dd/MM/yyyy) of a certificate's request date "dd/MM/yyyy HH:mm:ss".
     */
    public static String formatDate(String dataSolicitacao) {
        return dataSolicitacao.length() > 10 ? dataSolicitacao.substring(0, 10) : dataSolicitacao;
    }

    /**
     * True while a certificate requested on dataSolicitacao (dd/MM/yyyy first) is within its
     * validity of the given number of days.
     */
    public static boolean isWithinValidity(String dias, String dataSolicitacao) throws ParseException {
        Date solicitacao = new SimpleDateFormat("dd/MM/yyyy").parse(dataSolicitacao.substring(0, 10));
        return new Date().getTime() - solicitacao.getTime() <= Long.parseLong(dias.trim()) * 24L * 60 * 60 * 1000;
    }

    /**
     * The vehicle's fill-ups in the car diary, newest first.
     */
    public static java.util.ArrayList<br.gov.sp.detran.consultas.model.agendacarro.Abastecimento> listarAbastecimentos(
            Context context, Integer idVeiculo) {
        dao.AbastecimentoDao dao = new dao.AbastecimentoDao(context);
        java.util.ArrayList<br.gov.sp.detran.consultas.model.agendacarro.Abastecimento> lista = dao.listarAbastecimentos(idVeiculo);
        dao.fechar();
        return lista;
    }

    /**
     * The vehicle's fill-ups before the one of this date and odometer, the nearest first.
     */
    public static java.util.ArrayList<br.gov.sp.detran.consultas.model.agendacarro.Abastecimento> listarAbastecimentosAnteriores(
            Context context, Integer idVeiculo, Date data, Double odometro) {
        dao.AbastecimentoDao dao = new dao.AbastecimentoDao(context);
        java.util.ArrayList<br.gov.sp.detran.consultas.model.agendacarro.Abastecimento> lista =
                dao.listarAbastecimentosAnteriores(idVeiculo, data, odometro);
        dao.fechar();
        return lista;
    }

    /**
     * True when a certificate requested on dataSolicitacao ("dd/MM/yyyy ...") came after the date
     * the app's own validation starts (dd/MM/yyyy): the same test as isAfterCutoff.
     */
    public static boolean isAvailable(String data, String dataSolicitacao) throws ParseException {
        return isAfterCutoff(data, dataSolicitacao);
    }

    /**
     * Closes the screen that opened the next one (AutenticidadeCNHActivity after the result is shown),
     * so that going back leaves the finished form behind.
     */
    public static void finishAll(android.app.Activity activity) {
        activity.finish();
    }

    /**
     * The same alert given the title first, then the message, with an "OK" that closes it.
     */
    public static AlertDialog.Builder createDialog(Context context, String titulo, String mensagem) {
        return createDialog(context, mensagem, titulo, "OK");
    }
}

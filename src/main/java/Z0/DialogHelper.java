package Z0;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;

import A1.CpfFormatter;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;

/**
 * What the older screens and tasks share besides dialogs: the analytics of screens and events, the
 * waiting dialog, the date-time form they show and the HTTP call of the tasks.
 */
public class DialogHelper {

    /** Held while a screen fills its list from shared preferences. */
    public static final Object lock = new Object();

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    private static ProgressDialog progressDialog;

    /**
     * Records that the screen was opened, under its name.
     */
    public static void trackScreen(Activity activity, String tela, ConsultasDetranApplication application) {
        Bundle params = new Bundle();
        params.putString("screen_name", tela);
        params.putString("screen_class", activity.getClass().getSimpleName());
        application.firebaseAnalytics.logEvent("screen_view", params);
    }

    /**
     * Records what the user did, under its description.
     */
    public static void logEvent(Context context, String evento, ConsultasDetranApplication application) {
        Bundle params = new Bundle();
        params.putString("content_type", evento);
        application.firebaseAnalytics.logEvent("select_content", params);
    }

    public static void showLoading(Activity activity) {
        dismissProgress(activity);
        progressDialog = ProgressDialog.show(activity, "", "Aguarde...", true, false);
    }

    public static void dismissProgress(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The key of this device that the services take in the "tkp" header.
     */
    public static String getDeviceKey(Context context) {
        return CpfFormatter.getDeviceId(context);
    }

    /**
     * Sends the request with the headers and, when usuario is given, basic authentication; the
     * answer's status and body (also of an error status) come back in a Retorno.
     */
    public static Retorno request(String url, String metodo, List<DetranHeader> headers, String usuario, String senha,
                                  String corpo) throws IOException {
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        try {
        conexao.setRequestMethod(metodo);
        conexao.setConnectTimeout(30000);
        conexao.setReadTimeout(30000);
        if (headers != null) {
            for (DetranHeader header : headers) {
                conexao.setRequestProperty(header.getName(), header.getValue());
            }
        }
        if (usuario != null) {
            String credenciais = usuario + ":" + senha;
            conexao.setRequestProperty("Authorization",
                    "Basic " + Base64.encodeToString(credenciais.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        if (corpo != null) {
            conexao.setDoOutput(true);
            conexao.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conexao.getOutputStream()) {
                out.write(corpo.getBytes(StandardCharsets.UTF_8));
            }
        }
        Retorno retorno = new Retorno();
        retorno.setStatusCode(conexao.getResponseCode());
        InputStream in = conexao.getResponseCode() < 400 ? conexao.getInputStream() : conexao.getErrorStream();
        if (in != null) {
            try (InputStream stream = in) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[8192];
                for (int n; (n = stream.read(bytes)) != -1; ) buffer.write(bytes, 0, n);
                retorno.setResponse(buffer.toString(StandardCharsets.UTF_8.name()));
            }
        }
        return retorno;
        } finally {
            conexao.disconnect();
        }
    }

    /**
     * A notice with a title, a message and an "OK" that closes it; the caller shows it.
     */
    public androidx.appcompat.app.AlertDialog createAlert(Context context, String titulo, String mensagem) {
        return new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton("OK", null)
                .create();
    }

    /**
     * The same notice for the older screens that are plain Activities (no AppCompat theme).
     */
    public android.app.AlertDialog create(Context context, String titulo, String mensagem) {
        return new android.app.AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton("OK", null)
                .create();
    }

    /**
     * The digits with zeros on the left up to tamanho (a CNPJ or CEP stored as a number).
     */
    public String padTo(int tamanho, String texto) {
        StringBuilder saida = new StringBuilder(texto);
        while (saida.length() < tamanho) saida.insert(0, '0');
        return saida.toString();
    }

    /**
     * Keeps the number of unread notifications for the older home's badge (the count it reads from
     * the app's preferences under prefs_show_notification_badge).
     */
    public static void updateBadge(Context context, int quantidade) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putInt(context.getString(br.gov.sp.detran.consultas.R.string.prefs_show_notification_badge), quantidade)
                .apply();
    }

    /**
     * A notice with a message and one button (its text given) that closes it; the caller shows it.
     */
    public androidx.appcompat.app.AlertDialog createDialog(Context context, String mensagem, String botao) {
        return new androidx.appcompat.app.AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setPositiveButton(botao, null)
                .create();
    }

    /**
     * Asks the user to rate the app; "Avaliar" opens its page in the store.
     */
    public static void showRateDialog(final Activity activity) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage("Gostou do aplicativo? Avalie-o na loja.")
                .setPositiveButton("Avaliar", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                                    android.net.Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (android.content.ActivityNotFoundException e) {
                        }
                    }
                })
                .setNegativeButton("Agora não", null)
                .show();
    }

    /** The unread count after the older list is refreshed: the home's badge (updateBadge). */
    public static void notifyUpdate(Context context, int quantidade) {
        updateBadge(context, quantidade);
    }

    /** The count of push messages received: the home's badge (updateBadge). */
    public static void setCounter(Context context, int quantidade) {
        updateBadge(context, quantidade);
    }

    /** An error dialog of the older screens (ListaVeiculosActivity's restriction lookup): title, message, OK. */
    public androidx.appcompat.app.AlertDialog.Builder buildErrorDialog(Context context, String titulo, String mensagem) {
        return new androidx.appcompat.app.AlertDialog.Builder(context).setTitle(titulo).setMessage(mensagem)
                .setPositiveButton("OK", null);
    }

    /** The CPF (or CNPJ) with its mask, as the older screens show it. */
    public String formatCpf(String cpf) {
        return A1.CpfFormatter.format(cpf);
    }
}

package br.gov.sp.detran.consultas.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import A1.CpfFormatter;
import util.MaskWatcher;

/**
 * Helpers of the oldest screens and tasks: reading an answer, its JSON fields, a titled alert and
 * the CPF and date forms they show.
 */
public class ConsultasDetranHelper {

    public static String convertStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];
        try {
            for (int n; (n = in.read(bytes)) != -1; ) buffer.write(bytes, 0, n);
        } finally {
            in.close();
        }
        return buffer.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * The field's text, or null when the answer does not have it (or has it null).
     */
    public String parseFieldJsonString(JSONObject json, String campo) {
        return json.has(campo) && !json.isNull(campo) ? json.optString(campo) : null;
    }

    /**
     * The field's number, or 0 when the answer does not have it (or has it null).
     */
    public int parseFieldJsonInteger(JSONObject json, String campo) {
        return json.has(campo) && !json.isNull(campo) ? json.optInt(campo) : 0;
    }

    public AlertDialog.Builder gerarAlertDialog(String titulo, String mensagem, Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton("OK", null);
    }

    public Boolean verificarConexao(Context context) {
        return CpfFormatter.isNetworkAvailable(context);
    }

    public String formatCpfCnpj(String documento) {
        return CpfFormatter.format(documento);
    }

    /**
     * Turns yyyy/MM/dd into dd/MM/yyyy; any other text is returned as it came.
     */
    public String formatarData(String data) {
        if (data == null || !data.matches("\\d{4}/\\d{2}/\\d{2}")) return data;
        return data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4);
    }

    public void setCEPTextWatcher(EditText campo) {
        campo.addTextChangedListener(new MaskWatcher(campo, MaskWatcher.CEP));
    }

    /**
     * Where and how to pay the fee at one of the banks whose logos the 2nd-copy steps show:
     * "BB" (Banco do Brasil), "SA" (Santander) or "BR" (Bradesco).
     */
    public AlertDialog.Builder showDialogInformacoesBancarias(String banco, Context context) {
        String nome = "BB".equals(banco) ? "Banco do Brasil" : "SA".equals(banco) ? "Santander" : "Bradesco";
        return gerarAlertDialog(nome, "Pague a taxa em uma agência, caixa eletrônico ou internet banking do "
                + nome + ", na opção Detran-SP, informando o CPF do condutor.", context);
    }
}

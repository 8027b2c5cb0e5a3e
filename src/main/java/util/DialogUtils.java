package util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialogs the consultation screens show (a message, a message whose OK runs an action, a yes/no
 * question) and the CPF/CNPJ helpers they use.
 */
public class DialogUtils {

    public static void showMessage(Context context, String mensagem) {
        new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The dialog cannot be dismissed without OK, so the action always runs.
     */
    public static void showMessageWithAction(String mensagem, Context context, DialogInterface.OnClickListener acao) {
        new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton("OK", acao)
                .show();
    }

    public static void showConfirmation(String mensagem, Context context, DialogInterface.OnClickListener sim,
                                        DialogInterface.OnClickListener nao) {
        new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton("Sim", sim)
                .setNegativeButton("Não", nao)
                .show();
    }

    /**
     * Keeps only the digits, so "123.456.789-09" gives "12345678909" (also for CNPJ, CEP and phone
     * numbers).
     */
    public static String removeMask(String texto) {
        return texto == null ? null : texto.replaceAll("[^0-9]", "");
    }

    /**
     * True for 11 digits whose two check digits are right (digits only, see removeMask).
     */
    public static boolean isCpf(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        return digito(cpf, 9, 10) == cpf.charAt(9) - '0' && digito(cpf, 10, 11) == cpf.charAt(10) - '0';
    }

    /**
     * True for 14 digits whose two check digits are right (digits only, see removeMask).
     */
    public static boolean isCnpj(String cnpj) {
        if (cnpj == null || !cnpj.matches("\\d{14}") || cnpj.chars().distinct().count() == 1) return false;
        int[] pesos = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        for (int n = 12; n <= 13; n++) {
            int soma = 0;
            for (int i = 0; i < n; i++) soma += (cnpj.charAt(i) - '0') * pesos[i + 13 - n];
            int resto = soma % 11;
            if ((resto < 2 ? 0 : 11 - resto) != cnpj.charAt(n) - '0') return false;
        }
        return true;
    }

    /** CPF check digit over the first n digits, weights from pesoInicial down to 2. */
    private static int digito(String cpf, int n, int pesoInicial) {
        int soma = 0;
        for (int i = 0; i < n; i++) soma += (cpf.charAt(i) - '0') * (pesoInicial - i);
        int resto = (soma * 10) % 11;
        return resto == 10 ? 0 : resto;
    }
}

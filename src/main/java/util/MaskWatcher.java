package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Rewrites a field as the user types, by mode: 0 CPF (000.000.000-00) or CNPJ
 * (00.000.000/0000-00) by length, 1 CEP (00000-000), 2 phone number without its area code, which
 * has a field of its own (0000-0000 or 00000-0000), 3 plate
 * (AAA-0000, letters upper case), 4 phone with or without the ninth digit ((00) 0000-0000 or
 * (00) 00000-0000).
 */
public class MaskWatcher implements TextWatcher {

    public static final int CPF_CNPJ = 0;
    public static final int CEP = 1;
    public static final int TELEFONE = 2;
    public static final int PLACA = 3;
    public static final int TELEFONE_CELULAR = 4;

    private final EditText campo;
    private final int modo;
    private boolean atualizando;

    public MaskWatcher(EditText campo, int modo) {
        this.campo = campo;
        this.modo = modo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (atualizando) return;
        String texto = s.toString();
        String bruto = modo == PLACA ? texto.replaceAll("[^A-Za-z0-9]", "").toUpperCase() : texto.replaceAll("[^0-9]", "");
        String formatado = aplicar(mascara(bruto.length()), bruto);
        if (formatado.equals(texto)) return;
        atualizando = true;
        campo.setText(formatado);
        campo.setSelection(formatado.length());
        atualizando = false;
    }

    private String mascara(int tamanho) {
        switch (modo) {
            case CPF_CNPJ:
                return tamanho <= 11 ? "###.###.###-##" : "##.###.###/####-##";
            case CEP:
                return "#####-###";
            case TELEFONE:
                return tamanho <= 8 ? "####-####" : "#####-####";
            case PLACA:
                return "###-####";
            default:
                return tamanho <= 10 ? "(##) ####-####" : "(##) #####-####";
        }
    }

    /**
     * Puts the characters into the mask's # places and stops after the last one; the mask's
     * other characters appear only between characters typed.
     */
    private static String aplicar(String mascara, String bruto) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (int m = 0; m < mascara.length() && i < bruto.length(); m++) {
            char c = mascara.charAt(m);
            if (c == '#') {
                sb.append(bruto.charAt(i++));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

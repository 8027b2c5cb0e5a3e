package br.gov.sp.detran.consultas.util;

import android.app.AlertDialog;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import A1.CpfFormatter;

/**
 * Helpers of the oldest screens: the connection check, a titled message with one button, and
 * money as the lists show it.
 */
public class Util {

    public static boolean isOnline(Context context) {
        return CpfFormatter.isNetworkAvailable(context);
    }

    public static AlertDialog gerarMensagem(Context context, String mensagem, String titulo, String botao) {
        return new AlertDialog.Builder(context).setTitle(titulo).setMessage(mensagem)
                .setPositiveButton(botao, null).create();
    }

    /**
     * A value in reais with two decimals, e.g. 1250.4 gives "1.250,40".
     */
    public String formatarValor(double valor) {
        return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(valor);
    }

    /**
     * The oldest tasks' search (consultas.model.Pesquisa) in the model the newer result screens read
     * (servicos.model.Pesquisa, e.g. RetornoMultas under "pesquisado"): same field names, so Gson
     * carries the values across.
     */
    public static br.gov.sp.detran.servicos.model.Pesquisa paraPesquisaServicos(br.gov.sp.detran.consultas.model.Pesquisa pesquisa) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(pesquisa), br.gov.sp.detran.servicos.model.Pesquisa.class);
    }

    /**
     * The oldest restriction search's answer (consultas.model.RestricaoVeiculo, BuscaRestricoes) in
     * the model the result screens read (servicos.model.RestricaoVeiculo): same-named fields carried
     * by Gson; codErro, IPVA and numRenavam are codigo, ipva and renavam there, and the total of the
     * fines ("1.234,56") is the number valorTotalInfracoes.
     */
    public static br.gov.sp.detran.servicos.model.RestricaoVeiculo paraRestricaoServicos(br.gov.sp.detran.consultas.model.RestricaoVeiculo restricao) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        br.gov.sp.detran.servicos.model.RestricaoVeiculo servicos = gson.fromJson(gson.toJson(restricao), br.gov.sp.detran.servicos.model.RestricaoVeiculo.class);
        servicos.setCodigo(restricao.getCodErro());
        servicos.setIpva(restricao.getIPVA());
        servicos.setRenavam(restricao.getNumRenavam());
        String total = restricao.getTotalMultas();
        servicos.setValorTotalInfracoes(total == null || total.toUpperCase().contains("NADA CONSTA") ? 0.0
                : Double.parseDouble(total.replace("R$", "").replace(".", "").replace(" ", "").replace(",", ".")));
        return servicos;
    }
}

/*
 * Gives Gson the full type IndicacaoRetorno so it can read JSON into that class.
 */
package br.gov.sp.detran.indicacao.task;

import com.google.gson.reflect.TypeToken;

import retorno.IndicacaoRetorno;

class IndicacaoTask$1 extends TypeToken<IndicacaoRetorno> {
}

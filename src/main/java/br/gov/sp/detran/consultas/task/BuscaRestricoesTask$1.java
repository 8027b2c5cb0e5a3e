/*
 * Gson type token for parsing JSON into a RestricaoVeiculo.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.RestricaoVeiculo;

import com.google.gson.reflect.TypeToken;

class BuscaRestricoesTask$1 extends TypeToken<RestricaoVeiculo> {}

/*
 * Gson TypeToken subclass whose superclass type argument tells Gson to build RetornoVeiculoMultas.
 */
package br.gov.sp.detran.servicos.task.dashboard;

import br.gov.sp.detran.servicos.model.dashboard.RetornoVeiculoMultas;

import com.google.gson.reflect.TypeToken;

class RetornoVeiculoMultasTask$1 extends TypeToken<RetornoVeiculoMultas> {
    public RetornoVeiculoMultasTask$1() {
    }
}

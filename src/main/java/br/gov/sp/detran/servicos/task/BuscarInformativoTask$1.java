/*
 * Captures the Informativo type as a Gson TypeToken for fromJson parsing.
 */
package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.Informativo;

import com.google.gson.reflect.TypeToken;

class BuscarInformativoTask$1 extends TypeToken<Informativo> {
    public BuscarInformativoTask$1() {
    }
}

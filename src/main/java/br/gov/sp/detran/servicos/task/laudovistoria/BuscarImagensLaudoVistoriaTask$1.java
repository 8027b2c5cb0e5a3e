/*
 * Gson TypeToken subclass whose superclass type argument tells Gson to build LaudoVistoria
 * objects.
 */
package br.gov.sp.detran.servicos.task.laudovistoria;

import br.gov.sp.detran.servicos.model.laudovistoria.LaudoVistoria;

import com.google.gson.reflect.TypeToken;

class BuscarImagensLaudoVistoriaTask$1 extends TypeToken<LaudoVistoria> {
    public BuscarImagensLaudoVistoriaTask$1() {
    }
}

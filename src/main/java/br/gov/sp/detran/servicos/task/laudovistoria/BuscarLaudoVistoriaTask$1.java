/*
 * TypeToken that BuscarLaudoVistoriaTask.doInBackground uses to give Gson the RetornoLaudoVistoria
 * type.
 */
package br.gov.sp.detran.servicos.task.laudovistoria;

import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;

import com.google.gson.reflect.TypeToken;

class BuscarLaudoVistoriaTask$1 extends TypeToken<RetornoLaudoVistoria> {
    public BuscarLaudoVistoriaTask$1() {
    }
}

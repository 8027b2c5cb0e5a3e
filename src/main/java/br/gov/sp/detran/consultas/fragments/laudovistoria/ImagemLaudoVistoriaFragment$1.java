/*
 * Gson TypeToken subclass that captures LaudoVistoria as a full generic type, so Gson can
 * deserialize into it.
 */
package br.gov.sp.detran.consultas.fragments.laudovistoria;

import br.gov.sp.detran.servicos.model.laudovistoria.LaudoVistoria;

import com.google.gson.reflect.TypeToken;

class ImagemLaudoVistoriaFragment$1 extends TypeToken<LaudoVistoria> {
    public ImagemLaudoVistoriaFragment$1() {
    }
}

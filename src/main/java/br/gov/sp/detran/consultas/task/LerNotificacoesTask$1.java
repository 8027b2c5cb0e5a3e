/*
 * Preserves List<Notificacao>, element type included, so Gson can build a typed list.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.Notificacao;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LerNotificacoesTask$1 extends TypeToken<List<Notificacao>> {
    public LerNotificacoesTask$1() {
    }
}

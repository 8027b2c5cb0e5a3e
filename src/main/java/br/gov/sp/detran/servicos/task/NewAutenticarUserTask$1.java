/*
 * Captures the Usuario type as a Gson TypeToken for parsing response JSON.
 */
package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.Usuario;

import com.google.gson.reflect.TypeToken;

class NewAutenticarUserTask$1 extends TypeToken<Usuario> {
    public NewAutenticarUserTask$1() {
    }
}

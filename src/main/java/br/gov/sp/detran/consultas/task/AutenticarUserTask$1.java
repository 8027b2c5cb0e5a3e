/*
 * Captures Usuario as a Gson type token so JSON can be parsed into it.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.servicos.model.Usuario;

import com.google.gson.reflect.TypeToken;

class AutenticarUserTask$1 extends TypeToken<Usuario> {}

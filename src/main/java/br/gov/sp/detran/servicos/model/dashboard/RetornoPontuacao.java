/*
 * Maps a JSON body that carries a single qtdIndicacao count, read and written by Gson; the boxed
 * Integer stays null when the key is absent.
 */
package br.gov.sp.detran.servicos.model.dashboard;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoPontuacao extends AbstractModel {

    @Expose
    @SerializedName("qtdIndicacao")
    private Integer qtdIndicacao;

    public Integer getQtdIndicacao() {
        return qtdIndicacao;
    }

    public void setQtdIndicacao(Integer qtdIndicacao) {
        this.qtdIndicacao = qtdIndicacao;
    }
}

/*
 * Maps a JSON body that holds a nested PontosCnh object and a qtdDefesa count, under the same keys
 * as the matching fields of RetornoDashboardAtulizarDados; both stay null when their key is
 * absent.
 */
package br.gov.sp.detran.servicos.model.dashboard;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoRecursosCnh extends AbstractModel {

    @Expose
    @SerializedName("pontosCnh")
    private PontosCnh pontosCnh;

    @Expose
    @SerializedName("qtdDefesa")
    private Integer qtdDefesa;

    public PontosCnh getPontosCnh() {
        return pontosCnh;
    }

    public void setPontosCnh(PontosCnh pontosCnh) {
        this.pontosCnh = pontosCnh;
    }

    public Integer getQtdDefesa() {
        return qtdDefesa;
    }

    public void setQtdDefesa(Integer qtdDefesa) {
        this.qtdDefesa = qtdDefesa;
    }
}

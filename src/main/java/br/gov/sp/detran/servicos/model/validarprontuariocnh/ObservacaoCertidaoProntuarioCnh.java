package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One observation of a CNH certificate: tipo "1" goes to the observations text, tipo "2" to its own
 * line (CertidaoCnhActivity).
 */
@Keep
public class ObservacaoCertidaoProntuarioCnh implements Serializable {

    @Expose
    @SerializedName("tipo")
    private String tipo;

    @Expose
    @SerializedName("descricao")
    private String descricao;

    public String getTipo() {
        return tipo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}

/*
 * Request body for a search filtered by bairro, codMunicipio, tipo and lists of AtendeOutros and
 * CategoriaCFC, written by Gson under the SerializedName keys. The lists are stored by reference,
 * so entries added after setListCategoriaCFC or setListAtendeOutros still appear when the body is
 * serialized.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BodyBuscaPraticoTeorico implements Serializable {

    @Expose
    @SerializedName("bairro")
    private String bairro;

    /**
     * Kept as a String, so any leading zeros in the code survive serialization.
     */
    @Expose
    @SerializedName("codMunicipio")
    private String codMunicipio;

    @Expose
    @SerializedName("atendeOutros")
    private List<AtendeOutros> listAtendeOutros;

    /**
     * This uses the same categorias key and element type as RetornoMunicipiosCFC's category list,
     * so CategoriaCFC objects received there can be sent back as they are.
     */
    @Expose
    @SerializedName("categorias")
    private List<CategoriaCFC> listCategoriaCFC;

    @Expose
    @SerializedName("tipo")
    private String tipo;

    public String getBairro() {
        return bairro;
    }

    public String getCodMunicipio() {
        return codMunicipio;
    }

    public List<AtendeOutros> getListAtendeOutros() {
        return listAtendeOutros;
    }

    public List<CategoriaCFC> getListCategoriaCFC() {
        return listCategoriaCFC;
    }

    public String getTipo() {
        return tipo;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setCodMunicipio(String codMunicipio) {
        this.codMunicipio = codMunicipio;
    }

    public void setListAtendeOutros(List<AtendeOutros> listAtendeOutros) {
        this.listAtendeOutros = listAtendeOutros;
    }

    public void setListCategoriaCFC(List<CategoriaCFC> listCategoriaCFC) {
        this.listCategoriaCFC = listCategoriaCFC;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}

/*
 * Response that carries three values at once: the categorias list of CategoriaCFC, the municipios
 * list of MunicipioCFC and a tipos object mapped to TipoCFC. Gson fills each one independently, so
 * one can be null while the others are set.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoMunicipiosCFC extends AbstractModel implements Serializable {

    @Expose
    @SerializedName("categorias")
    private List<CategoriaCFC> listCategoriaCfc;

    @Expose
    @SerializedName("municipios")
    private List<MunicipioCFC> listMunicipioCfc;

    /**
     * tipos is a single JSON object read through TipoCFC's Prático and Teórico keys, not an array,
     * so it maps to one TipoCFC.
     */
    @Expose
    @SerializedName("tipos")
    private TipoCFC tipoCfc;

    public List<CategoriaCFC> getListCategoriaCfc() {
        return listCategoriaCfc;
    }

    public List<MunicipioCFC> getListMunicipioCfc() {
        return listMunicipioCfc;
    }

    public TipoCFC getTipoCfc() {
        return tipoCfc;
    }

    public void setListCategoriaCfc(List<CategoriaCFC> listCategoriaCfc) {
        this.listCategoriaCfc = listCategoriaCfc;
    }

    public void setListMunicipioCfc(List<MunicipioCFC> listMunicipioCfc) {
        this.listMunicipioCfc = listMunicipioCfc;
    }

    public void setTipoCfc(TipoCFC tipoCfc) {
        this.tipoCfc = tipoCfc;
    }
}

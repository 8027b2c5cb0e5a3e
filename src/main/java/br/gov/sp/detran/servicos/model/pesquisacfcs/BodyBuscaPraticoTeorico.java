package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import l3.a_2;
import l3.c_2;

/**
 * Every field may be left null. The two lists are stored by reference, so later changes to a list
 * passed to a setter show up here.
 */
@Keep
public class BodyBuscaPraticoTeorico implements Serializable {

    @a_2
    @c_2("bairro")
    private String bairro;

    @a_2
    @c_2("codMunicipio")
    private String codMunicipio;

    @a_2
    @c_2("atendeOutros")
    private List<AtendeOutros> listAtendeOutros;

    /**
     * Uses the same CategoriaCFC type that RetornoMunicipiosCFC returns, so a received category
     * fits this list without conversion.
     */
    @a_2
    @c_2("categorias")
    private List<CategoriaCFC> listCategoriaCFC;

    @a_2
    @c_2("tipo")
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

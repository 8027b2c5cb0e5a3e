package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Also inherits codigo, mensagem and statusCode from AbstractModel.
 */
@Keep
public class MunicipioEcv extends AbstractModel implements Serializable {
    /**
     * As an Integer, a value written with leading zeros loses them, for example 01001 is stored as
     * 1001. EmpresaEcv keeps cep as a String.
     */
    @Expose
    @SerializedName("codCep")
    private Integer codCep;
    @Expose
    @SerializedName("codMunicipioIBGE")
    private Integer codMunicipioIBGE;
    @Expose
    @SerializedName("codMunicipioProdesp")
    private Integer codMunicipioProdesp;
    @Expose
    @SerializedName("codUf")
    private Integer codUf;
    /**
     * Every code here is boxed and may be null. Compare with equals, not ==.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("nome")
    private String nome;
    @Expose
    @SerializedName("nomeAbreviado")
    private String nomeAbreviado;

    /**
     * @return the codCep
     */
    public Integer getCodCep() {
        return codCep;
    }

    /**
     * @return the codMunicipioIBGE
     */
    public Integer getCodMunicipioIBGE() {
        return codMunicipioIBGE;
    }

    /**
     * @return the codMunicipioProdesp
     */
    public Integer getCodMunicipioProdesp() {
        return codMunicipioProdesp;
    }

    /**
     * @return the codUf
     */
    public Integer getCodUf() {
        return codUf;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @return the nomeAbreviado
     */
    public String getNomeAbreviado() {
        return nomeAbreviado;
    }

    /**
     * @param codCep the codCep to set
     */
    public void setCodCep(Integer codCep) {
        this.codCep = codCep;
    }

    /**
     * @param codMunicipioIBGE the codMunicipioIBGE to set
     */
    public void setCodMunicipioIBGE(Integer codMunicipioIBGE) {
        this.codMunicipioIBGE = codMunicipioIBGE;
    }

    /**
     * @param codMunicipioProdesp the codMunicipioProdesp to set
     */
    public void setCodMunicipioProdesp(Integer codMunicipioProdesp) {
        this.codMunicipioProdesp = codMunicipioProdesp;
    }

    /**
     * @param codUf the codUf to set
     */
    public void setCodUf(Integer codUf) {
        this.codUf = codUf;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @param nomeAbreviado the nomeAbreviado to set
     */
    public void setNomeAbreviado(String nomeAbreviado) {
        this.nomeAbreviado = nomeAbreviado;
    }

}

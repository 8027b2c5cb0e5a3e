package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Also inherits codigo, mensagem and statusCode from AbstractModel.
 */
@Keep
public class MunicipioEcv extends AbstractModel implements Serializable {
    /**
     * As an Integer, a value written with leading zeros loses them, for example 01001 is stored as
     * 1001. EmpresaEcv keeps cep as a String.
     */
    @a_2
    @c_2("codCep")
    private Integer codCep;
    @a_2
    @c_2("codMunicipioIBGE")
    private Integer codMunicipioIBGE;
    @a_2
    @c_2("codMunicipioProdesp")
    private Integer codMunicipioProdesp;
    @a_2
    @c_2("codUf")
    private Integer codUf;
    /**
     * Every code here is boxed and may be null. Compare with equals, not ==.
     */
    @a_2
    @c_2("id")
    private Integer id;
    @a_2
    @c_2("nome")
    private String nome;
    @a_2
    @c_2("nomeAbreviado")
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

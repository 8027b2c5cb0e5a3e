package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class also carries codigo, mensagem and statusCode from AbstractModel. It declares no
 * serialVersionUID of its own, so editing the fields here changes the derived value.
 */
@Keep
public class EmpresaEcv extends AbstractModel implements Serializable {
    @Expose
    @SerializedName("bairro")
    private String bairro;
    /**
     * These are Strings, so any leading zeros in the digits survive. MunicipioEcv.codCep is an
     * Integer and would drop them.
     */
    @Expose
    @SerializedName("cep")
    private String cep;
    @Expose
    @SerializedName("cnpj")
    private String cnpj;
    @Expose
    @SerializedName("complemento")
    private String complemento;
    @Expose
    @SerializedName("ddd")
    private String ddd;
    /**
     * This is a String, not a Boolean, and this class never parses its value.
     */
    @Expose
    @SerializedName("flagGps")
    private String flagGps;
    /**
     * Every boxed number here is null until set. Unboxing one into an int or a double then throws
     * a NullPointerException.
     */
    @Expose
    @SerializedName("idEmpresa")
    private Integer idEmpresa;
    @Expose
    @SerializedName("idMunicipio")
    private Integer idMunicipio;
    /**
     * latitude and longitude are set independently, and either can be null. Check both before
     * using them as a pair.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("logradouro")
    private String logradouro;
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    @Expose
    @SerializedName("nomeOficialMunicipio")
    private String nomeOficialMunicipio;
    @Expose
    @SerializedName("numeroImovel")
    private String numeroImovel;
    /**
     * Compare these Integers with equals. With ==, only values in the cached range of -128 to 127
     * match reliably.
     */
    @Expose
    @SerializedName("raio")
    private Integer raio;
    @Expose
    @SerializedName("razaoSocial")
    private String razaoSocial;
    @Expose
    @SerializedName("telefone")
    private String telefone;

    /**
     * @return the bairro
     */
    public String getBairro() {
        return bairro;
    }

    /**
     * @return the cep
     */
    public String getCep() {
        return cep;
    }

    /**
     * @return the cnpj
     */
    public String getCnpj() {
        return cnpj;
    }

    /**
     * @return the complemento
     */
    public String getComplemento() {
        return complemento;
    }

    /**
     * @return the ddd
     */
    public String getDdd() {
        return ddd;
    }

    /**
     * @return the flagGps
     */
    public String getFlagGps() {
        return flagGps;
    }

    /**
     * @return the idEmpresa
     */
    public Integer getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * @return the idMunicipio
     */
    public Integer getIdMunicipio() {
        return idMunicipio;
    }

    /**
     * @return the latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * @return the logradouro
     */
    public String getLogradouro() {
        return logradouro;
    }

    /**
     * @return the longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * @return the nomeOficialMunicipio
     */
    public String getNomeOficialMunicipio() {
        return nomeOficialMunicipio;
    }

    /**
     * @return the numeroImovel
     */
    public String getNumeroImovel() {
        return numeroImovel;
    }

    /**
     * @return the raio
     */
    public Integer getRaio() {
        return raio;
    }

    /**
     * @return the razaoSocial
     */
    public String getRazaoSocial() {
        return razaoSocial;
    }

    /**
     * @return the telefone
     */
    public String getTelefone() {
        return telefone;
    }

    /**
     * @param bairro the bairro to set
     */
    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    /**
     * @param cep the cep to set
     */
    public void setCep(String cep) {
        this.cep = cep;
    }

    /**
     * @param cnpj the cnpj to set
     */
    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    /**
     * @param complemento the complemento to set
     */
    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    /**
     * @param ddd the ddd to set
     */
    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    /**
     * @param flagGps the flagGps to set
     */
    public void setFlagGps(String flagGps) {
        this.flagGps = flagGps;
    }

    /**
     * @param idEmpresa the idEmpresa to set
     */
    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * @param idMunicipio the idMunicipio to set
     */
    public void setIdMunicipio(Integer idMunicipio) {
        this.idMunicipio = idMunicipio;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * @param logradouro the logradouro to set
     */
    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * @param nomeOficialMunicipio the nomeOficialMunicipio to set
     */
    public void setNomeOficialMunicipio(String nomeOficialMunicipio) {
        this.nomeOficialMunicipio = nomeOficialMunicipio;
    }

    /**
     * @param numeroImovel the numeroImovel to set
     */
    public void setNumeroImovel(String numeroImovel) {
        this.numeroImovel = numeroImovel;
    }

    /**
     * @param raio the raio to set
     */
    public void setRaio(Integer raio) {
        this.raio = raio;
    }

    /**
     * @param razaoSocial the razaoSocial to set
     */
    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    /**
     * @param telefone the telefone to set
     */
    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

}

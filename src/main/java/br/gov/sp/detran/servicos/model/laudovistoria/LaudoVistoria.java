/*
 * Carries one vistoria report as Gson reads it from JSON. It holds identification fields
 * (identLaudo, nmrLaudo, tipoModalidade), placa and kilometragem, the dtVistoria string, the
 * razaoSocial and status fields, three images and two nested lists. Each image is a Boolean exibe
 * flag paired with an img string, and the three pairs match the three ImagemLaudoVistoriaEnum
 * constants by name. Getters and setters do plain field access with no validation, so any key the
 * JSON omits leaves its field null, including the lists and the flags.
 */
package br.gov.sp.detran.servicos.model.laudovistoria;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Keep preserves field names for Gson's reflection. Serializable lets the whole report, with its
 * nested lists, go through Java serialization as long as the list implementations are
 * serializable.
 */
@Keep
public class LaudoVistoria extends AbstractModel implements Serializable {
    @Expose
    @SerializedName("cnpjTI")
    private String cnpjTI;
    @Expose
    @SerializedName("descricao")
    private String descricao;
    /**
     * Kept as the raw string from the JSON, with no date parsing here, so any format conversion is
     * left to the reader.
     */
    @Expose
    @SerializedName("dtVistoria")
    private String dtVistoria;
    /**
     * These are Boolean objects rather than primitives, so a missing key leaves null. A check like
     * if (getExibeImagemDianteira()) then throws NullPointerException on unboxing, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    @Expose
    @SerializedName("exibeImagemDianteira")
    private Boolean exibeImagemDianteira;
    @Expose
    @SerializedName("exibeImagemPanoramica")
    private Boolean exibeImagemPanoramica;
    @Expose
    @SerializedName("exibeImagemTraseira")
    private Boolean exibeImagemTraseira;
    @Expose
    @SerializedName("identLaudo")
    private String identLaudo;
    /**
     * Image content arrives as a String that this class stores unchanged. Nothing here ties it to
     * its exibe flag, so each must be checked on its own.
     */
    @Expose
    @SerializedName("imgDianteira")
    private String imgDianteira;
    @Expose
    @SerializedName("imgPanoramica")
    private String imgPanoramica;
    @Expose
    @SerializedName("imgTraseira")
    private String imgTraseira;
    /**
     * This is an Integer, so an absent kilometragem stays null instead of reading as 0.
     */
    @Expose
    @SerializedName("kilometragem")
    private Integer kilometragem;
    /**
     * The Java name differs from the JSON key listaItensAgrupados. Renaming the field is harmless,
     * but changing the SerializedName value would leave the list null.
     */
    @Expose
    @SerializedName("listaItensAgrupados")
    private List<ItemAgrupado> listaItemAgrupado;
    /**
     * Plain strings from listaMotivoBloqueio; the list is null rather than empty when the key is
     * missing.
     */
    @Expose
    @SerializedName("listaMotivoBloqueio")
    private List<String> listaMotivoBloqueio;
    /**
     * identLaudo, nmrLaudo and tipoModalidade share types and keys with
     * BuscarImagensLaudoVistoriaBody, so their values can be copied into that body unchanged.
     */
    @Expose
    @SerializedName("nmrLaudo")
    private String nmrLaudo;
    @Expose
    @SerializedName("placa")
    private String placa;
    @Expose
    @SerializedName("razaoSocial")
    private String razaoSocial;
    @Expose
    @SerializedName("razaoSocialTI")
    private String razaoSocialTI;
    @Expose
    @SerializedName("situacao")
    private String situacao;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("tipoModalidade")
    private String tipoModalidade;

    public String getCnpjTI() {
        return cnpjTI;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDtVistoria() {
        return dtVistoria;
    }

    public Boolean getExibeImagemDianteira() {
        return exibeImagemDianteira;
    }

    public Boolean getExibeImagemPanoramica() {
        return exibeImagemPanoramica;
    }

    public Boolean getExibeImagemTraseira() {
        return exibeImagemTraseira;
    }

    public String getIdentLaudo() {
        return identLaudo;
    }

    public String getImgDianteira() {
        return imgDianteira;
    }

    public String getImgPanoramica() {
        return imgPanoramica;
    }

    public String getImgTraseira() {
        return imgTraseira;
    }

    public Integer getKilometragem() {
        return kilometragem;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<ItemAgrupado> getListaItemAgrupado() {
        return listaItemAgrupado;
    }

    public List<String> getListaMotivoBloqueio() {
        return listaMotivoBloqueio;
    }

    public String getNmrLaudo() {
        return nmrLaudo;
    }

    public String getPlaca() {
        return placa;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public String getRazaoSocialTI() {
        return razaoSocialTI;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getStatus() {
        return status;
    }

    public String getTipoModalidade() {
        return tipoModalidade;
    }

    public void setCnpjTI(String cnpjTI) {
        this.cnpjTI = cnpjTI;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setDtVistoria(String dtVistoria) {
        this.dtVistoria = dtVistoria;
    }

    public void setExibeImagemDianteira(Boolean exibeImagemDianteira) {
        this.exibeImagemDianteira = exibeImagemDianteira;
    }

    public void setExibeImagemPanoramica(Boolean exibeImagemPanoramica) {
        this.exibeImagemPanoramica = exibeImagemPanoramica;
    }

    public void setExibeImagemTraseira(Boolean exibeImagemTraseira) {
        this.exibeImagemTraseira = exibeImagemTraseira;
    }

    public void setIdentLaudo(String identLaudo) {
        this.identLaudo = identLaudo;
    }

    public void setImgDianteira(String imgDianteira) {
        this.imgDianteira = imgDianteira;
    }

    public void setImgPanoramica(String imgPanoramica) {
        this.imgPanoramica = imgPanoramica;
    }

    public void setImgTraseira(String imgTraseira) {
        this.imgTraseira = imgTraseira;
    }

    public void setKilometragem(Integer kilometragem) {
        this.kilometragem = kilometragem;
    }

    public void setListaItemAgrupado(List<ItemAgrupado> listaItemAgrupado) {
        this.listaItemAgrupado = listaItemAgrupado;
    }

    public void setListaMotivoBloqueio(List<String> listaMotivoBloqueio) {
        this.listaMotivoBloqueio = listaMotivoBloqueio;
    }

    public void setNmrLaudo(String nmrLaudo) {
        this.nmrLaudo = nmrLaudo;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public void setRazaoSocialTI(String razaoSocialTI) {
        this.razaoSocialTI = razaoSocialTI;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTipoModalidade(String tipoModalidade) {
        this.tipoModalidade = tipoModalidade;
    }
}

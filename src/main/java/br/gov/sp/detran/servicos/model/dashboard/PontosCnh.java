/*
 * Holds a driver record read from JSON by Gson: each field is bound to the key in its
 * @SerializedName and reached through plain getters and setters, with no conversion. Identifiers
 * arrive as Long, dates as strings, counts as Integer, and one nested value as the imported
 * StatusCnh type. Every field is a boxed or object type, so any key missing from the response
 * leaves null.
 */
package br.gov.sp.detran.servicos.model.dashboard;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.StatusCnh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PontosCnh extends AbstractModel {

    @Expose
    @SerializedName("cancelarCnh")
    private Boolean cancelarCnh;

    @Expose
    @SerializedName("categoriaCnh")
    private String categoriaCnh;

    /**
     * Long drops leading zeros, so a value sent as the string "01234567890" is held as 1234567890,
     * and code that shows or compares it as a fixed-width number must pad it back. The same
     * applies to registro and renavam.
     */
    @Expose
    @SerializedName("cpf")
    private Long cpf;

    @Expose
    @SerializedName("dataNasc")
    private String dataNasc;

    /**
     * Two keys carry the validity date, dataValidadeCnh here and strDataValidadeCnh below. Both
     * are kept as unparsed strings, and the class does not relate them or check one against the
     * other.
     */
    @Expose
    @SerializedName("dataValidadeCnh")
    private String dataValidadeCnh;

    @Expose
    @SerializedName("marca")
    private String marca;

    @Expose
    @SerializedName("modelo")
    private String modelo;

    @Expose
    @SerializedName("nome")
    private String nome;

    @Expose
    @SerializedName("placa")
    private String placa;

    /**
     * Boxed count, null when absent. A comparison such as qtdPontos > 0 unboxes it and throws
     * NullPointerException on null.
     */
    @Expose
    @SerializedName("qtdPontos")
    private Integer qtdPontos;

    /**
     * Also a boxed Integer read as sent. No sign or range is enforced here, so whatever the
     * response holds, negative values included, is stored unchanged.
     */
    @Expose
    @SerializedName("qtdeDiasCnhVencida")
    private Integer qtdeDiasCnhVencida;

    @Expose
    @SerializedName("registro")
    private Long registro;

    @Expose
    @SerializedName("renavam")
    private Long renavam;

    /**
     * Typed as StatusCnh from the validarprontuariocnh package, so Gson builds the value under
     * this key using that type's own bindings or adapter.
     */
    @Expose
    @SerializedName("statusCnh")
    private StatusCnh statusCnh;

    @Expose
    @SerializedName("statusValidadeCNH")
    private String statusValidadeCNH;

    @Expose
    @SerializedName("strDataValidadeCnh")
    private String strDataValidadeCnh;

    @Expose
    @SerializedName("taxa")
    private String taxa;

    @Expose
    @SerializedName("tpCnh")
    private String tpCnh;

    public Boolean getCancelarCnh() {
        return cancelarCnh;
    }

    public String getCategoriaCnh() {
        return categoriaCnh;
    }

    public Long getCpf() {
        return cpf;
    }

    public String getDataNasc() {
        return dataNasc;
    }

    public String getDataValidadeCnh() {
        return dataValidadeCnh;
    }

    public String getMarca() {
        return marca;
    }

    public String getModelo() {
        return modelo;
    }

    public String getNome() {
        return nome;
    }

    public String getPlaca() {
        return placa;
    }

    public Integer getQtdPontos() {
        return qtdPontos;
    }

    public Integer getQtdeDiasCnhVencida() {
        return qtdeDiasCnhVencida;
    }

    public Long getRegistro() {
        return registro;
    }

    public Long getRenavam() {
        return renavam;
    }

    public StatusCnh getStatusCnh() {
        return statusCnh;
    }

    public String getStatusValidadeCNH() {
        return statusValidadeCNH;
    }

    public String getStrDataValidadeCnh() {
        return strDataValidadeCnh;
    }

    public String getTaxa() {
        return taxa;
    }

    public String getTpCnh() {
        return tpCnh;
    }

    public void setCancelarCnh(Boolean cancelarCnh) {
        this.cancelarCnh = cancelarCnh;
    }

    public void setCategoriaCnh(String categoriaCnh) {
        this.categoriaCnh = categoriaCnh;
    }

    public void setCpf(Long cpf) {
        this.cpf = cpf;
    }

    public void setDataNasc(String dataNasc) {
        this.dataNasc = dataNasc;
    }

    public void setDataValidadeCnh(String dataValidadeCnh) {
        this.dataValidadeCnh = dataValidadeCnh;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setQtdPontos(Integer qtdPontos) {
        this.qtdPontos = qtdPontos;
    }

    public void setQtdeDiasCnhVencida(Integer qtdeDiasCnhVencida) {
        this.qtdeDiasCnhVencida = qtdeDiasCnhVencida;
    }

    public void setRegistro(Long registro) {
        this.registro = registro;
    }

    public void setRenavam(Long renavam) {
        this.renavam = renavam;
    }

    public void setStatusCnh(StatusCnh statusCnh) {
        this.statusCnh = statusCnh;
    }

    public void setStatusValidadeCNH(String statusValidadeCNH) {
        this.statusValidadeCNH = statusValidadeCNH;
    }

    public void setStrDataValidadeCnh(String strDataValidadeCnh) {
        this.strDataValidadeCnh = strDataValidadeCnh;
    }

    public void setTaxa(String taxa) {
        this.taxa = taxa;
    }

    public void setTpCnh(String tpCnh) {
        this.tpCnh = tpCnh;
    }
}

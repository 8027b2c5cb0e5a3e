package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import l3.JsonKey;
import l3.MappedField;

@Keep
public class Veiculo implements Serializable {

    /**
     * Every field is a boxed type, so each is null until set and may stay null. Unboxing a
     * getter's result into int, long, double or boolean throws NullPointerException in that case.
     */
    @JsonKey("anoFabricacao")
    @MappedField
    private Integer anoFabricacao;

    /**
     * The year is held twice, as an Integer here and as text in anoLicenciamentoAux. Nothing in
     * this class keeps the two in step.
     */
    @JsonKey("anoLicenciamento")
    @MappedField
    private Integer anoLicenciamento;

    @JsonKey("anoLicenciamentoAux")
    @MappedField
    private String anoLicenciamentoAux;

    @JsonKey("anoModelo")
    @MappedField
    private Integer anoModelo;

    @JsonKey("bancaEspecial")
    @MappedField
    private Integer bancaEspecial;

    @JsonKey("categoria")
    @MappedField
    private String categoria;

    @JsonKey("codCidade")
    @MappedField
    private Long codCidade;

    @JsonKey("codMarca")
    @MappedField
    private Long codMarca;

    @JsonKey("codMunicipio")
    @MappedField
    private Long codMunicipio;

    @JsonKey("constaLicenciamento")
    @MappedField
    private Boolean constaLicenciamento;

    @JsonKey("constaLicenciamentoAberto")
    @MappedField
    private Boolean constaLicenciamentoAberto;

    /**
     * The key is "listMultas" while the field, getter and setter use the singular "listMulta".
     * Elements are typed as Object, so callers must check and cast each one.
     */
    @JsonKey("listMultas")
    @MappedField
    private List<Object> listMulta;

    @JsonKey("marca")
    @MappedField
    private String marca;

    /**
     * The per-issuer amounts are Doubles, whereas totalMultasMoeda and valorMultas hold amounts as
     * Strings. Nothing here sums the Doubles or checks them against those texts.
     */
    @JsonKey("multasCETESBToDouble")
    @MappedField
    private Double multasCETESBToDouble;

    @JsonKey("multasDERSAToDouble")
    @MappedField
    private Double multasDERSAToDouble;

    @JsonKey("multasDERToDouble")
    @MappedField
    private Double multasDERToDouble;

    @JsonKey("multasDETRANToDouble")
    @MappedField
    private Double multasDETRANToDouble;

    @JsonKey("multasMUNICToDouble")
    @MappedField
    private Double multasMUNICToDouble;

    @JsonKey("multasPRFToDouble")
    @MappedField
    private Double multasPRFToDouble;

    @JsonKey("numEndereco")
    @MappedField
    private Integer numEndereco;

    @JsonKey("numRenavam")
    @MappedField
    private Long numRenavam;

    @JsonKey("placa")
    @MappedField
    private String placa;

    @JsonKey("qtdRecurso")
    @MappedField
    private Integer qtdRecurso;

    @JsonKey("status")
    @MappedField
    private Boolean status;

    @JsonKey("statusIpva")
    @MappedField
    private Boolean statusIpva;

    @JsonKey("statusLicenciamento")
    @MappedField
    private Boolean statusLicenciamento;

    @JsonKey("totalMultasMoeda")
    @MappedField
    private String totalMultasMoeda;

    @JsonKey("valorMultas")
    @MappedField
    private String valorMultas;

    /**
     * Explicit no-argument constructor, and the setters are the only other way the fields get
     * filled. Keep it public if other constructors are added.
     */
    public Veiculo() {
    }

    public Integer getAnoFabricacao() {
        return anoFabricacao;
    }

    public Integer getAnoLicenciamento() {
        return anoLicenciamento;
    }

    public String getAnoLicenciamentoAux() {
        return anoLicenciamentoAux;
    }

    public Integer getAnoModelo() {
        return anoModelo;
    }

    public Integer getBancaEspecial() {
        return bancaEspecial;
    }

    public String getCategoria() {
        return categoria;
    }

    public Long getCodCidade() {
        return codCidade;
    }

    public Long getCodMarca() {
        return codMarca;
    }

    public Long getCodMunicipio() {
        return codMunicipio;
    }

    public Boolean getConstaLicenciamento() {
        return constaLicenciamento;
    }

    public Boolean getConstaLicenciamentoAberto() {
        return constaLicenciamentoAberto;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<Object> getListMulta() {
        return listMulta;
    }

    public String getMarca() {
        return marca;
    }

    public Double getMultasCETESBToDouble() {
        return multasCETESBToDouble;
    }

    public Double getMultasDERSAToDouble() {
        return multasDERSAToDouble;
    }

    public Double getMultasDERToDouble() {
        return multasDERToDouble;
    }

    public Double getMultasDETRANToDouble() {
        return multasDETRANToDouble;
    }

    public Double getMultasMUNICToDouble() {
        return multasMUNICToDouble;
    }

    public Double getMultasPRFToDouble() {
        return multasPRFToDouble;
    }

    public Integer getNumEndereco() {
        return numEndereco;
    }

    public Long getNumRenavam() {
        return numRenavam;
    }

    public String getPlaca() {
        return placa;
    }

    public Integer getQtdRecurso() {
        return qtdRecurso;
    }

    public Boolean getStatus() {
        return status;
    }

    public Boolean getStatusIpva() {
        return statusIpva;
    }

    public Boolean getStatusLicenciamento() {
        return statusLicenciamento;
    }

    public String getTotalMultasMoeda() {
        return totalMultasMoeda;
    }

    public String getValorMultas() {
        return valorMultas;
    }

    public void setAnoFabricacao(Integer anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public void setAnoLicenciamento(Integer anoLicenciamento) {
        this.anoLicenciamento = anoLicenciamento;
    }

    public void setAnoLicenciamentoAux(String anoLicenciamentoAux) {
        this.anoLicenciamentoAux = anoLicenciamentoAux;
    }

    public void setAnoModelo(Integer anoModelo) {
        this.anoModelo = anoModelo;
    }

    public void setBancaEspecial(Integer bancaEspecial) {
        this.bancaEspecial = bancaEspecial;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setCodCidade(Long codCidade) {
        this.codCidade = codCidade;
    }

    public void setCodMarca(Long codMarca) {
        this.codMarca = codMarca;
    }

    public void setCodMunicipio(Long codMunicipio) {
        this.codMunicipio = codMunicipio;
    }

    public void setConstaLicenciamento(Boolean constaLicenciamento) {
        this.constaLicenciamento = constaLicenciamento;
    }

    public void setConstaLicenciamentoAberto(Boolean constaLicenciamentoAberto) {
        this.constaLicenciamentoAberto = constaLicenciamentoAberto;
    }

    public void setListMulta(List<Object> listMulta) {
        this.listMulta = listMulta;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setMultasCETESBToDouble(Double multasCETESBToDouble) {
        this.multasCETESBToDouble = multasCETESBToDouble;
    }

    public void setMultasDERSAToDouble(Double multasDERSAToDouble) {
        this.multasDERSAToDouble = multasDERSAToDouble;
    }

    public void setMultasDERToDouble(Double multasDERToDouble) {
        this.multasDERToDouble = multasDERToDouble;
    }

    public void setMultasDETRANToDouble(Double multasDETRANToDouble) {
        this.multasDETRANToDouble = multasDETRANToDouble;
    }

    public void setMultasMUNICToDouble(Double multasMUNICToDouble) {
        this.multasMUNICToDouble = multasMUNICToDouble;
    }

    public void setMultasPRFToDouble(Double multasPRFToDouble) {
        this.multasPRFToDouble = multasPRFToDouble;
    }

    public void setNumEndereco(Integer numEndereco) {
        this.numEndereco = numEndereco;
    }

    public void setNumRenavam(Long numRenavam) {
        this.numRenavam = numRenavam;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setQtdRecurso(Integer qtdRecurso) {
        this.qtdRecurso = qtdRecurso;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusIpva(Boolean statusIpva) {
        this.statusIpva = statusIpva;
    }

    public void setStatusLicenciamento(Boolean statusLicenciamento) {
        this.statusLicenciamento = statusLicenciamento;
    }

    public void setTotalMultasMoeda(String totalMultasMoeda) {
        this.totalMultasMoeda = totalMultasMoeda;
    }

    public void setValorMultas(String valorMultas) {
        this.valorMultas = valorMultas;
    }
}

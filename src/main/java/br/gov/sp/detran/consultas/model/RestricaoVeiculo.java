/*
 * Holds one vehicle query result as a plain mutable bean: each value goes in through a setter and
 * comes back unchanged through the matching getter, with no validation, parsing or derived fields.
 * Every data field except tipoPesquisa is a String, so years, dates, codes and fine amounts stay
 * in whatever text form the caller supplied. The class extends AbstractModel and is Serializable,
 * so an instance can be passed or stored whole. Its @Keep annotation stops code shrinking from
 * removing or renaming the class and its members, and any name-based mapping of these fields
 * depends on that.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RestricaoVeiculo extends AbstractModel implements Serializable {

    /**
     * Fixed stream version: changing it makes previously serialized instances fail to deserialize
     * with an InvalidClassException, while adding or removing fields without changing it is
     * tolerated by default serialization.
     */
    private static final long serialVersionUID = -7673215764662384963L;

    /**
     * The fabrication, licensing and model years are kept as text, so a caller that needs numbers
     * must parse them and handle null or non-numeric values itself.
     */
    private String anoFabricacao;
    private String anoLicenciamento;
    private String anoModelo;
    /**
     * The block field and its two message fields are independent; nothing here keeps them
     * consistent, so any of them may be null while another is set.
     */
    private String bloqueioFurto;
    private String bloqueioFurtoRouboMsg;
    private String bloqueioFurtoRouboMsgComplementar;
    private String categoria;
    private String codMunicipio;
    private String codRouboFurto;
    private String combustivel;
    private String cor;
    /**
     * No date format is enforced; the caller decides how the value is written and how it is parsed
     * back.
     */
    private String dataConsulta;
    private String descMunicipio;
    /**
     * The field keeps its upper-case name, so a name-based mapper and the getIPVA/setIPVA pair use
     * IPVA exactly as written, not a camel-case form.
     */
    private String IPVA;
    private String inspecaoVeicular;
    private String licenciamentoStatus;
    private String marca;
    /**
     * Each per-agency fines value is stored apart from totalMultas, and no code here sums them, so
     * the total only matches them if whoever fills the object makes it so.
     */
    private String multasCETESB;
    private String multasDER;
    private String multasDERSA;
    private String multasDETRAN;
    private String multasMUNIC;
    private String multasPRF;
    private String numRenavam;
    private String obs;
    private String placa;
    private String registroGuincho;
    /**
     * The four restriction fields are independent strings; a null only means that the setter was
     * never called or was given null.
     */
    private String restricaoADM;
    private String restricaoFinanceira;
    private String restricaoJudiciaria;
    private String restricaoTributaria;
    private String tipo;
    private String totalMultas;

    /**
     * This is the only numeric field, and it defaults to 0 when setTipoPesquisa is never called,
     * so 0 cannot be told apart from an unset value.
     */
    private int tipoPesquisa;

    /**
     * Getters return the stored reference with no copying or defaulting, so a field that was never
     * set reads as null (0 for getTipoPesquisa).
     */
    public String getAnoFabricacao() {
        return anoFabricacao;
    }

    public String getAnoLicenciamento() {
        return anoLicenciamento;
    }

    public String getAnoModelo() {
        return anoModelo;
    }

    public String getBloqueioFurto() {
        return bloqueioFurto;
    }

    public String getBloqueioFurtoRouboMsg() {
        return bloqueioFurtoRouboMsg;
    }

    public String getBloqueioFurtoRouboMsgComplementar() {
        return bloqueioFurtoRouboMsgComplementar;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getCodMunicipio() {
        return codMunicipio;
    }

    public String getCodRouboFurto() {
        return codRouboFurto;
    }

    public String getCombustivel() {
        return combustivel;
    }

    public String getCor() {
        return cor;
    }

    public String getDataConsulta() {
        return dataConsulta;
    }

    public String getDescMunicipio() {
        return descMunicipio;
    }

    public String getIPVA() {
        return IPVA;
    }

    public String getInspecaoVeicular() {
        return inspecaoVeicular;
    }

    public String getLicenciamentoStatus() {
        return licenciamentoStatus;
    }

    public String getMarca() {
        return marca;
    }

    public String getMultasCETESB() {
        return multasCETESB;
    }

    public String getMultasDER() {
        return multasDER;
    }

    public String getMultasDERSA() {
        return multasDERSA;
    }

    public String getMultasDETRAN() {
        return multasDETRAN;
    }

    public String getMultasMUNIC() {
        return multasMUNIC;
    }

    public String getMultasPRF() {
        return multasPRF;
    }

    public String getNumRenavam() {
        return numRenavam;
    }

    public String getObs() {
        return obs;
    }

    public String getPlaca() {
        return placa;
    }

    public String getRegistroGuincho() {
        return registroGuincho;
    }

    public String getRestricaoADM() {
        return restricaoADM;
    }

    public String getRestricaoFinanceira() {
        return restricaoFinanceira;
    }

    public String getRestricaoJudiciaria() {
        return restricaoJudiciaria;
    }

    public String getRestricaoTributaria() {
        return restricaoTributaria;
    }

    public String getTipo() {
        return tipo;
    }

    public int getTipoPesquisa() {
        return tipoPesquisa;
    }

    public String getTotalMultas() {
        return totalMultas;
    }

    /**
     * Setters store the argument as given, null included, and may be called in any order or
     * repeatedly; the last call wins.
     */
    public void setAnoFabricacao(final String anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public void setAnoLicenciamento(final String anoLicenciamento) {
        this.anoLicenciamento = anoLicenciamento;
    }

    public void setAnoModelo(final String anoModelo) {
        this.anoModelo = anoModelo;
    }

    public void setBloqueioFurto(final String bloqueioFurto) {
        this.bloqueioFurto = bloqueioFurto;
    }

    public void setBloqueioFurtoRouboMsg(final String bloqueioFurtoRouboMsg) {
        this.bloqueioFurtoRouboMsg = bloqueioFurtoRouboMsg;
    }

    public void setBloqueioFurtoRouboMsgComplementar(final String bloqueioFurtoRouboMsgComplementar) {
        this.bloqueioFurtoRouboMsgComplementar = bloqueioFurtoRouboMsgComplementar;
    }

    public void setCategoria(final String categoria) {
        this.categoria = categoria;
    }

    public void setCodMunicipio(final String codMunicipio) {
        this.codMunicipio = codMunicipio;
    }

    public void setCodRouboFurto(final String codRouboFurto) {
        this.codRouboFurto = codRouboFurto;
    }

    public void setCombustivel(final String combustivel) {
        this.combustivel = combustivel;
    }

    public void setCor(final String cor) {
        this.cor = cor;
    }

    public void setDataConsulta(final String dataConsulta) {
        this.dataConsulta = dataConsulta;
    }

    public void setDescMunicipio(final String descMunicipio) {
        this.descMunicipio = descMunicipio;
    }

    public void setIPVA(final String IPVA) {
        this.IPVA = IPVA;
    }

    public void setInspecaoVeicular(final String inspecaoVeicular) {
        this.inspecaoVeicular = inspecaoVeicular;
    }

    public void setLicenciamentoStatus(final String licenciamentoStatus) {
        this.licenciamentoStatus = licenciamentoStatus;
    }

    public void setMarca(final String marca) {
        this.marca = marca;
    }

    public void setMultasCETESB(final String multasCETESB) {
        this.multasCETESB = multasCETESB;
    }

    public void setMultasDER(final String multasDER) {
        this.multasDER = multasDER;
    }

    public void setMultasDERSA(final String multasDERSA) {
        this.multasDERSA = multasDERSA;
    }

    public void setMultasDETRAN(final String multasDETRAN) {
        this.multasDETRAN = multasDETRAN;
    }

    public void setMultasMUNIC(final String multasMUNIC) {
        this.multasMUNIC = multasMUNIC;
    }

    public void setMultasPRF(final String multasPRF) {
        this.multasPRF = multasPRF;
    }

    public void setNumRenavam(final String numRenavam) {
        this.numRenavam = numRenavam;
    }

    public void setObs(final String obs) {
        this.obs = obs;
    }

    public void setPlaca(final String placa) {
        this.placa = placa;
    }

    public void setRegistroGuincho(final String registroGuincho) {
        this.registroGuincho = registroGuincho;
    }

    public void setRestricaoADM(final String restricaoADM) {
        this.restricaoADM = restricaoADM;
    }

    public void setRestricaoFinanceira(final String restricaoFinanceira) {
        this.restricaoFinanceira = restricaoFinanceira;
    }

    public void setRestricaoJudiciaria(final String restricaoJudiciaria) {
        this.restricaoJudiciaria = restricaoJudiciaria;
    }

    public void setRestricaoTributaria(final String restricaoTributaria) {
        this.restricaoTributaria = restricaoTributaria;
    }

    public void setTipo(final String tipo) {
        this.tipo = tipo;
    }

    /**
     * Any int is accepted, including negative values; no range is checked.
     */
    public void setTipoPesquisa(final int tipoPesquisa) {
        this.tipoPesquisa = tipoPesquisa;
    }

    /**
     * The total is stored as text, independent of the individual fines fields.
     */
    public void setTotalMultas(final String totalMultas) {
        this.totalMultas = totalMultas;
    }
}

package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RestricaoVeiculo extends AbstractModel implements Serializable {

    /**
     * Keep this value fixed: changing it makes previously serialized instances fail to deserialize
     * with InvalidClassException, even when the fields are still compatible.
     */
    private static final long serialVersionUID = -7673215764662384963L;
    
    private String obs;
    private String placa;
    private String tipo;
    /**
     * renavam and numRenavam are separate fields and no code here keeps them in step, so callers
     * must read whichever one their source actually filled.
     */
    private String renavam;
    private String categoria;    
    private String cor;
    private String combustivel;    
    /**
     * Years are kept as raw strings with no parsing or range check, so an empty or non-numeric
     * value passes through unchanged.
     */
    private String anoFabricacao;
    private String anoModelo;
    private String anoLicenciamento;
    private String codMunicipio;
    private String descMunicipio;
    /**
     * Primitive boolean, so it is false when never set, and "absent" cannot be told apart from
     * "false".
     */
    private boolean statusLicenciamento;   

    private String ipva;
    /**
     * Same as statusLicenciamento: defaults to false, so a missing value reads as false.
     */
    private boolean statusIpva;
    /**
     * This string is independent of the boolean statusLicenciamento; setting one never updates the
     * other.
     */
    private String licenciamentoStatus;
    private String inspecaoVeicular;
    private String registroGuincho;
    /**
     * A String rather than a boolean, so callers compare its text; no value set is enforced here.
     */
    private String flagBloqueio;   
    private String bloqueioFurto;
    private String bloqueioFurtoRouboMsg;
    private String bloqueioFurtoRouboMsgComplementar;
    private String marca;
    private String numRenavam;
    
    private String restricaoTributaria;
    private String restricaoJudiciaria;
    private String restricaoADM;
    private String restricaoFinanceira;
    
    /**
     * totalMultas is stored as given and is never computed from the per-agency multas fields
     * below, so it can disagree with their sum.
     */
    private String totalMultas;
    private String multasDETRAN;
    private String multasCETESB;
    private String multasPRF;
    private String multasDER;
    private String multasDERSA;
    private String multasMUNIC;
        
    /**
     * @return the obs
     */
    public String getObs() {
        return obs;
    }
    /**
     * @param obs the obs to set
     */
    public void setObs(String obs) {
        this.obs = obs;
    }
    /**
     * @return the placa
     */
    public String getPlaca() {
        return placa;
    }
    /**
     * @param placa the placa to set
     */
    public void setPlaca(String placa) {
        this.placa = placa;
    }
    /**
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }
    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    /**
     * @return the renavam
     */
    public String getRenavam() {
        return renavam;
    }
    /**
     * @param renavam the renavam to set
     */
    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }
    /**
     * @return the categoria
     */
    public String getCategoria() {
        return categoria;
    }
    /**
     * @param categoria the categoria to set
     */
    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }
    /**
     * @return the cor
     */
    public String getCor() {
        return cor;
    }
    /**
     * @param cor the cor to set
     */
    public void setCor(String cor) {
        this.cor = cor;
    }
    /**
     * @return the combustivel
     */
    public String getCombustivel() {
        return combustivel;
    }
    /**
     * @param combustivel the combustivel to set
     */
    public void setCombustivel(String combustivel) {
        this.combustivel = combustivel;
    }
    /**
     * @return the anoFabricacao
     */
    public String getAnoFabricacao() {
        return anoFabricacao;
    }
    /**
     * @param anoFabricacao the anoFabricacao to set
     */
    public void setAnoFabricacao(String anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }
    /**
     * @return the anoModelo
     */
    public String getAnoModelo() {
        return anoModelo;
    }
    /**
     * @param anoModelo the anoModelo to set
     */
    public void setAnoModelo(String anoModelo) {
        this.anoModelo = anoModelo;
    }
    /**
     * @return the anoLicenciamento
     */
    public String getAnoLicenciamento() {
        return anoLicenciamento;
    }
    /**
     * @param anoLicenciamento the anoLicenciamento to set
     */
    public void setAnoLicenciamento(String anoLicenciamento) {
        this.anoLicenciamento = anoLicenciamento;
    }
    /**
     * @return the codMunicipio
     */
    public String getCodMunicipio() {
        return codMunicipio;
    }
    /**
     * @param codMunicipio the codMunicipio to set
     */
    public void setCodMunicipio(String codMunicipio) {
        this.codMunicipio = codMunicipio;
    }
    /**
     * @return the descMunicipio
     */
    public String getDescMunicipio() {
        return descMunicipio;
    }
    /**
     * @param descMunicipio the descMunicipio to set
     */
    public void setDescMunicipio(String descMunicipio) {
        this.descMunicipio = descMunicipio;
    }
    /**
     * @return the statusLicenciamento
     */
    public boolean isStatusLicenciamento() {
        return statusLicenciamento;
    }
    /**
     * @param statusLicenciamento the statusLicenciamento to set
     */
    public void setStatusLicenciamento(boolean statusLicenciamento) {
        this.statusLicenciamento = statusLicenciamento;
    }
    /**
     * @return the ipva
     */
    public String getIpva() {
        return ipva;
    }
    /**
     * @param ipva the ipva to set
     */
    public void setIpva(String ipva) {
        this.ipva = ipva;
    }
    /**
     * @return the statusIpva
     */
    public boolean isStatusIpva() {
        return statusIpva;
    }
    /**
     * @param statusIpva the statusIpva to set
     */
    public void setStatusIpva(boolean statusIpva) {
        this.statusIpva = statusIpva;
    }
    /**
     * @return the licenciamentoStatus
     */
    public String getLicenciamentoStatus() {
        return licenciamentoStatus;
    }
    /**
     * @param licenciamentoStatus the licenciamentoStatus to set
     */
    public void setLicenciamentoStatus(String licenciamentoStatus) {
        this.licenciamentoStatus = licenciamentoStatus;
    }
    /**
     * @return the inspecaoVeicular
     */
    public String getInspecaoVeicular() {
        return inspecaoVeicular;
    }
    /**
     * @param inspecaoVeicular the inspecaoVeicular to set
     */
    public void setInspecaoVeicular(String inspecaoVeicular) {
        this.inspecaoVeicular = inspecaoVeicular;
    }
    /**
     * @return the registroGuincho
     */
    public String getRegistroGuincho() {
        return registroGuincho;
    }
    /**
     * @param registroGuincho the registroGuincho to set
     */
    public void setRegistroGuincho(String registroGuincho) {
        this.registroGuincho = registroGuincho;
    }
    /**
     * @return the flagBloqueio
     */
    public String getFlagBloqueio() {
        return flagBloqueio;
    }
    /**
     * @param flagBloqueio the flagBloqueio to set
     */
    public void setFlagBloqueio(String flagBloqueio) {
        this.flagBloqueio = flagBloqueio;
    }
    /**
     * @return the bloqueioFurto
     */
    public String getBloqueioFurto() {
        return bloqueioFurto;
    }
    /**
     * @param bloqueioFurto the bloqueioFurto to set
     */
    public void setBloqueioFurto(String bloqueioFurto) {
        this.bloqueioFurto = bloqueioFurto;
    }
    /**
     * @return the bloqueioFurtoRouboMsg
     */
    public String getBloqueioFurtoRouboMsg() {
        return bloqueioFurtoRouboMsg;
    }
    /**
     * @param bloqueioFurtoRouboMsg the bloqueioFurtoRouboMsg to set
     */
    public void setBloqueioFurtoRouboMsg(String bloqueioFurtoRouboMsg) {
        this.bloqueioFurtoRouboMsg = bloqueioFurtoRouboMsg;
    }
    /**
     * @return the bloqueioFurtoRouboMsgComplementar
     */
    public String getBloqueioFurtoRouboMsgComplementar() {
        return bloqueioFurtoRouboMsgComplementar;
    }
    /**
     * @param bloqueioFurtoRouboMsgComplementar the bloqueioFurtoRouboMsgComplementar to set
     */
    public void setBloqueioFurtoRouboMsgComplementar(String bloqueioFurtoRouboMsgComplementar) {
        this.bloqueioFurtoRouboMsgComplementar = bloqueioFurtoRouboMsgComplementar;
    }
    /**
     * @return the marca
     */
    public String getMarca() {
        return marca;
    }
    /**
     * @param marca the marca to set
     */
    public void setMarca(String marca) {
        this.marca = marca;
    }
    /**
     * @return the numRenavam
     */
    public String getNumRenavam() {
        return numRenavam;
    }
    /**
     * @param numRenavam the numRenavam to set
     */
    public void setNumRenavam(String numRenavam) {
        this.numRenavam = numRenavam;
    }
    /**
     * @return the restricaoTributaria
     */
    public String getRestricaoTributaria() {
        return restricaoTributaria;
    }
    /**
     * @param restricaoTributaria the restricaoTributaria to set
     */
    public void setRestricaoTributaria(String restricaoTributaria) {
        this.restricaoTributaria = restricaoTributaria;
    }
    /**
     * @return the restricaoJudiciaria
     */
    public String getRestricaoJudiciaria() {
        return restricaoJudiciaria;
    }
    /**
     * @param restricaoJudiciaria the restricaoJudiciaria to set
     */
    public void setRestricaoJudiciaria(String restricaoJudiciaria) {
        this.restricaoJudiciaria = restricaoJudiciaria;
    }
    /**
     * @return the restricaoADM
     */
    public String getRestricaoADM() {
        return restricaoADM;
    }
    /**
     * @param restricaoADM the restricaoADM to set
     */
    public void setRestricaoADM(String restricaoADM) {
        this.restricaoADM = restricaoADM;
    }
    /**
     * @return the restricaoFinanceira
     */
    public String getRestricaoFinanceira() {
        return restricaoFinanceira;
    }
    /**
     * @param restricaoFinanceira the restricaoFinanceira to set
     */
    public void setRestricaoFinanceira(String restricaoFinanceira) {
        this.restricaoFinanceira = restricaoFinanceira;
    }
    /**
     * @return the totalMultas
     */
    public String getTotalMultas() {
        return totalMultas;
    }
    /**
     * @param totalMultas the totalMultas to set
     */
    public void setTotalMultas(String totalMultas) {
        this.totalMultas = totalMultas;
    }
    /**
     * @return the multasDETRAN
     */
    public String getMultasDETRAN() {
        return multasDETRAN;
    }
    /**
     * @param multasDETRAN the multasDETRAN to set
     */
    public void setMultasDETRAN(String multasDETRAN) {
        this.multasDETRAN = multasDETRAN;
    }
    /**
     * @return the multasCETESB
     */
    public String getMultasCETESB() {
        return multasCETESB;
    }
    /**
     * @param multasCETESB the multasCETESB to set
     */
    public void setMultasCETESB(String multasCETESB) {
        this.multasCETESB = multasCETESB;
    }
    /**
     * @return the multasPRF
     */
    public String getMultasPRF() {
        return multasPRF;
    }
    /**
     * @param multasPRF the multasPRF to set
     */
    public void setMultasPRF(String multasPRF) {
        this.multasPRF = multasPRF;
    }
    /**
     * @return the multasDER
     */
    public String getMultasDER() {
        return multasDER;
    }
    /**
     * @param multasDER the multasDER to set
     */
    public void setMultasDER(String multasDER) {
        this.multasDER = multasDER;
    }
    /**
     * @return the multasDERSA
     */
    public String getMultasDERSA() {
        return multasDERSA;
    }
    /**
     * @param multasDERSA the multasDERSA to set
     */
    public void setMultasDERSA(String multasDERSA) {
        this.multasDERSA = multasDERSA;
    }
    /**
     * @return the multasMUNIC
     */
    public String getMultasMUNIC() {
        return multasMUNIC;
    }
    /**
     * @param multasMUNIC the multasMUNIC to set
     */
    public void setMultasMUNIC(String multasMUNIC) {
        this.multasMUNIC = multasMUNIC;
    }
   
    /**
     * Data da consulta
     */
    private String dataConsulta;
    
    /**
     * Getters and Setters
     */

    public String getDataConsulta() {
        return dataConsulta;
    }

    /**
     * Stored as a plain string, with no date format or parsing enforced here.
     */
    public void setDataConsulta(String dataConsulta) {
        this.dataConsulta = dataConsulta;
    }

    /**
     * Boxed Double, so it stays null until set; unboxing the getter result into a double throws
     * NullPointerException when nothing was set.
     */
    private Double valorTotalInfracoes;
    private String codRouboFurto;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int tipoPesquisa;

    public Double getValorTotalInfracoes() {
        return valorTotalInfracoes;
    }

    public void setValorTotalInfracoes(Double valorTotalInfracoes) {
        this.valorTotalInfracoes = valorTotalInfracoes;
    }

    public String getCodRouboFurto() {
        return codRouboFurto;
    }

    public void setCodRouboFurto(String codRouboFurto) {
        this.codRouboFurto = codRouboFurto;
    }

    public int getTipoPesquisa() {
        return tipoPesquisa;
    }

    public void setTipoPesquisa(int tipoPesquisa) {
        this.tipoPesquisa = tipoPesquisa;
    }
}

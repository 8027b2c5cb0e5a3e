/*
 * Carries one vehicle record between JSON and the app: Gson fills or reads the private String
 * fields through their serialized names, and the getters and setters only copy values in and out
 * with no checks or conversion. Every field, numeric-looking ones included, stays a String, so
 * callers parse counts or years themselves and must expect null when a key is absent from the
 * JSON.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Veiculo implements Serializable {
	
	@Expose
	@SerializedName("anoFabricacao")
	private String anoFabricacao;
	@Expose
	@SerializedName("chassi")
	private String chassi;
	@Expose
	@SerializedName("codErro")
	private String codErro;
	@Expose
	@SerializedName("comunicadoVenda")
	private String comunicadoVenda;
	@Expose
	@SerializedName("descMunicipio")
	private String descMunicipio;
	@Expose
	@SerializedName("marcaModelo")
	private String marcaModelo;
	@Expose
	@SerializedName("numRenavam")
	private String numRenavam;
	@Expose
	@SerializedName("placa")
	private String placa;
	/**
	 * The count is text, so a value such as "2" must be parsed to a number by the caller, and null
	 * means the key was missing.
	 */
	@Expose
	@SerializedName("qtdRestricao")
	private String qtdRestricao;
	@Expose
	@SerializedName("qtdeRENAJUDS")
	private String qtdeRENAJUDS;
	/**
	 * Restrictions arrive as six fixed slots rather than a list, so a seventh value in the JSON
	 * would have no field to land in and Gson would ignore it.
	 */
	@Expose
	@SerializedName("restricao01")
	private String restricao01;
	@Expose
	@SerializedName("restricao02")
	private String restricao02;
	@Expose
	@SerializedName("restricao03")
	private String restricao03;
	@Expose
	@SerializedName("restricao04")
	private String restricao04;
	@Expose
	@SerializedName("restricao05")
	private String restricao05;
	@Expose
	@SerializedName("restricao06")
	private String restricao06;
	@Expose
	@SerializedName("situacao")
	private String situacao;
	@Expose
	@SerializedName("uf")
	private String uf;
	
	public String getAnoFabricacao() {
		return anoFabricacao;
	}
	public String getChassi() {
		return chassi;
	}
	public String getCodErro() {
		return codErro;
	}
	public String getComunicadoVenda() {
		return comunicadoVenda;
	}
	public String getDescMunicipio() {
		return descMunicipio;
	}
	public String getMarcaModelo() {
		return marcaModelo;
	}
	public String getNumRenavam() {
		return numRenavam;
	}
	public String getPlaca() {
		return placa;
	}
	public String getQtdRestricao() {
		return qtdRestricao;
	}
	public String getQtdeRENAJUDS() {
		return qtdeRENAJUDS;
	}
	public String getRestricao01() {
		return restricao01;
	}
	public String getRestricao02() {
		return restricao02;
	}
	public String getRestricao03() {
		return restricao03;
	}
	public String getRestricao04() {
		return restricao04;
	}
	public String getRestricao05() {
		return restricao05;
	}
	public String getRestricao06() {
		return restricao06;
	}
	public String getSituacao() {
		return situacao;
	}
	public String getUf() {
		return uf;
	}
	public void setAnoFabricacao(String anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}
	public void setChassi(String chassi) {
		this.chassi = chassi;
	}
	public void setCodErro(String codErro) {
		this.codErro = codErro;
	}
	public void setComunicadoVenda(String comunicadoVenda) {
		this.comunicadoVenda = comunicadoVenda;
	}
	public void setDescMunicipio(String descMunicipio) {
		this.descMunicipio = descMunicipio;
	}
	public void setMarcaModelo(String marcaModelo) {
		this.marcaModelo = marcaModelo;
	}
	public void setNumRenavam(String numRenavam) {
		this.numRenavam = numRenavam;
	}
	public void setPlaca(String placa) {
		this.placa = placa;
	}
	public void setQtdRestricao(String qtdRestricao) {
		this.qtdRestricao = qtdRestricao;
	}
	public void setQtdeRENAJUDS(String qtdeRENAJUDS) {
		this.qtdeRENAJUDS = qtdeRENAJUDS;
	}
	public void setRestricao01(String restricao01) {
		this.restricao01 = restricao01;
	}
	public void setRestricao02(String restricao02) {
		this.restricao02 = restricao02;
	}
	public void setRestricao03(String restricao03) {
		this.restricao03 = restricao03;
	}
	public void setRestricao04(String restricao04) {
		this.restricao04 = restricao04;
	}
	public void setRestricao05(String restricao05) {
		this.restricao05 = restricao05;
	}
	public void setRestricao06(String restricao06) {
		this.restricao06 = restricao06;
	}
	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}
}

/*
 * Holds one tracking event as read by Gson from a JSON object under the keys in the annotations.
 * Apart from the Integer status, every field is a plain String stored exactly as received. The
 * class has no logic and no explicit constructor, so Gson uses the implicit no-argument one and
 * all fields start null.
 */
package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Unlike the other models in this package, this class does not implement Serializable. Passing it
 * through Java serialization would throw NotSerializableException, unless AbstractModel itself is
 * Serializable.
 */
@Keep
public class AcompanhamentoCorreiosEvento extends AbstractModel {

	@Expose
	@SerializedName("cidade")
	private String cidade;

	@Expose
	@SerializedName("comentario")
	private String comentario;

	/**
	 * data and hora arrive as two separate strings and are never parsed. Sorting or comparing
	 * events by time therefore depends on the text format the JSON uses.
	 */
	@Expose
	@SerializedName("data")
	private String data;

	@Expose
	@SerializedName("descricao")
	private String descricao;

	@Expose
	@SerializedName("detalhe")
	private String detalhe;

	@Expose
	@SerializedName("documento")
	private String documento;

	@Expose
	@SerializedName("hora")
	private String hora;

	@Expose
	@SerializedName("local")
	private String local;

	@Expose
	@SerializedName("recebedor")
	private String recebedor;

	/**
	 * status is the only non-String field. A JSON value that is not numeric makes Gson throw
	 * JsonSyntaxException while parsing, and an absent key leaves it null.
	 */
	@Expose
	@SerializedName("status")
	private Integer status;

	@Expose
	@SerializedName("sto")
	private String sto;

	@Expose
	@SerializedName("tipo")
	private String tipo;

	@Expose
	@SerializedName("uf")
	private String uf;

	public String getCidade() {
		return cidade;
	}

	public String getComentario() {
		return comentario;
	}

	public String getData() {
		return data;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public String getDocumento() {
		return documento;
	}

	public String getHora() {
		return hora;
	}

	public String getLocal() {
		return local;
	}

	public String getRecebedor() {
		return recebedor;
	}

	public Integer getStatus() {
		return status;
	}

	public String getSto() {
		return sto;
	}

	public String getTipo() {
		return tipo;
	}

	public String getUf() {
		return uf;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public void setComentario(String comentario) {
		this.comentario = comentario;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public void setRecebedor(String recebedor) {
		this.recebedor = recebedor;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setSto(String sto) {
		this.sto = sto;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

}

package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import mensagem.RetornoMensagem;
import l3.a_2;
import l3.c_2;

/**
 * Carries the fields of AlterarSenhaRetorno except senha, senhaAntiga and imeiMobile, and adds
 * email, codigoAreaCelular, telefoneCelular and receberSMS.
 */
@Keep
public class DicaSenhaRetorno extends AbstractModel implements Serializable {

    /**
     * codigoAreaCelular and telefoneCelular are separate Strings, so a full number needs both.
     * Leading zeros survive because neither is numeric.
     */
    @a_2 @c_2("codigoAreaCelular") private String codigoAreaCelular;
    @a_2 @c_2("dicaSenha") private String dicaSenha;
    @a_2 @c_2("email") private String email;
    @a_2 @c_2("msg") private List<RetornoMensagem> msg;
    @a_2 @c_2("numeroEndCNH") private Integer numeroEndCNH;
    @a_2 @c_2("qtdCarros") private Integer qtdCarros;
    @a_2 @c_2("recadastro") private Boolean recadastro;
    /**
     * receberSMS is a boxed Boolean. Null is distinct from false and must be handled before
     * unboxing.
     */
    @a_2 @c_2("receberSMS") private Boolean receberSMS;
    @a_2 @c_2("statusCNH") private Integer statusCNH;
    @a_2 @c_2("telefoneCelular") private String telefoneCelular;
    @a_2 @c_2("tipoCadastro") private Integer tipoCadastro;
    @a_2 @c_2("tipoCondutor") private Integer tipoCondutor;
    @a_2 @c_2("tipoPessoa") private Integer tipoPessoa;
    @a_2 @c_2("uid") private String uid;

    public String getCodigoAreaCelular() { return codigoAreaCelular; }

    public String getDicaSenha() { return dicaSenha; }

    public String getEmail() { return email; }

    public List<RetornoMensagem> getMsg() { return msg; }

    public Integer getNumeroEndCNH() { return numeroEndCNH; }

    public Integer getQtdCarros() { return qtdCarros; }

    public Boolean getRecadastro() { return recadastro; }

    public Boolean getReceberSMS() { return receberSMS; }

    public Integer getStatusCNH() { return statusCNH; }

    public String getTelefoneCelular() { return telefoneCelular; }

    public Integer getTipoCadastro() { return tipoCadastro; }

    public Integer getTipoCondutor() { return tipoCondutor; }

    public Integer getTipoPessoa() { return tipoPessoa; }

    public String getUid() { return uid; }

    public void setCodigoAreaCelular(String value) { this.codigoAreaCelular = value; }

    public void setDicaSenha(String value) { this.dicaSenha = value; }

    public void setEmail(String value) { this.email = value; }

    public void setMsg(List<RetornoMensagem> value) { this.msg = value; }

    public void setNumeroEndCNH(Integer value) { this.numeroEndCNH = value; }

    public void setQtdCarros(Integer value) { this.qtdCarros = value; }

    public void setRecadastro(Boolean value) { this.recadastro = value; }

    public void setReceberSMS(Boolean value) { this.receberSMS = value; }

    public void setStatusCNH(Integer value) { this.statusCNH = value; }

    public void setTelefoneCelular(String value) { this.telefoneCelular = value; }

    public void setTipoCadastro(Integer value) { this.tipoCadastro = value; }

    public void setTipoCondutor(Integer value) { this.tipoCondutor = value; }

    public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }

    public void setUid(String value) { this.uid = value; }
}

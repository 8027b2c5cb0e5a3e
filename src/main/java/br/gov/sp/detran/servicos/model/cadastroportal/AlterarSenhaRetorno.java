package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import mensagem.RetornoMensagem;
import l3.a_2;
import l3.c_2;

/**
 * All numeric and flag fields are boxed, so an absent value reads as null rather than 0 or false.
 * Use Boolean.TRUE.equals(recadastro), or check for null before unboxing.
 */
@Keep
public class AlterarSenhaRetorno extends AbstractModel implements Serializable {

    @a_2 @c_2("dicaSenha") private String dicaSenha;
    @a_2 @c_2("imeiMobile") private String imeiMobile;
    /**
     * msg may be null as well as empty, so iterate it only after a null check. getMsg() returns
     * the stored reference, so changes made through it reach this object.
     */
    @a_2 @c_2("msg") private List<RetornoMensagem> msg;
    @a_2 @c_2("numeroEndCNH") private Integer numeroEndCNH;
    @a_2 @c_2("qtdCarros") private Integer qtdCarros;
    @a_2 @c_2("recadastro") private Boolean recadastro;
    @a_2 @c_2("senha") private String senha;
    @a_2 @c_2("senhaAntiga") private String senhaAntiga;
    @a_2 @c_2("statusCNH") private Integer statusCNH;
    @a_2 @c_2("tipoCadastro") private Integer tipoCadastro;
    @a_2 @c_2("tipoCondutor") private Integer tipoCondutor;
    @a_2 @c_2("tipoPessoa") private Integer tipoPessoa;
    @a_2 @c_2("uid") private String uid;

    public String getDicaSenha() { return dicaSenha; }

    public String getImeiMobile() { return imeiMobile; }

    public List<RetornoMensagem> getMsg() { return msg; }

    public Integer getNumeroEndCNH() { return numeroEndCNH; }

    public Integer getQtdCarros() { return qtdCarros; }

    public Boolean getRecadastro() { return recadastro; }

    public String getSenha() { return senha; }

    public String getSenhaAntiga() { return senhaAntiga; }

    public Integer getStatusCNH() { return statusCNH; }

    public Integer getTipoCadastro() { return tipoCadastro; }

    public Integer getTipoCondutor() { return tipoCondutor; }

    public Integer getTipoPessoa() { return tipoPessoa; }

    public String getUid() { return uid; }

    public void setDicaSenha(String value) { this.dicaSenha = value; }

    public void setImeiMobile(String value) { this.imeiMobile = value; }

    public void setMsg(List<RetornoMensagem> value) { this.msg = value; }

    public void setNumeroEndCNH(Integer value) { this.numeroEndCNH = value; }

    public void setQtdCarros(Integer value) { this.qtdCarros = value; }

    public void setRecadastro(Boolean value) { this.recadastro = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setSenhaAntiga(String value) { this.senhaAntiga = value; }

    public void setStatusCNH(Integer value) { this.statusCNH = value; }

    public void setTipoCadastro(Integer value) { this.tipoCadastro = value; }

    public void setTipoCondutor(Integer value) { this.tipoCondutor = value; }

    public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }

    public void setUid(String value) { this.uid = value; }
}

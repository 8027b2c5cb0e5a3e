package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import mensagem.RetornoMensagem;
import l3.a_2;
import l3.c_2;

/**
 * Shares msg, numeroEndCNH, qtdCarros, recadastro, statusCNH, tipoCadastro, tipoCondutor and
 * tipoPessoa with AlterarSenhaRetorno but has no uid or imeiMobile. No serialVersionUID is
 * declared, so adding or removing a field changes the default serialization identity.
 */
@Keep
public class ConcluirCadastroRetorno extends AbstractModel implements Serializable {

    @a_2 @c_2("dicaSenha") private String dicaSenha;
    /**
     * msg can be null as well as empty. The setter stores the given list itself, so later changes
     * to that list show through getMsg().
     */
    @a_2 @c_2("msg") private List<RetornoMensagem> msg;
    @a_2 @c_2("numeroEndCNH") private Integer numeroEndCNH;
    @a_2 @c_2("qtdCarros") private Integer qtdCarros;
    @a_2 @c_2("recadastro") private Boolean recadastro;
    @a_2 @c_2("senha") private String senha;
    @a_2 @c_2("statusCNH") private Integer statusCNH;
    @a_2 @c_2("tipoCadastro") private Integer tipoCadastro;
    @a_2 @c_2("tipoCondutor") private Integer tipoCondutor;
    @a_2 @c_2("tipoPessoa") private Integer tipoPessoa;

    public String getDicaSenha() { return dicaSenha; }

    public List<RetornoMensagem> getMsg() { return msg; }

    public Integer getNumeroEndCNH() { return numeroEndCNH; }

    public Integer getQtdCarros() { return qtdCarros; }

    public Boolean getRecadastro() { return recadastro; }

    public String getSenha() { return senha; }

    public Integer getStatusCNH() { return statusCNH; }

    public Integer getTipoCadastro() { return tipoCadastro; }

    public Integer getTipoCondutor() { return tipoCondutor; }

    public Integer getTipoPessoa() { return tipoPessoa; }

    public void setDicaSenha(String value) { this.dicaSenha = value; }

    public void setMsg(List<RetornoMensagem> value) { this.msg = value; }

    public void setNumeroEndCNH(Integer value) { this.numeroEndCNH = value; }

    public void setQtdCarros(Integer value) { this.qtdCarros = value; }

    public void setRecadastro(Boolean value) { this.recadastro = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setStatusCNH(Integer value) { this.statusCNH = value; }

    public void setTipoCadastro(Integer value) { this.tipoCadastro = value; }

    public void setTipoCondutor(Integer value) { this.tipoCondutor = value; }

    public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }
}

package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Extends AbstractModel, so codigo, mensagem and statusCode come along with these fields.
 */
@Keep
public class Informativo extends AbstractModel implements Serializable {

    @a_2
    @c_2("app")
    private String app;
    @a_2
    @c_2("appFinal")
    private String appFinal;
    /**
     * The dates are plain Strings, and this class does no parsing or format checking on them.
     */
    @a_2
    @c_2("dataAlteracao")
    private String dataAlteracao;
    @a_2
    @c_2("dataFinal")
    private String dataFinal;
    @a_2
    @c_2("dataInicial")
    private String dataInicial;
    @a_2
    @c_2("dataRegistro")
    private String dataRegistro;
    @a_2
    @c_2("id")
    private Integer id;
    /**
     * idLocal and naoExibirNovamente have no a_2/c_2 annotations, unlike every other field here.
     * Both stay null until a setter runs. Compare them with equals, not ==.
     */
    private Integer idLocal;
    private Integer naoExibirNovamente;
    @a_2
    @c_2("status")
    private Integer status;
    @a_2
    @c_2("texto")
    private String texto;

    /**
     * This nested object is null until set, so check it before reading from it.
     */
    @a_2
    @c_2("imagem")
    private ImagemInformativo imagem;

    @a_2
    @c_2("hash")
    private String hash;

    public String getApp() {
        return app;
    }

    public String getAppFinal() {
        return appFinal;
    }

    public String getDataAlteracao() {
        return dataAlteracao;
    }

    public String getDataFinal() {
        return dataFinal;
    }

    public String getDataInicial() {
        return dataInicial;
    }

    public String getDataRegistro() {
        return dataRegistro;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIdLocal() {
        return idLocal;
    }

    public ImagemInformativo getImagem() {
        return imagem;
    }

    public Integer getNaoExibirNovamente() {
        return naoExibirNovamente;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTexto() {
        return texto;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppFinal(String appFinal) {
        this.appFinal = appFinal;
    }

    public void setDataAlteracao(String dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setDataRegistro(String dataRegistro) {
        this.dataRegistro = dataRegistro;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdLocal(Integer idLocal) {
        this.idLocal = idLocal;
    }

    public void setImagem(ImagemInformativo imagem) {
        this.imagem = imagem;
    }

    public void setNaoExibirNovamente(Integer naoExibirNovamente) {
        this.naoExibirNovamente = naoExibirNovamente;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}

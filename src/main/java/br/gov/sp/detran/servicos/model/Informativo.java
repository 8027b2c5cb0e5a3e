/*
 * A Gson model that extends AbstractModel, so each instance also carries codigo, mensagem and
 * statusCode. Most fields map to JSON keys of the same name. The data* fields are plain strings in
 * whatever format the JSON holds, and nothing here parses them. imagem is a nested
 * ImagemInformativo object. idLocal and naoExibirNovamente are filled only through their setters.
 * The keys app, appFinal and hash match those in BuscarInformativo.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Informativo extends AbstractModel implements Serializable {

    @Expose
    @SerializedName("app")
    private String app;
    @Expose
    @SerializedName("appFinal")
    private String appFinal;
    @Expose
    @SerializedName("dataAlteracao")
    private String dataAlteracao;
    @Expose
    @SerializedName("dataFinal")
    private String dataFinal;
    @Expose
    @SerializedName("dataInicial")
    private String dataInicial;
    @Expose
    @SerializedName("dataRegistro")
    private String dataRegistro;
    /**
     * id is boxed, so it is null when the JSON omits it. Unboxing a null id into an int throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * idLocal and naoExibirNovamente have no Expose/SerializedName annotations, unlike every other field here.
     * Both stay null until a setter runs. Compare them with equals, not ==.
     */
    private Integer idLocal;
    private Integer naoExibirNovamente;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("texto")
    private String texto;

    /**
     * Gson builds this from a JSON object under the key imagem. It stays null when that key is
     * absent or null.
     */
    @Expose
    @SerializedName("imagem")
    private ImagemInformativo imagem;

    /**
     * hash sits after imagem, and its accessors are at the end of the class. It is mapped the same
     * way as the other exposed fields.
     */
    @Expose
    @SerializedName("hash")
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

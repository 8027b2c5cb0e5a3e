/*
 * Holds one driving school as Gson reads it from a JSON answer, each field filled by reflection
 * under its @SerializedName key. There are no setters, so the getters only expose what was parsed.
 * Being Serializable, a CFC can go through Java serialization, which also needs Veiculo, Sala and
 * Prova to be serializable.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A driving school (CFC): in a search result its name, address, municipality, neighbourhood, its
 * exam pass rate and its accreditation (situacao "1" = credenciado); in its details
 * (RetornoDetalhesCFC) also its vehicles, rooms, directors, instructors and exams.
 */
@Keep
public class CFC implements Serializable {

    /**
     * Boxed Integer, so a missing codCfc key leaves null rather than 0, and callers must check for
     * null before unboxing.
     */
    @Expose
    @SerializedName("codCfc")
    private Integer codCfc;

    @Expose
    @SerializedName("nomeFantasia")
    private String nomeFantasia;

    @Expose
    @SerializedName("razaoSocial")
    private String razaoSocial;

    @Expose
    @SerializedName("endereco")
    private String endereco;

    @Expose
    @SerializedName("bairro")
    private String bairro;

    @Expose
    @SerializedName("municipio")
    private String municipio;

    @Expose
    @SerializedName("telefone")
    private String telefone;

    /**
     * Kept as the server's text, not a number, so comparing or sorting by pass rate means parsing
     * it and handling null or non-numeric values.
     */
    @Expose
    @SerializedName("mediaAprovados")
    private String mediaAprovados;

    @Expose
    @SerializedName("situacao")
    private String situacao;

    /**
     * Gson leaves each list null when its key is absent, as in a search result without details, so
     * check for null before iterating.
     */
    @Expose
    @SerializedName("veiculos")
    private List<Veiculo> veiculos;

    @Expose
    @SerializedName("salas")
    private List<Sala> salas;

    @Expose
    @SerializedName("diretores")
    private List<String> diretores;

    @Expose
    @SerializedName("instrutores")
    private List<String> instrutores;

    @Expose
    @SerializedName("provas")
    private List<Prova> provas;

    public Integer getCodCfc() {
        return codCfc;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getMediaAprovados() {
        return mediaAprovados;
    }

    public String getSituacao() {
        return situacao;
    }

    /**
     * Returns the parsed list itself, so changes made through it alter this CFC.
     */
    public List<Veiculo> getVeiculos() {
        return veiculos;
    }

    public List<Sala> getSalas() {
        return salas;
    }

    public List<String> getDiretores() {
        return diretores;
    }

    public List<String> getInstrutores() {
        return instrutores;
    }

    public List<Prova> getProvas() {
        return provas;
    }
}

/*
 * Holds one dashboard response body as Gson reads it. Each field carries @Expose and
 * @SerializedName, so a Gson instance built to require @Expose fills it from the matching JSON key
 * and writes it back under the same key. Nested data arrive as a PontosCnh object and a list of
 * Veiculo objects, and each of those is filled by its own field mappings. The class computes and
 * checks nothing, and callers read and replace values through plain getters and setters in any
 * order.
 */
package br.gov.sp.detran.servicos.model.dashboard;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoDashboardAtulizarDados extends AbstractModel {

    @Expose
    @SerializedName("certidaoProntuarioRes")
    private String certidaoProntuarioRes;

    @Expose
    @SerializedName("cnhCep")
    private String cnhCep;

    /**
     * Boxed, so a missing key or a JSON null leaves it null rather than 0; unboxing it into an int
     * without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("cnhEnderecoNumero")
    private Integer cnhEnderecoNumero;

    /**
     * The dates in this class are plain Strings, so Gson copies whatever text the server sends and
     * does no date parsing or format check.
     */
    @Expose
    @SerializedName("dataCancelamento")
    private String dataCancelamento;

    @Expose
    @SerializedName("dataInclusao")
    private String dataInclusao;

    @Expose
    @SerializedName("dataUltimaAtualizacao")
    private String dataUltimaAtualizacao;

    /**
     * Primitive, unlike the Integer counts: an absent key leaves it false, so the object cannot
     * tell a flag that was not sent from one sent as false.
     */
    @Expose
    @SerializedName("exibirCnh")
    private boolean exibirCnh;

    @Expose
    @SerializedName("exibirVeiculo")
    private boolean exibirVeiculo;

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("isServicoDashboardCarregado")
    private boolean isServicoDashboardCarregado;

    @Expose
    @SerializedName("isServicoPontuacaoCarregado")
    private boolean isServicoPontuacaoCarregado;

    @Expose
    @SerializedName("isServicoRecursosCnhCarregado")
    private boolean isServicoRecursosCnhCarregado;

    @Expose
    @SerializedName("isServicoVeiculoMultasCarregado")
    private boolean isServicoVeiculoMultasCarregado;

    /**
     * nascimentoData and nascimentoDate are separate JSON keys stored in separate fields, and Gson
     * fills each only from its own key, so one can be set while the other stays null.
     */
    @Expose
    @SerializedName("nascimentoData")
    private String nascimentoData;

    @Expose
    @SerializedName("nascimentoDate")
    private String nascimentoDate;

    @Expose
    @SerializedName("nascimentoLocalCodigo")
    private String nascimentoLocalCodigo;

    @Expose
    @SerializedName("nascimentoUf")
    private String nascimentoUf;

    @Expose
    @SerializedName("numRegistroCNH")
    private String numRegistroCNH;

    @Expose
    @SerializedName("numeroDocumento")
    private String numeroDocumento;

    /**
     * Uses the same key as in RetornoRecursosCnh, so the same JSON shape fills the field in either
     * class; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("pontosCnh")
    private PontosCnh pontosCnh;

    @Expose
    @SerializedName("qtdDefesa")
    private Integer qtdDefesa;

    /**
     * Shares its key with RetornoPontuacao, so a body read into that class carries the same count
     * under the same name.
     */
    @Expose
    @SerializedName("qtdIndicacao")
    private Integer qtdIndicacao;

    @Expose
    @SerializedName("quantidadeCarros")
    private Integer quantidadeCarros;

    @Expose
    @SerializedName("servicosCNH")
    private boolean servicosCNH;

    @Expose
    @SerializedName("solicitacaoRecursoCNHRes")
    private String solicitacaoRecursoCNHRes;

    /**
     * Kept as a raw Integer code; this class maps no meaning to its values.
     */
    @Expose
    @SerializedName("tipoCondutor")
    private Integer tipoCondutor;

    /**
     * Null rather than an empty list when the key is absent; a JSON array becomes a list whose
     * elements are each built through Veiculo's own mappings.
     */
    @Expose
    @SerializedName("veiculos")
    private List<Veiculo> veiculos;

    public String getCertidaoProntuarioRes() {
        return certidaoProntuarioRes;
    }

    public void setCertidaoProntuarioRes(String certidaoProntuarioRes) {
        this.certidaoProntuarioRes = certidaoProntuarioRes;
    }

    public String getCnhCep() {
        return cnhCep;
    }

    public void setCnhCep(String cnhCep) {
        this.cnhCep = cnhCep;
    }

    public Integer getCnhEnderecoNumero() {
        return cnhEnderecoNumero;
    }

    public void setCnhEnderecoNumero(Integer cnhEnderecoNumero) {
        this.cnhEnderecoNumero = cnhEnderecoNumero;
    }

    public String getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(String dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }

    public String getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(String dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public String getDataUltimaAtualizacao() {
        return dataUltimaAtualizacao;
    }

    public void setDataUltimaAtualizacao(String dataUltimaAtualizacao) {
        this.dataUltimaAtualizacao = dataUltimaAtualizacao;
    }

    public boolean isExibirCnh() {
        return exibirCnh;
    }

    public void setExibirCnh(boolean exibirCnh) {
        this.exibirCnh = exibirCnh;
    }

    public boolean isExibirVeiculo() {
        return exibirVeiculo;
    }

    public void setExibirVeiculo(boolean exibirVeiculo) {
        this.exibirVeiculo = exibirVeiculo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isServicoDashboardCarregado() {
        return isServicoDashboardCarregado;
    }

    /**
     * The parameter name differs from the field name, so the field is assigned without the this.
     * prefix.
     */
    public void setServicoDashboardCarregado(boolean servicoDashboardCarregado) {
        isServicoDashboardCarregado = servicoDashboardCarregado;
    }

    public boolean isServicoPontuacaoCarregado() {
        return isServicoPontuacaoCarregado;
    }

    public void setServicoPontuacaoCarregado(boolean servicoPontuacaoCarregado) {
        isServicoPontuacaoCarregado = servicoPontuacaoCarregado;
    }

    public boolean isServicoRecursosCnhCarregado() {
        return isServicoRecursosCnhCarregado;
    }

    public void setServicoRecursosCnhCarregado(boolean servicoRecursosCnhCarregado) {
        isServicoRecursosCnhCarregado = servicoRecursosCnhCarregado;
    }

    public boolean isServicoVeiculoMultasCarregado() {
        return isServicoVeiculoMultasCarregado;
    }

    public void setServicoVeiculoMultasCarregado(boolean servicoVeiculoMultasCarregado) {
        isServicoVeiculoMultasCarregado = servicoVeiculoMultasCarregado;
    }

    public String getNascimentoData() {
        return nascimentoData;
    }

    public void setNascimentoData(String nascimentoData) {
        this.nascimentoData = nascimentoData;
    }

    public String getNascimentoDate() {
        return nascimentoDate;
    }

    public void setNascimentoDate(String nascimentoDate) {
        this.nascimentoDate = nascimentoDate;
    }

    public String getNascimentoLocalCodigo() {
        return nascimentoLocalCodigo;
    }

    public void setNascimentoLocalCodigo(String nascimentoLocalCodigo) {
        this.nascimentoLocalCodigo = nascimentoLocalCodigo;
    }

    public String getNascimentoUf() {
        return nascimentoUf;
    }

    public void setNascimentoUf(String nascimentoUf) {
        this.nascimentoUf = nascimentoUf;
    }

    public String getNumRegistroCNH() {
        return numRegistroCNH;
    }

    public void setNumRegistroCNH(String numRegistroCNH) {
        this.numRegistroCNH = numRegistroCNH;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public PontosCnh getPontosCnh() {
        return pontosCnh;
    }

    public void setPontosCnh(PontosCnh pontosCnh) {
        this.pontosCnh = pontosCnh;
    }

    public Integer getQtdDefesa() {
        return qtdDefesa;
    }

    public void setQtdDefesa(Integer qtdDefesa) {
        this.qtdDefesa = qtdDefesa;
    }

    public Integer getQtdIndicacao() {
        return qtdIndicacao;
    }

    public void setQtdIndicacao(Integer qtdIndicacao) {
        this.qtdIndicacao = qtdIndicacao;
    }

    public Integer getQuantidadeCarros() {
        return quantidadeCarros;
    }

    public void setQuantidadeCarros(Integer quantidadeCarros) {
        this.quantidadeCarros = quantidadeCarros;
    }

    public boolean isServicosCNH() {
        return servicosCNH;
    }

    public void setServicosCNH(boolean servicosCNH) {
        this.servicosCNH = servicosCNH;
    }

    public String getSolicitacaoRecursoCNHRes() {
        return solicitacaoRecursoCNHRes;
    }

    public void setSolicitacaoRecursoCNHRes(String solicitacaoRecursoCNHRes) {
        this.solicitacaoRecursoCNHRes = solicitacaoRecursoCNHRes;
    }

    public Integer getTipoCondutor() {
        return tipoCondutor;
    }

    public void setTipoCondutor(Integer tipoCondutor) {
        this.tipoCondutor = tipoCondutor;
    }

    public List<Veiculo> getVeiculos() {
        return veiculos;
    }

    /**
     * Stores the given list reference, not a copy, so later changes the caller makes to that list
     * also show through getVeiculos.
     */
    public void setVeiculos(List<Veiculo> veiculos) {
        this.veiculos = veiculos;
    }
}

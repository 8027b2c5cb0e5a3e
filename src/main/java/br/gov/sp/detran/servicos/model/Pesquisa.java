/*
 * A model that extends AbstractModel and has no Gson annotations of its own. It groups strings, an
 * Endereco, a list of Multa, two RestricaoVeiculo fields and a Taxa from the consultas model
 * package. registro can be set as a long or from typed text, and the String overload parses that
 * text. getCancelarCnh turns a missing value into FALSE. multas starts as an empty list, so a new
 * instance returns a list rather than null.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import br.gov.sp.detran.consultas.model.Endereco;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class Pesquisa extends AbstractModel implements Serializable {

    /**
     * This is fixed so that serialized instances stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -7673215764662384963L;

    /**
     * This is boxed and may be null. The getter reports null as Boolean.FALSE, so callers of
     * getCancelarCnh never get null.
     */
    private Boolean cancelarCnh;
    private String categoriaCnh;
    private String cpf;
    private String dataNasc;
    private String dataValidadeCnh;
    private String ddd;
    private String email;
    private Endereco endereco;
    private String nome;
    private String numeroCelular;
    /**
     * A primitive long, so it reads 0 until a setter runs. setRegistro(String) stores the same 0
     * for null or empty text.
     */
    private long registro;
    private String placa;
    private int qtdPontos;
    /**
     * It starts as an empty ArrayList, so getMultas returns a list even when nothing was set.
     * setMultas replaces the whole list, and passing null makes getMultas return null.
     */
    private List<Multa> multas = new ArrayList<>();
    /**
     * It is stored as a long, so any leading zeros in the digits are not kept.
     */
    private long renavam;
    /**
     * restricaoVeiculo and veiculoDTO share a type but are separate fields, so setting one does
     * not change the other.
     */
    private RestricaoVeiculo restricaoVeiculo;
    /**
     * This is a separate string from dataValidadeCnh, and nothing in this class keeps the two in
     * step.
     */
    private String strDataValidadeCnh;
    private br.gov.sp.detran.consultas.model.Taxa taxa;
    private String tpCnh;
    private RestricaoVeiculo veiculoDTO;

    public Boolean getCancelarCnh() {
        return cancelarCnh == null ? Boolean.FALSE : cancelarCnh;
    }

    public String getCategoriaCnh() {
        return categoriaCnh;
    }

    public String getCpf() {
        return cpf;
    }

    public String getDataNasc() {
        return dataNasc;
    }

    public String getDataValidadeCnh() {
        return dataValidadeCnh;
    }

    public String getDdd() {
        return ddd;
    }

    public String getEmail() {
        return email;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    /**
     * This returns the list held by this object, so a caller that adds to it changes this
     * Pesquisa.
     */
    public List<Multa> getMultas() {
        return multas;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroCelular() {
        return numeroCelular;
    }

    public String getPlaca() {
        return placa;
    }

    public int getQtdPontos() {
        return qtdPontos;
    }

    public long getRegistro() {
        return registro;
    }

    public long getRenavam() {
        return renavam;
    }

    public RestricaoVeiculo getRestricaoVeiculo() {
        return restricaoVeiculo;
    }

    public String getStrDataValidadeCnh() {
        return strDataValidadeCnh;
    }

    public br.gov.sp.detran.consultas.model.Taxa getTaxa() {
        return taxa;
    }

    public String getTpCnh() {
        return tpCnh;
    }

    public RestricaoVeiculo getVeiculoDTO() {
        return veiculoDTO;
    }

    public void setCancelarCnh(Boolean cancelarCnh) {
        this.cancelarCnh = cancelarCnh;
    }

    public void setCategoriaCnh(String categoriaCnh) {
        this.categoriaCnh = categoriaCnh;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setDataNasc(String dataNasc) {
        this.dataNasc = dataNasc;
    }

    public void setDataValidadeCnh(String dataValidadeCnh) {
        this.dataValidadeCnh = dataValidadeCnh;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public void setMultas(List<Multa> multas) {
        this.multas = multas;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumeroCelular(String numeroCelular) {
        this.numeroCelular = numeroCelular;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setQtdPontos(int qtdPontos) {
        this.qtdPontos = qtdPontos;
    }

    /**
     * This overload stores the number as given. The String overload below parses text into the
     * same field.
     */
    public void setRegistro(long registro) {
        this.registro = registro;
    }

    public void setRenavam(long renavam) {
        this.renavam = renavam;
    }

    public void setRestricaoVeiculo(RestricaoVeiculo restricaoVeiculo) {
        this.restricaoVeiculo = restricaoVeiculo;
    }

    public void setStrDataValidadeCnh(String strDataValidadeCnh) {
        this.strDataValidadeCnh = strDataValidadeCnh;
    }

    public void setTaxa(br.gov.sp.detran.consultas.model.Taxa taxa) {
        this.taxa = taxa;
    }

    public void setTpCnh(String tpCnh) {
        this.tpCnh = tpCnh;
    }



    /** The birth date typed on the points search (ddMMyyyy), sent with the registro. */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The registro as typed on the points search; an empty field is no registro (0). */
    public void setRegistro(String registro) {
        // Long.parseLong works as follows: "01234" stores 1234, and "-5" stores -5. Text with a
        // non-digit, such as "12a", throws NumberFormatException, and so does a blank " ", which
        // is not treated as empty. A value beyond Long.MAX_VALUE also throws.
        this.registro = registro == null || registro.isEmpty() ? 0 : Long.parseLong(registro);
    }
}

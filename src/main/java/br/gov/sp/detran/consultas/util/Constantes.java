/*
 * Holds the app's shared string constants: FAQ codes, keys for passing values between screens in
 * the CFC search, and the endpoint URLs of the services it calls. Every endpoint is built once,
 * when the class loads, by passing its host and path through url(), so one system property can
 * move all hosts under another base. Several endpoints end in a slash or come with a separate
 * suffix constant, leaving the caller to append an identifier.
 */
package br.gov.sp.detran.consultas.util;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

public class Constantes {

    /**
     * The base-URL setting (system property "detran.standin", the same as the rest of the app's):
     * when set, a URL "https://host/path" below and in the older tasks becomes
     * "<setting>/host/path"; unset, the hosts stay as written.
     */
    public static final String PROPRIEDADE_BASE_URL = "detran.standin";

    /**
     * Returns the URL moved under the base-URL setting, when it is set; host and path stay as
     * they are.
     */
    public static String url(String url) {
        // The property is read on every call, but the static URL fields below call this only
        // during class initialisation, so setting the property after the class has loaded does not
        // change them.
        String base = System.getProperty(PROPRIEDADE_BASE_URL);
        // A missing or empty property returns the URL unchanged.
        if (base == null || base.isEmpty()) return url;
        return base.replaceAll("/+$", "") + "/" + url.replaceFirst("^https?://", "");
    }

    @Keep
    public static final String FAQ_CODIGO_PAI_CNH_PID_CORREIOS = "SA-CNH-Habilitacao";
    @Keep
    public static final String FAQ_CODIGO_CNH_PID_CORREIOS = "SA-CNHPIDCorreios";
    @Keep
    public static final String FAQ_TIPO_DOCUMENTO_CNH_PID_CORREIOS = "2";

    /**
     * Each FAQ entry is a parent code, an item code and a document type. All three groups here use
     * type "2".
     */
    @Keep
    public static final String FAQ_CODIGO_PAI_INDICACAO_DOCS = "SA-OutrosAssuntos2";
    @Keep
    public static final String FAQ_CODIGO_INDICACAO_DOCS = "SA-Documentosdeidentidadeaceitos";
    @Keep
    public static final String FAQ_TIPO_DOCUMENTO_INDICACAO_DOCS = "2";

    @Keep
    public static final String FAQ_CODIGO_PAI_ORGAOS_AUTUADORES = "SA-MultasInfracoes";
    @Keep
    public static final String FAQ_CODIGO_ORGAOS_AUTUADORES = "SA-OrgaosAutuadores";
    @Keep
    public static final String FAQ_TIPO_DOCUMENTO_ORGAOS_AUTUADORES = "2";

    /**
     * Unlike the constants around them, these two are not final, so any code can reassign them at
     * runtime. Their value is their own name.
     */
    @Keep
    public static String PARAM_INDICACAO_CONDUTOR_FAQ = "PARAM_INDICACAO_CONDUTOR_FAQ";
    @Keep
    public static String PARAM_PRIMEIRA_HABILITACAO = "PARAM_PRIMEIRA_HABILITACAO";

    /**
     * These keys' values equal their names, so the string seen in an Intent or Bundle identifies
     * the constant directly.
     */
    @Keep
    public static final String PARAM_TITLE_LISTA_CFC = "PARAM_TITLE_LISTA_CFC";
    @Keep
    public static final String PARAM_TIPO_PESQUISA_CFC = "PARAM_TIPO_PESQUISA_CFC";
    @Keep
    public static final String PARAM_NOMES_CFC = "PARAM_NOMES_CFC";
    @Keep
    public static final String PARAM_NOME_CFC_SEL = "PARAM_NOME_CFC_SEL";
    @Keep
    public static final String PARAM_MUNICIPIOS_CFC = "PARAM_MUNICIPIOS_CFC";
    @Keep
    public static final String PARAM_MUNICIPIO_CFC_SEL = "PARAM_MUNICIPIO_CFC_SEL";
    @Keep
    public static final String PARAM_BAIRRO_CFC_SEL = "PARAM_BAIRRO_CFC_SEL";
    @Keep
    public static final String PARAM_RETORNO_CFC = "PARAM_RETORNO_CFC";

    /**
     * Intrinsics.stringPlus concatenates the moved API root with the path, so the relative path
     * always sits after any base-URL prefix. This endpoint ends in "uid/", ready for an identifier
     * to be appended.
     */
    public static final String urlPesquisarUsuarioPortal = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "usuario/pesquisarUsuarioPortal/uid/");
    public static final String urlPesquisarUsuarioCadastro = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "usuario/pesquisarUsuarioCadastro/cpf/");
    /**
     * urlOperacoesRota1 through urlOperacoesRota11 share the same API root and append their path
     * segments exactly as written. Rota6 and Rota11 end with a slash, leaving room for a trailing
     * value.
     */
    public static final String urlOperacoesRota1 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "dXN1YXJpb1Yy/Y2FkYXN0cmFy/dXN1YXJpbw");
    public static final String urlOperacoesRota2 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "dXN1YXJpb1Yy/YXR1YWxpemFy/dXN1YXJpbw");
    public static final String urlOperacoesRota3 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "dXN1YXJpb1Yy/cmVnaXN0cmFy/dGVudGF0aXZhcw/YWNlc3Nv/dXN1YXJpbw");
    public static final String urlOperacoesRota4 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "YXV0ZW50aWNhclYy/YXV0ZW50aWNhcg/dXN1YXJpbw");
    public static final String urlOperacoesRota5 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "YXV0ZW50aWNhclYy/Y29uY2x1aXI/Y2FkYXN0cm8");
    public static final String urlOperacoesRota6 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "YXV0ZW50aWNhclYy/ZGljYQ/c2VuaGE/dWlk/");
    public static final String urlOperacoesRota7 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "YXV0ZW50aWNhclYy/bm92YQ/c2VuaGE");
    public static final String urlOperacoesRota8 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "YXV0ZW50aWNhclYy/cmVlbnZpYXI/c2VuaGE");
    public static final String urlOperacoesRota9 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "YXV0ZW50aWNhclYy/YWx0ZXJhcg/c2VuaGE");
    public static final String urlOperacoesRota10 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "dXN1YXJpb1Yy/bGlzdGFy/ZXN0YWRvcw");
    public static final String urlOperacoesRota11 = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "dXN1YXJpb1Yy/cGVzcXVpc2Fy/bXVuaWNpcGlvcw/cG9yVUY/Y29kdWY/");
    /**
     * Ends with a slash, so a person-type value is appended by the caller.
     */
    public static final String urlDeletarUsuarioTipoPessoa = Intrinsics.stringPlus(url("https://portal.example/PortalWeb/api/"), "usuario/V2/deletar/tipoPessoa/");

    /**
     * A separate path fragment with slashes on both sides, for inserting between other parts of a
     * URL.
     */
    public static final String suffixUid = "/uid/";

    public static final String textoFixo1 = "UGFzc0RldHJhbldzU0dV";
    public static final String textoFixo2 = "cGFzc3NndXdzQFByb2Q";

    // Endpoints - Obter Token
    public static final String urlToken = url("https://www.auth.example/connect/token");

    // Endpoints - Consultas - Certidão (CNH)
    public static final String urlCertidaoConsultar = url("https://www.kiosk.example/api/agency/cnh/certidao/consultar/");
    /**
     * Same path as urlCertidaoConsultar with an added "v2/" segment. Both end in a slash.
     */
    public static final String urlCertidaoConsultarV2 = url("https://www.kiosk.example/api/agency/cnh/certidao/consultar/v2/");

    // Dashboard
    public static final String urlDashboardDataNascimento = url("https://gateway.example/agency.api/api/p/dashboard/usuario/dataNascimento/");
    /**
     * The recursos and pontuacao endpoints end in "dataNascimento/", so the birth date is appended
     * directly.
     */
    public static final String urlDashboardRecursosCnh = url("https://gateway.example/agency.api/api/p/dashboard/usuario/recursoscnh/dataNascimento/");
    public static final String urlDashboardPontuacao = url("https://gateway.example/agency.api/api/p/dashboard/usuario/pontuacao/dataNascimento/");
    public static final String urlDashboardVeiculoMultas = url("https://gateway.example/agency.api/api/p/dashboard/usuario/veiculo/multas");
    /**
     * A path fragment with slashes on both sides.
     */
    public static final String suffixNumero = "/numero/";

    /**
     * Rota1 has no trailing slash; Rota2 ends in one, so a value is appended to it.
     */
    public static final String urlMobileApiRota1 = url("https://gateway.example/agency.api/api/Uk9UQV9Q/Uk9UQV9DTkg/Uk9UQV9WMg/Uk9UQV9BVVRFTlRJQ0FSX0NOSA");
    public static final String urlMobileApiRota2 = url("https://gateway.example/agency.api/api/Uk9UQV9Q/Uk9UQV9DTkg/Uk9UQV9WNA/Uk9UQV9FQ1JMVg/Uk9UQV9QTEFDQQ/");

    /**
     * The generate and validate token endpoints share one host and path prefix and differ only in
     * the last segment.
     */
    public static final String urlTokenGerar = url("https://www.licensing.example/AgencyWsCNH/api/cnh/token/gerar/");
    public static final String urlTokenValidar = url("https://www.licensing.example/AgencyWsCNH/api/cnh/token/validar/");

    /** The help of the points search's CNH field (PesquisaPontosActivity's question mark). */
    public static final String MENSAGEM_AJUDA_PESQUISA_CNH = "Informe o número de registro da CNH, com 11 dígitos, impresso no documento.";
}

package validator;

import java.lang.reflect.Field;
import java.util.ArrayList;

import br.gov.sp.detran.servicos.model.cadastroportal.Etapa;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioCadastro;
import br.gov.sp.detran.servicos.model.cadastroportal.Veiculo;
import campo.CampoView;

/**
 * Checks the answers to one step of the sign-up's identity questions.
 */
public class CampoValidator {

    /**
     * Empty when every question has an answer; else the message to show.
     */
    public static String validateFields(ArrayList<CampoView> campos) {
        for (CampoView campo : campos) {
            String resposta = campo.getResposta();
            if (resposta == null || resposta.trim().isEmpty()) {
                return "Favor preencher os campos corretamente.";
            }
        }
        return "";
    }

    /**
     * Empty when every answer is what the registration search holds of the user under the
     * question's campo (a vehicle's campo, such as placaVeiculo or renavam, is right for any of the
     * user's vehicles; masks, blanks and case aside); else the wrong question's message.
     */
    public static String validateFieldsWithUser(ArrayList<CampoView> campos, PesquisarUsuarioCadastro usuario)
            throws IllegalAccessException, NoSuchFieldException {
        for (CampoView campo : campos) {
            Etapa etapa = (Etapa) campo.getTag();
            if (!confere(etapa.getCampo(), simples(campo.getResposta()), usuario)) {
                return etapa.getMensagem() != null && !etapa.getMensagem().isEmpty()
                        ? etapa.getMensagem() : "Os dados informados n\u00e3o conferem.";
            }
        }
        return "";
    }

    private static boolean confere(String nome, String resposta, PesquisarUsuarioCadastro usuario)
            throws IllegalAccessException, NoSuchFieldException {
        Field campoUsuario;
        try {
            campoUsuario = PesquisarUsuarioCadastro.class.getDeclaredField(nome);
        } catch (NoSuchFieldException e) {
            Field campoVeiculo = Veiculo.class.getDeclaredField(nome);
            campoVeiculo.setAccessible(true);
            if (usuario.getVeiculos() != null) {
                for (Veiculo veiculo : usuario.getVeiculos()) {
                    if (resposta.equals(simples(campoVeiculo.get(veiculo)))) return true;
                }
            }
            return false;
        }
        campoUsuario.setAccessible(true);
        return resposta.equals(simples(campoUsuario.get(usuario)));
    }

    private static String simples(Object valor) {
        return valor == null ? "" : valor.toString().replaceAll("[^\\p{L}\\p{N}]", "").toUpperCase();
    }
}

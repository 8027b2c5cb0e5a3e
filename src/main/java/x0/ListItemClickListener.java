package x0;

import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.SegundaViaCnhEnderecoActivity;
import br.gov.sp.detran.consultas.model.CadEndereco;
import br.gov.sp.detran.consultas.model.EnderecoCadastrado;
import br.gov.sp.detran.consultas.model.EnderecoRecebimento;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;

import util.DialogUtils;

/**
 * SegundaViaCnhEnderecoActivity's lists (a merged listener): a tap on the address on record (0) or on a
 * receiving address (1) sends it as the 2nd copy's delivery address (the address on record as a
 * receiving one); the answer comes back to the screen (onEnderecoResult).
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final SegundaViaCnhEnderecoActivity tela;
    private final int lista;

    public ListItemClickListener(SegundaViaCnhEnderecoActivity tela, int lista) {
        this.tela = tela;
        this.lista = lista;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EnderecoRecebimento endereco;
        if (lista == 0) {
            EnderecoCadastrado cadastrado = (EnderecoCadastrado) tela.registeredAddresses.get(position);
            endereco = new EnderecoRecebimento();
            endereco.setCep(cadastrado.getCep());
            endereco.setLogradouro(cadastrado.getLogradouro());
            endereco.setNumero(cadastrado.getNumero());
            endereco.setComplemento(cadastrado.getComplemento());
            endereco.setBairro(cadastrado.getBairro());
            endereco.setCodigoMunicipio(cadastrado.getCodigoMunicipio());
            endereco.setNomeMunicipio(cadastrado.getNomeMunicipio());
        } else {
            endereco = (EnderecoRecebimento) tela.receiverAddresses.get(position);
        }
        CadEndereco cadEndereco = new CadEndereco();
        cadEndereco.setCpf(DialogUtils.removeMask(tela.user.getCpfCnpj()));
        cadEndereco.setEnderecoRecebimento(endereco);
        new LoadEnderecosTask(tela, tela).execute(tela.user, cadEndereco);
    }
}

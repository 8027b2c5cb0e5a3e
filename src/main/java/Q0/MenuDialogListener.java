package Q0;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.fragments.MenuFragment;

/**
 * The older home menu's dialog buttons, by the number it is made with: 2 (retryListener, the
 * portal sign-in's 409 notice) signs in again. 0 and 1 (actionListener, alternateActionListener)
 * are handed to no dialog in the tree: they do nothing.
 */
public final class MenuDialogListener implements DialogInterface.OnClickListener {

    private final MenuFragment fragment;
    private final int acao;

    public MenuDialogListener(MenuFragment fragment, int acao) {
        this.fragment = fragment;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 2:
                fragment.authenticate();
                break;
        }
    }
}

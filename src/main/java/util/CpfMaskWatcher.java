package util;

import android.widget.EditText;

/**
 * The CPF/CNPJ mask of a field (MaskWatcher's mode 0).
 */
public class CpfMaskWatcher extends MaskWatcher {

    public CpfMaskWatcher(EditText campo) {
        super(campo, CPF_CNPJ);
    }
}

package br.gov.sp.detran.consultas.legacy;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Z0.DialogHelper;
import br.gov.sp.detran.consultas.activity.application.ConsultaApplication;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;

/**
 * The manifest's Application (DetranApplication) is the one the older screens cast
 * getApplication() to: their analytics calls reach Firebase Analytics through it, without
 * native-lib, and the oldest screens find the logged CPF it cleared on start.
 */
@RunWith(RobolectricTestRunner.class)
public class AplicacaoTest {

    @Test
    public void telasAntigasUsamAAplicacaoDoManifesto() {
        Context context = ApplicationProvider.getApplicationContext();
        // As MenuFragment casts getActivity().getApplicationContext()
        ConsultasDetranApplication application = (ConsultasDetranApplication) context;
        DialogHelper.logEvent(context, "Home - Atualizou - Dashboard (Principal)", application);
        assertEquals("select_content", application.firebaseAnalytics.events.get(application.firebaseAnalytics.events.size() - 1));
        assertEquals("Home - Atualizou - Dashboard (Principal)",
                application.firebaseAnalytics.eventParams.get(application.firebaseAnalytics.eventParams.size() - 1).getString("content_type"));
        // As MenuActivity casts getApplication()
        assertEquals("", ((ConsultaApplication) context).getCpfLogado());
    }
}

/*
 * Runs under Robolectric with a plain Application and checks that the generated R constants keep
 * fixed ids. It also checks that each id resolves to the expected resource: a colour, a string, a
 * drawable's bitmap width and a style's full name.
 */
package br.gov.sp.detran.consultas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource pipeline: names of the first commit's R.java resolve, at its ids, to what res/ gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void namesOfTheFirstRJavaResolveAtTheirIds() {
        Context context = ApplicationProvider.getApplicationContext();
        // Each pair first asserts the constant's id, then reads the resource by the literal id, so
        // a moved id fails even when the value stayed the same.
        assertEquals(0x7f06001d, R.color.app_black);
        assertEquals(0xFF1B1B1B, context.getColor(0x7f06001d));
        assertEquals(0x7f130055, R.string.erro_generico);
        assertEquals("Ocorreu um erro. Tente novamente mais tarde.", context.getString(0x7f130055));
        assertEquals(0x7f08010c, R.drawable.icon_erro);
        // The cast fails the test if that id gives any drawable type other than a bitmap.
        BitmapDrawable erro = (BitmapDrawable) context.getDrawable(0x7f08010c);
        assertNotNull(erro);
        assertEquals(24, erro.getBitmap().getWidth());
        assertEquals("br.gov.sp.detran.consultas:style/Theme.DetranServicos",
                context.getResources().getResourceName(R.style.Theme_DetranServicos));
    }
}

/*
 * Saves a logged-in user through UserRepository, then reads it back straight from the database
 * with the "logado = 1" query and UserRepository.fromCursor. It then marks the user logged out
 * with an update keyed on cpf and expects getLoggedUser to find no one. The repository is closed
 * before the raw database is opened, and that database is closed before a new repository reads.
 */
package br.gov.sp.detran.consultas.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.User;
import database.DatabaseHelper;
import repository.UserRepository;

/**
 * The older screens' local database: the user a login saves is the logged user the other screens
 * read (query "logado = 1" with UserRepository.COLUMNS), until a logout rewrites its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConsultasDetranApplication.class)
public class BancoLocalTest {

    @Test
    public void usuarioSalvoNoLoginEhOLogadoAteOLogout() {
        Context context = ApplicationProvider.getApplicationContext();
        User user = new User();
        user.setCpfCnpj("12345678909");
        user.setNome("MARIA DA SILVA");
        user.setSenha("senha");
        user.setToken("token-1");
        user.setTipoCarteira(2);
        user.setLogado(1);
        UserRepository repository = new UserRepository(context, 3);
        repository.save(user);
        repository.close();

        // As HomeActivity and the tasks read it
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // moveToNext returning true proves at least one row has logado 1 after the save.
        Cursor cursor = db.query("USUARIO", UserRepository.COLUMNS, "logado = 1", null, null, null, null);
        assertTrue(cursor.moveToNext());
        User logado = UserRepository.fromCursor(cursor);
        cursor.close();
        // The fields set above come back; the password is set but not checked.
        assertEquals("12345678909", logado.getCpfCnpj());
        assertEquals("MARIA DA SILVA", logado.getNome());
        assertEquals("token-1", logado.getToken());
        assertEquals(2, logado.getTipoCarteira());

        // As HomeActivity logs the device out
        logado.setLogado(0);
        ContentValues values = new ContentValues();
        // putUserValues fills values and returns the string used as the cpf argument. The assert
        // then requires exactly one row to be updated, so a mismatched key or a duplicate row
        // fails the test.
        String[] whereArgs = {DatabaseHelper.putUserValues(logado, values, "logado")};
        assertEquals(1, db.update("USUARIO", values, "cpf = ?", whereArgs));
        db.close();

        repository = new UserRepository(context, 3);
        // After the update set logado to 0, the test expects a fresh repository's getLoggedUser to
        // return null.
        assertNull(repository.getLoggedUser());
        repository.close();
    }
}

/*
 * Drives LoginActivity1 through its form: signIn fills the name and password fields and presses
 * the button. The tests then check which screen starts, what is saved in preferences, and the
 * toast or field error when sign-in is refused. The last test also shows that a session already
 * stored skips the form and opens the student's assignment list during setup.
 */
package hari.app.msmstudy;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * The activity is returned so callers can check its fields and whether it stays open.
     */
    private LoginActivity1 signIn(String name, String pw) {
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.et_u_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_u_pw)).setText(pw);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void teacherSignsInAndHomeShowsName() throws Exception {
        signIn("teacher", "teach123");
        Intent home = nextStarted();
        assertEquals(T_homeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", prefs().getString("u_id", null));
        T_homeActivity t = Robolectric.buildActivity(T_homeActivity.class, home).setup().get();
        assertEquals("Ravi Kumar", ((TextView) t.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void adminLandsOnAdminHome() throws Exception {
        signIn("admin", "admin123");
        assertEquals(Admin_hom.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Asha Menon", prefs().getString("a_name", null));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity1 login = signIn("teacher", "nope");
        assertEquals("Wrong user name or password", toastAfter());
        assertNull(prefs().getString("u_type", null));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldAndStoredSession() throws Exception {
        LoginActivity1 login = signIn("", "");
        // With both fields empty, an error is set on the name field and no toast is shown, so no
        // request was answered.
        assertNotNull(((EditText) login.findViewById(R.id.et_u_name)).getError());
        assertNull(ShadowToast.getLatestToast());
        signedIn("Student", "11", "anu", "anu123");
        // No click happens here: a stored Student session alone makes setup start the assignment
        // list.
        Robolectric.buildActivity(LoginActivity1.class).setup();
        assertEquals("hari.app.msmstudy.assignment.S_assignmentListActivity", nextStarted().getComponent().getClassName());
    }
}

/*
 * Tests LoginInfoDAO against infos.obj in the app's files directory. Three junk bytes read as no
 * user and send a login_failure report to the server, and clearing the info deletes the file.
 * getMobileStr turns a formatted Chinese number into its eleven digits, returns other input
 * unchanged and returns null when no mobile is set.
 */
package com.account.book.quanzi;

import com.account.book.quanzi.dao.LoginInfoDAO;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The stored user: unreadable files, logout, and the shown mobile. */
public class LoginInfoDAOTest extends AppTestBase {

    @Test
    public void unreadableFileGivesNoUserAndIsReported() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "infos.obj"));
        out.write(new byte[]{1, 2, 3});
        out.close();

        // The read returns null at once, but the report reaches the server later; hence the wait
        // on server.reports.
        assertNull(new LoginInfoDAO(app).getLoginInfo());
        waitFor(() -> !server.reports.isEmpty());
        assertEquals("login_failure", server.reports.get(0).get("type").getAsString());
    }

    @Test
    public void clearLoginInfoForgetsTheUser() throws Exception {
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO.LoginInfo();
        info.id = "u1";
        new LoginInfoDAO(app).writeLoginInfo(info);
        new LoginInfoDAO(app).clearLoginInfo();
        forgetCachedLogin();

        assertNull(new LoginInfoDAO(app).getLoginInfo());
        // Clearing must also delete the file, not only empty the stored fields.
        assertFalse(new File(app.getFilesDir(), "infos.obj").exists());
    }

    @Test
    public void mobileIsTheNumberAloneOrRawOrNotAtAll() {
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO.LoginInfo();
        assertNull(info.getMobileStr());
        info.mobile = "+86 138-1234-5678";
        // The country code, spaces and dashes are stripped from "+86 138-1234-5678"; "12345" is
        // not eleven digits and comes back as it is.
        assertEquals("13812345678", info.getMobileStr());
        LoginInfoDAO.LoginInfo foreign = new LoginInfoDAO.LoginInfo();
        foreign.mobile = "12345";
        assertEquals("12345", foreign.getMobileStr());
    }
}

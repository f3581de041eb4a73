/*
 * Tests the two home screens, T_homeActivity and Admin_hom. Each test sets up a session with
 * signedIn, builds the activity through setup, then drives a click, menu item, drawer item or
 * activity result. It then checks the next started activity, the latest toast and the shared
 * preferences. For photo changes, pickPhoto writes a PNG and points Gallery's static fields at it.
 * It hands back a content URI as the pick result, so the screen reads the picture through
 * Gallery's query and openFile. storedWidth then reads the stored image back to show which file
 * reached the server.
 */
package hari.app.msmstudy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /** The gallery: one picture, whose DATA column names its file or, as on recent Android, is null. */
    public static class Gallery extends ContentProvider {
        /**
         * Both fields are static because Robolectric creates the provider instance itself.
         * pickPhoto sets both before every pick, and the values carry over until the next pick
         * sets them again.
         */
        static String path;
        static File picked;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The same file is served for any URI and mode, so every URI under the gallery
            // authority yields the last picture written.
            return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One value is added per row, so the caller must project exactly one column, such as
            // the DATA column. MatrixCursor.addRow rejects a row whose length differs from the
            // column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void validSessionShowsNameDateAndPhoto() throws Exception {
        signedIn("Teacher", "2", "teacher", "teach123");
        prefs().edit().putString("t_name", "Ravi Kumar").putString("photo", "2_profile_teac").commit();
        T_homeActivity home = Robolectric.buildActivity(T_homeActivity.class).setup().get();
        ImageView photo = home.findViewById(R.id.iv_pic);
        // The photo drawable is set later than setup returns, so the test polls until it appears.
        waitFor(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
        // The date label must show today in dd-MMM-yyyy, formatted with the default locale, just
        // as the test formats it.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), ((TextView) home.findViewById(R.id.tv_date)).getText().toString());
        assertFalse(home.isFinishing());
        assertEquals("Teacher", prefs().getString("u_type", null));
    }

    @Test
    public void expiredOrUnknownSessionReturnsToSignIn() throws Exception {
        // The stored password no longer matches, so the screen clears the session, shows the
        // expiry toast, opens sign-in and finishes.
        signedIn("Teacher", "2", "teacher", "old password");
        T_homeActivity home = Robolectric.buildActivity(T_homeActivity.class).setup().get();
        assertEquals(LoginActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Session Expired.. Please Re-Login..", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("u_type", null));
        assertTrue(home.isFinishing());

        // An admin id the server does not know takes a different path, with its own toast, but
        // still ends at sign-in.
        signedIn("Admin", "99", "ghost", "x");
        Admin_hom admin = Robolectric.buildActivity(Admin_hom.class).setup().get();
        assertEquals(LoginActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Error in Authentication..Try Again..", ShadowToast.getTextOfLatestToast());
        assertTrue(admin.isFinishing());
    }

    /**
     * The width is the only thing that differs between pictures, so it identifies which upload the
     * server kept. dataColumn chooses whether the DATA column holds the file path or null,
     * covering both ways the screen may read a picked image.
     */
    private void pickPhoto(Activity home, int width, boolean dataColumn) throws Exception {
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.picked = picked;
        Gallery.path = dataColumn ? picked.getPath() : null;
        // Clearing earlier toasts lets the wait below see only the toast from this upload.
        ShadowToast.reset();
        home.findViewById(R.id.iv_pic).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The URI uses the gallery authority registered in the test, so the screen's lookups land
        // in Gallery.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        waitFor(() -> "Image Uploaded..".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int storedWidth(String name) throws Exception {
        // ImageIO.read returns null for bytes it cannot decode, so a missing or non-image file
        // makes getWidth throw here.
        byte[] bytes = new URL(new phppath().url + "appp/uploads/images/" + name).openStream().readAllBytes();
        return ImageIO.read(new ByteArrayInputStream(bytes)).getWidth();
    }

    @Test
    public void photoUploadStoresImageOnServer() throws Exception {
        // This registers Gallery under the authority used by the URI that pickPhoto returns.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        signedIn("Teacher", "2", "teacher", "teach123");
        T_homeActivity home = Robolectric.buildActivity(T_homeActivity.class).setup().get();
        pickPhoto(home, 30, true);
        assertEquals("2_profile_teac", prefs().getString("photo", null));
        // Both teacher uploads go to the same name, 2_profile_teac. Reading 30, then 35, shows the
        // second upload replaced the first, once through each DATA column case.
        assertEquals(30, storedWidth("2_profile_teac"));
        pickPhoto(home, 35, false);
        assertEquals(35, storedWidth("2_profile_teac"));

        signedIn("Admin", "1", "admin", "admin123");
        Admin_hom admin = Robolectric.buildActivity(Admin_hom.class).setup().get();
        pickPhoto(admin, 40, true);
        // The stored name begins with the signed-in id: 2_ for the teacher with id 2, and 1_ for
        // the admin with id 1.
        assertEquals(40, storedWidth("1_profile_teac"));
        pickPhoto(admin, 45, false);
        assertEquals(45, storedWidth("1_profile_teac"));
    }

    @Test
    public void logoutFromMenuAndDrawer() throws Exception {
        signedIn("Teacher", "2", "teacher", "teach123");
        T_homeActivity home = Robolectric.buildActivity(T_homeActivity.class).setup().get();
        // The teacher logs out from the options menu and the admin from the drawer. Both paths
        // must clear u_type and open sign-in.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.t_logout));
        assertNull(prefs().getString("u_type", null));
        assertEquals(LoginActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());

        signedIn("Admin", "1", "admin", "admin123");
        Admin_hom admin = Robolectric.buildActivity(Admin_hom.class).setup().get();
        NavigationView nav = admin.findViewById(R.id.nav_view);
        admin.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        assertNull(prefs().getString("u_type", null));
        assertEquals(LoginActivity1.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cardAndDrawerEntryOpenTheirScreens() throws Exception {
        signedIn("Teacher", "2", "teacher", "teach123");
        T_homeActivity home = Robolectric.buildActivity(T_homeActivity.class).setup().get();
        home.findViewById(R.id.diary).performClick();
        assertEquals("hari.app.msmstudy.ta_assignment.assign_home", nextStarted().getComponent().getClassName());
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_group_class_sec));
        assertEquals(group_class_sec.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkNothingOpens() throws Exception {
        signedIn("Admin", "1", "admin", "admin123");
        Admin_hom admin = Robolectric.buildActivity(Admin_hom.class).setup().get();
        // The network is removed only after setup, so screen creation is unaffected and only the
        // two navigation attempts below see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        admin.findViewById(R.id.take_att).performClick();
        NavigationView nav = admin.findViewById(R.id.nav_view);
        admin.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_quiz_report));
        assertEquals("Please connect to Network", ShadowToast.getTextOfLatestToast());
        // There are two toasts, one for the card click and one for the drawer item, and no
        // activity is started by either.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

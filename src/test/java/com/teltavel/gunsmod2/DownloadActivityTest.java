/*
 * Drives DownloadActivity through the create-document picker against a fake provider registered
 * under test.documents. Documents keeps its file, its failure switch and what was opened or
 * deleted in static fields, which setUp resets before building a fresh activity. tapGo and pick
 * play the user's tap and the picker's answer; one test follows a save through to the rating
 * screen, the other a failed write.
 */
package com.teltavel.gunsmod2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.widget.Button;

import com.gun.mod.free.boog.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /** Plays the document provider that the picker's new document lives in. */
    public static class Documents extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the tests reach it only
         * through these fields.
         */
        static File file;
        /** When set, writes fail as on a full storage, and the document can't be deleted. */
        static boolean full;
        /**
         * The last descriptor handed out, kept so that the failure test can check it was closed.
         */
        static ParcelFileDescriptor opened;
        static Uri deleted;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // When full is set, the requested mode is ignored and the file opens read-only, which
            // is what makes the write fail; otherwise the mode string is parsed as given.
            opened = ParcelFileDescriptor.open(file,
                    full ? ParcelFileDescriptor.MODE_READ_ONLY : ParcelFileDescriptor.parseMode(mode));
            return opened;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract.deleteDocument reaches a provider through call with
            // METHOD_DELETE_DOCUMENT and the URI in EXTRA_URI; the URI is recorded before the
            // throw, so the attempt is seen even when deletion fails.
            if (DocumentsContract.METHOD_DELETE_DOCUMENT.equals(method)) {
                deleted = extras.getParcelable(DocumentsContract.EXTRA_URI);
                if (full) {
                    throw new UnsupportedOperationException("Delete not supported");
                }
            }
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Uri document = Uri.parse("content://test.documents/document/guns.zip");
    private ActivityController<DownloadActivity> controller;

    @Before
    public void setUp() throws Exception {
        Documents.file = folder.newFile();
        Documents.full = false;
        Documents.deleted = null;
        // Registering before the activity is set up lets the resolver find the provider when the
        // picked URI is opened.
        Robolectric.buildContentProvider(Documents.class).create("test.documents");
        controller = Robolectric.buildActivity(DownloadActivity.class).setup();
    }

    private IntentForResult tapGo() {
        Button go = controller.get().findViewById(R.id.go);
        go.performClick();
        // The click must start the picker for a result; that request is returned so that pick can
        // answer it.
        return shadowOf(controller.get()).getNextStartedActivityForResult();
    }

    private void pick(IntentForResult request, int result) {
        // The result carries document even on a cancel, so only the result code tells the two
        // cases apart.
        shadowOf(controller.get()).receiveResult(request.intent, result, new Intent().setData(document));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savesTheModThenOpensRating() throws Exception {
        IntentForResult request = tapGo();
        // The request code must be 1111, and the openable category, zip type and title describe
        // the file the user is asked to create.
        assertEquals(1111, request.requestCode);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertTrue(request.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("application/zip", request.intent.getType());
        assertEquals("guns.zip", request.intent.getStringExtra(Intent.EXTRA_TITLE));

        // A cancelled picker writes nothing, and go asks again.
        pick(request, Activity.RESULT_CANCELED);
        // Zero length shows that the temporary file, which is created empty, was never written.
        assertEquals(0, Documents.file.length());
        request = tapGo();
        pick(request, Activity.RESULT_OK);

        DownloadActivity activity = controller.get();
        try (InputStream asset = activity.getAssets().open("guns.zip")) {
            // The saved document must match the bundled guns.zip asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(Documents.file.toPath()));
        }
        assertEquals("Mod saved", ShadowToast.getTextOfLatestToast());
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("notifications", notification.getChannelId());
        assertEquals("Guns mod", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The mod is saved in your files",
                notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS,
                shadowOf(notification.contentIntent).getSavedIntent().getAction());

        Button go = activity.findViewById(R.id.go);
        // After a save, go no longer starts the picker but opens RateAppActivity.
        go.performClick();
        assertEquals(RateAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Recreation, as on rotation, keeps the chosen document, and go still opens the rating.
        Bundle state = new Bundle();
        // recreate builds a new activity from the saved state; saving again from it and finding
        // document under key_file_uri shows that the URI survived.
        controller.recreate().saveInstanceState(state);
        assertEquals(document, state.getParcelable("key_file_uri"));
        go = controller.get().findViewById(R.id.go);
        go.performClick();
        assertEquals(RateAppActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCopyClosesAndDeletesTheDocument() {
        Documents.full = true;
        pick(tapGo(), Activity.RESULT_OK);
        // The descriptor must be closed even though the write failed.
        assertFalse(Documents.opened.getFileDescriptor().valid());
        assertEquals("Could not save the mod", ShadowToast.getTextOfLatestToast());
        // The half-made document must still be asked for deletion, though the provider refuses it.
        assertEquals(document, Documents.deleted);
        // After the failure, go starts the picker again rather than the rating screen.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, tapGo().intent.getAction());
    }
}

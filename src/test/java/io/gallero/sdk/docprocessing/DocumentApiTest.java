/*
 * Builds the document API over on-disk storage in the app's files directory and checks a
 * document's life cycle: creating it, adding pages from image files, then loading, listing and
 * deleting it. It also checks that setting a document's own uuid again leaves its page files on
 * disk. documentApi joins the storages the same way for both tests, and image writes one small
 * single-colour JPEG per index.
 */
package io.gallero.sdk.docprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import io.gallero.common.Result;
import io.gallero.sdk.persistence.document.CustomDocumentStorage;
import io.gallero.sdk.persistence.fileio.DefaultFileIOProcessor;
import io.gallero.sdk.persistence.page.DocumentPageStorageImpl;
import io.gallero.sdk.persistence.page.DocumentPageStorageProcessor;
import io.gallero.sdk.persistence.page.PageFileStorage;
import io.gallero.sdk.persistence.page.PageStorageSettings;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The document API over the storages that ServiceLocator gives it (wired here as ServiceLocator
 * does, until it is in the build). Page processing is licensed and the licence stand-in refuses,
 * so each added page keeps its original image, as Document.addPage(Uri) does.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentApiTest {
    @Test
    public void createsADocumentFromTwoImagesLoadsListsAndDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DocumentApi api = documentApi(app);

        Document document = api.createDocument(0).getOrThrow();
        for (int i = 0; i < 2; i++) {
            // Each addPage returns an InvalidLicenseError, yet the reload below still counts two
            // pages, so the page is stored although the call reports the license failure.
            assertTrue(document.addPage(Uri.fromFile(image(app, i))) instanceof Result.InvalidLicenseError);
        }
        String uuid = document.getUuid();
        assertEquals(2, api.loadDocument(uuid).getOrThrow().getPageCount());
        // The first listed id must be the new document.
        assertEquals(uuid, api.storedDocumentIds().getOrThrow().get(0));
        api.deleteDocument(uuid).getOrThrow();
        // After deletion the document is reported absent, and loading it gives a Failure result
        // instead of a value.
        assertFalse(api.isDocumentExist(uuid).getOrThrow());
        assertTrue(api.loadDocument(uuid) instanceof Result.Failure);
    }

    /** The document API as the SDK joins it, over storage in the app's files directory. */
    private static DocumentApi documentApi(Application app) {
        // The page storages below share this document storage and one settings object, so a page
        // written through the API is found again when the document is loaded.
        CustomDocumentStorage documents = new CustomDocumentStorage(app, new File(app.getFilesDir(), "my_storage").getPath());
        PageStorageSettings settings = new PageStorageSettings.Builder().build();
        DocumentPageStorageImpl pages = new DocumentPageStorageImpl(settings, documents);
        DefaultFileIOProcessor fileIO = new DefaultFileIOProcessor(app);
        return new DocumentApiImpl(documents,
                new PageFileStorage(new DocumentPageStorageProcessor(pages, settings, fileIO), pages, fileIO),
                fileIO, new DocumentRepository(new DocumentStorage()));
    }

    private static File image(Application app, int index) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Index 0 gives a red image and any other index a blue one, so the two pages differ; both
        // are 40 by 30 pixels at JPEG quality 90.
        bitmap.eraseColor(index == 0 ? Color.RED : Color.BLUE);
        File file = new File(app.getFilesDir(), "image" + index + ".jpg");
        // try-with-resources closes the stream even if compression throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void settingTheCurrentUuidKeepsThePageFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DocumentApi api = documentApi(app);

        Document document = api.createDocument(0).getOrThrow();
        document.addPage(Uri.fromFile(image(app, 0)));
        // Setting the uuid to its current value must not remove the stored page files, which the
        // existence check on the page's original file confirms.
        document.setUuid(document.getUuid());
        Page page = api.loadDocument(document.getUuid()).getOrThrow().getPages().get(0);
        // The original file URI is a file URI, so its path names the stored image on disk.
        assertTrue(new File(page.getOriginalFileUri().getPath()).exists());
    }
}

/*
 * Uploads local files with OSSUtil.uploadMulti, then checks the URL list it reports and the bytes
 * served at those URLs. The upload helper blocks until either callback has filled result[0]. A
 * success leaves an ArrayList of URLs there and a failure leaves the message String, so the test
 * tells the two apart by type. result[0] has to be cleared before another upload, or the wait
 * would end at once on the old value.
 */
package com.pelvatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.testing.TestBackend;
import com.pelvatix.utils.OSSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The uploader the publish, profile, feedback and merchant screens use: files into the storage stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OSSUtilTest {
    private final Object[] result = new Object[1];

    private void upload(String... paths) {
        new OSSUtil(RuntimeEnvironment.getApplication()).uploadMulti(Arrays.asList(paths), new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> urls) {
                result[0] = urls;
            }

            @Override
            public void onFail(String message) {
                result[0] = message;
            }
        });
        // Polls until one of the two callbacks has stored something.
        TestBackend.waitUntil(() -> result[0] != null);
    }

    @Test
    public void filesAreStoredAndServedBackInOrder() throws Exception {
        // Started before the uploads and before baseUrl is read.
        TestBackend.get();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File a = new File(dir, "a.jpg"), b = new File(dir, "b.png");
        Files.write(a.toPath(), "picture a".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "picture b".getBytes(StandardCharsets.UTF_8));

        upload(a.getPath(), b.getPath());
        @SuppressWarnings("unchecked") ArrayList<String> urls = (ArrayList<String>) result[0];
        assertEquals(2, urls.size());
        // Each URL points at the backend's base URL and keeps the file's extension.
        assertTrue(urls.get(0), urls.get(0).startsWith(TestBackend.get().baseUrl()) && urls.get(0).endsWith(".jpg"));
        try (InputStream in = new URL(urls.get(1)).openStream()) {
            // The second URL serves b's bytes, so the URLs come back in the order the paths were
            // given.
            assertArrayEquals("picture b".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }

        // Cleared so the wait below waits for the new upload.
        result[0] = null;
        upload(a.getPath(), new File(dir, "missing.jpg").getPath());
        // One missing file turns the whole batch into a failure message, not a partial URL list.
        assertTrue(result[0] instanceof String);
    }
}

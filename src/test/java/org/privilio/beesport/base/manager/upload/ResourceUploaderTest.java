package org.privilio.beesport.base.manager.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.robolectric.RobolectricTestRunner;

/**
 * An upload (as the log uploader makes it): the backend hands out the credential, the Aliyun OSS
 * SDK puts the bytes into the bucket, and the address handed back serves them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceUploaderTest {

    @Test
    public void uploadedBytesAreServedAtTheAddressHandedBack() throws Exception {
        BackendStandIn.start();
        byte[] log = ("run log " + System.nanoTime()).getBytes("UTF-8");

        BeeApiResourceCredentialResultModel uploaded = ResourceUploader
                .uploadToPath(BeeResourceType.RunningLog, "run_logs/7", "10007_run", FileSuffix.GZ, log)
                .toBlocking().single();

        assertTrue(uploaded.getCdnUrl().endsWith("run_logs/7/10007_run.gz"));
        try (InputStream in = new URL(uploaded.getCdnUrl()).openStream()) {
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            in.transferTo(served);
            assertArrayEquals(log, served.toByteArray());
        }
    }
}

/*
 * One test takes a file through its whole life in a new folder under the module's home folder. It
 * writes, appends, reads, copies, has a second copy refused, then moves, lists, measures, removes
 * and checks the file, and ends with three refused reads. Each answer is checked right after its
 * call returns, with no waiting, so the module answers synchronously. refusal returns only the
 * code.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * FileSystemService keeps a React page's files: in a folder of its home folder a file is written,
 * appended to, read, copied (over an existing one only when asked), moved into another folder,
 * listed and removed; a blank name, a missing file and a folder read as a file are refused with
 * their codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactFileSystemServiceTest {

    @Test
    public void filesAreKeptAndGivenBack() throws Exception {
        new AppLauncher().launch();
        ReactFileSystemService files = ReactModules.module(ReactFileSystemService.class);
        ReactModules.Answer home = new ReactModules.Answer();
        files.homeDir(home);
        // nanoTime gives the test a folder of its own, so files from earlier runs cannot make the
        // copy refusal or the listing pass.
        String dir = home.value + "plans" + System.nanoTime();
        files.makeDir(dir + "/week", true, new ReactModules.Answer());

        ReactModules.Answer written = new ReactModules.Answer();
        files.writeFile(dir + "/plan.txt", "周一 5km\n", false, written);
        assertTrue(written.settled);
        // The true flag appends, so the read returns both lines in the order they were written.
        files.writeFile(dir + "/plan.txt", "周三 8km\n", true, new ReactModules.Answer());
        ReactModules.Answer read = new ReactModules.Answer();
        files.readFile(dir + "/plan.txt", read);
        assertEquals("周一 5km\n周三 8km\n", read.value);

        files.copyFile(dir + "/plan.txt", dir + "/copy.txt", false, new ReactModules.Answer());
        // The same copy again, with false for overwrite, fails with -2 because copy.txt now
        // exists.
        assertEquals("-2", refusal(a -> files.copyFile(dir + "/plan.txt", dir + "/copy.txt", false, a)));
        files.moveFile(dir + "/copy.txt", dir + "/week", new ReactModules.Answer());
        ReactModules.Answer listed = new ReactModules.Answer();
        files.listDir(dir + "/week", false, listed);
        // Only copy.txt was moved into week, so it is entry 0.
        assertEquals("copy.txt", ((ReadableArray) listed.value).getString(0));
        ReactModules.Answer length = new ReactModules.Answer();
        files.fileLength(dir + "/week/copy.txt", length);
        // The length counts UTF-8 bytes, not characters, and comes back as a string; the non-ASCII
        // characters take more than one byte each.
        assertEquals(String.valueOf("周一 5km\n周三 8km\n".getBytes("UTF-8").length), length.value);
        files.rmFile(dir + "/week/copy.txt", new ReactModules.Answer());
        ReactModules.Answer exists = new ReactModules.Answer();
        files.isFileExist(dir + "/week/copy.txt", exists);
        // The existence answer is an array whose first item is the flag.
        assertEquals(false, ((ReadableArray) exists.value).getBoolean(0));

        assertEquals("-1", refusal(a -> files.readFile(" ", a)));
        assertEquals("-2", refusal(a -> files.readFile(dir + "/none.txt", a)));
        assertEquals("-3", refusal(a -> files.readFile(dir + "/week", a)));
    }

    /**
     * Reads the code right after the call, so it only suits answers given synchronously.
     */
    private static String refusal(java.util.function.Consumer<ReactModules.Answer> call) {
        ReactModules.Answer answer = new ReactModules.Answer();
        call.accept(answer);
        return answer.code;
    }
}

/*
 * Checks that deletePath removes a folder with nested files and accepts a missing path, and that
 * writeTextFile rejects a null context with IllegalArgumentException.
 */
package cn.jpush.android.util;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void deletePathRemovesATreeAndIgnoresAMissingPath() throws Exception {
		File root = tmp.newFolder("root");
		File sub = new File(root, "sub");
		sub.mkdirs();
		Files.write(new File(sub, "a.txt").toPath(), new byte[] {1});
		Files.write(new File(root, "b.txt").toPath(), new byte[] {2});
		FileUtil.deletePath(root.getAbsolutePath());
		assertFalse(root.exists());
		// This second call on the deleted root passes only if it returns without throwing.
		FileUtil.deletePath(root.getAbsolutePath());
	}

	@Test(expected = IllegalArgumentException.class)
	public void writeTextFileNeedsAContext() {
		FileUtil.writeTextFile(new File(tmp.getRoot(), "t.txt").getPath(), "text", null);
	}
}

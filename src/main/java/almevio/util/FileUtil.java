package almevio.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * Writes the whole stream into the file and closes both. A failure is printed, not thrown.
	 */
	public static void copyFile(InputStream in, File file) {
		// The stream passed in is closed here too, so callers cannot reuse it.
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[4096];
			int read;
			// read gives -1 at the end and never 0 for this non-empty buffer.
			while ((read = input.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

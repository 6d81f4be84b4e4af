// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.file.FileConfiguration): only the members AlmeVio calls.
package org.bukkit.configuration.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

/**
 * A configuration read from and written to a UTF-8 file.
 */
public abstract class FileConfiguration extends MemoryConfiguration {

	/** Writes this configuration to the file, creating its parent folders. */
	public void save(File file) throws IOException {
		// A null file throws NullPointerException here; Bukkit throws IllegalArgumentException.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(saveToString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Replaces this configuration's values with the file's. */
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
		}
		loadFromString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}

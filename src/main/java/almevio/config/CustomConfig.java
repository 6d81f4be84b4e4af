/*
 * Wraps one YAML file in the plugin's data folder, optionally under a subfolder, as a Bukkit
 * FileConfiguration. The constructors point at that path, create the file when it is absent by
 * copying the same-named resource bundled in the plugin (or else by making an empty file), then
 * load it into memory. Later calls to save, load or reload act on that same file, and getString
 * gives callers an empty string where Bukkit would give null.
 */
package almevio.config;

import java.io.File;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import almevio.Core;
import almevio.util.FileUtil;

public class CustomConfig {

	File file;
	/**
	 * Starts as an empty configuration, so getConfig returns a usable object even if reading the
	 * file throws.
	 */
	FileConfiguration config = new YamlConfiguration();
	String directory;
	
	public CustomConfig() {
		
	}
	
	/**
	 * Loads a config file from the plugins directory. Creates it if it doesn't exist.
	 * @param plugin Plugin to lookup the directory from.
	 * @param filename Filename(example.yml)
	 */
	public CustomConfig(Core plugin, String filename, boolean printLog) {
		
		this();
		String directory = plugin.getDataFolder() + File.separator;
		file = new File(directory + File.separator + filename);
		loadConfig(plugin, directory, filename, printLog);
		load();
	}
	
	/**
	 * Loads a config file from the plugins directory. Creates it if it doesn't exist.
	 * @param plugin Plugin to lookup the directory from.
	 * @param filename Filename(example.yml)
	 */
	public CustomConfig(Core plugin, String folder, String filename, boolean printLog) {
		
		this();
		String directory = plugin.getDataFolder() + File.separator + folder;
		file = new File(directory + File.separator + filename);
		loadConfig(plugin, directory, filename, printLog);
		load();
	}
	
	public CustomConfig(Core plugin, String folder, String filename) {
		
		this(plugin, folder, filename, true);
	}
	
	public CustomConfig(Core plugin, String filename) {
		
		this(plugin, filename, true);
	}
	
	private void loadConfig(Core plugin, String directory, String filename, boolean printLog) {
		
		// Only a missing file is created; an existing one is just loaded, so edits made to it are
		// kept.
		if(!file.exists()) {
			
			// Parent folders have to exist before the copy or createNewFile can write the file
			// into them.
			file.getParentFile().mkdirs();
			file = new File(directory + File.separator + filename);
			// The bundled resource is looked up by the bare filename, without the folder part.
			InputStream resource = plugin.getResource(filename);
			if(resource == null) {
				
				if(!file.exists()) {
					
					try{
						file.createNewFile();
					}catch(Exception e){e.printStackTrace();}
				}
			}else{
				
				FileUtil.copyFile(resource, file);
			}
			if(printLog)Core.log("Creating " + file.getName());
		}else{
			
			if(printLog)Core.log("Loading " + file.getName());
		}
		directory = file.getAbsolutePath();
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	
	/**
	 * Any exception while reading, such as bad YAML, is printed and not rethrown.
	 */
	public void load() {
		try {
			this.config.load(this.file);
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void load(File file) {
		setFile(file);
		load();
	}
	
	public void save() {
		try {
			this.config.save(this.file);
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Unlike load, this swaps in a new object, so a FileConfiguration taken earlier from getConfig
	 * keeps the old values.
	 */
	public void reload() {
		this.config = YamlConfiguration.loadConfiguration(this.file);
	}
	
	public FileConfiguration getConfig() {
		return this.config;
	}
	
	public String getName() {
		return file.getName();
	}
	
	/**
	 * A missing key gives an empty string instead of null; EditorMenu checks for that to detect an
	 * unset name.
	 */
	public String getString(String path) {
		
		if(config.getString(path) != null) {
			return config.getString(path);
		} else {
			return "";
		}
	}
}

// Stand-in for the Bukkit API's YamlConfiguration, not Bukkit: YAML through SnakeYAML, dotted paths reach nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private Map<String, Object> root = new LinkedHashMap<>();
	private String header;

	// a missing file is an empty configuration; one that can't be read is logged and empty too
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Map<String, Object> map = new Yaml().load(reader);
			if (map != null) {
				configuration.root = map;
			}
		} catch (FileNotFoundException e) {
			// nothing saved yet
		} catch (IOException | RuntimeException e) {
			System.out.println("Cannot load " + file);
			e.printStackTrace(System.out);
		}
		return configuration;
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object value : list) {
				// Every element is turned to text here, nulls and maps too, while Bukkit keeps
				// only strings and primitive wrappers.
				strings.add(String.valueOf(value));
			}
		}
		return strings;
	}

	// null removes the key, with all below it
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n";
		Files.write(file.toPath(), (text + new Yaml(options).dump(root)).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A fresh Options comes back on each call, unlike Bukkit's single instance, though header
	 * still lands on this configuration.
	 */
	public Options options() {
		return new Options();
	}

	public class Options {

		// the stand-in holds no defaults, so there are none to copy
		public Options copyDefaults(boolean value) {
			return this;
		}

		public Options header(String value) {
			header = value;
			return this;
		}
	}
}

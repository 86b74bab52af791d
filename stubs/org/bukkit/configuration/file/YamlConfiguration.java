// Stand-in for the Bukkit API's YamlConfiguration (the Minecraft server is not here):
// a flat map of keys, read and written with SnakeYAML, with only the members BraviRia calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration{
    /**
     * Keys are whole strings here, so a.b matches only a top-level key named a.b, unlike Bukkit,
     * where dots reach nested sections.
     */
    private Map<Object, Object> values = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file){
        YamlConfiguration config = new YamlConfiguration();
        // Every load error is swallowed here. Bukkit also ignores a missing file, but it logs one
        // that is unreadable or invalid.
        try {
            config.load(file.getPath());
        } catch (IOException | InvalidConfigurationException ex) {
            //Нет файла или он испорчен: пустая конфигурация
        }
        return config;
    }

    public void load(String file) throws FileNotFoundException, IOException, InvalidConfigurationException{
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(reader);
            if(data == null){
                values = new LinkedHashMap<>();
            } else if(data instanceof Map){
                values = new LinkedHashMap<>((Map<?, ?>) data);
            } else {
                throw new InvalidConfigurationException("Top level is not a map");
            }
        } catch (YAMLException ex) {
            throw new InvalidConfigurationException(ex.getMessage());
        }
    }

    public void save(String file) throws IOException{
        File target = new File(file);
        if(target.getParentFile() != null)
            target.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(target.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }

    public boolean contains(String path){
        return values.containsKey(path);
    }

    public void set(String path, Object value){
        if(value == null)
            values.remove(path);
        else
            values.put(path, value);
    }

    public String getString(String path){
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path){
        Object value = values.get(path);
        return value instanceof Boolean && (Boolean) value;
    }
}

// Stand-in for the Bukkit API's JavaPlugin (the Minecraft server is not here):
// data folder, config.yml and the server, as far as BraviRia calls them.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin{
    private Server server;
    private File dataFolder;
    private YamlConfiguration config;

    //Вызывается сервером перед onEnable
    public final void init(Server server, File dataFolder){
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public final Server getServer(){
        return server;
    }

    public final File getDataFolder(){
        return dataFolder;
    }

    //Копирует config.yml из jar, если его ещё нет в папке плагина
    public void saveDefaultConfig(){
        File file = new File(dataFolder, "config.yml");
        if(file.exists())
            return;
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public YamlConfiguration getConfig(){
        if(config == null)
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void onEnable(){
    }
}

// Stand-in for the Minecraft server (Bukkit's Server): its main does what a Bukkit server does for
// a plug-in and no more: reads plugin.yml, creates the main class, hands it its data folder
// <server folder>/plugins/<name>/ and the server's port, and calls onEnable().
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
    private final int port;

    public Server(int port){
        this.port = port;
    }

    public int getPort(){
        return port;
    }

    public static JavaPlugin enable(File folder, int port) throws Exception{
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
            .getDeclaredConstructor().newInstance();
        plugin.init(new Server(port), new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception{
        if(args.length == 0){
            System.err.println("Usage: <server folder> [port]");
            return;
        }
        enable(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 25565);
    }
}

// Stand-in for the Minecraft server (Bukkit's Server): its main does what a Bukkit server does for
// a plug-in and no more: reads plugin.yml, creates the main class, hands it its data folder
// <server folder>/plugins/<name>/ and the server's port, and calls onEnable(). Given a translations
// folder, it runs the translations stand-in (translations.TranslationsServer) while the plug-in starts.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
import translations.TranslationsServer;

/**
 * Bukkit's Server is an interface; here it is a class that holds only the port.
 */
public class Server{
    private final int port;

    public Server(int port){
        this.port = port;
    }

    public int getPort(){
        return port;
    }

    //translations: папка для заглушки сервера переводов, или null
    public static JavaPlugin enable(File folder, int port, File translations) throws Exception{
        HttpServer translationsServer = translations == null ? null : TranslationsServer.start(translations);
        try {
            Map<String, Object> description;
            try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
                description = new Yaml().load(in);
            }
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
            plugin.init(new Server(port), new File(folder, "plugins/" + description.get("name")));
            plugin.onEnable();
            return plugin;
        } finally {
            if(translationsServer != null)
                translationsServer.stop(0);
        }
    }

    public static void main(String[] args) throws Exception{
        if(args.length == 0){
            System.err.println("Usage: <server folder> [port] [translations folder]");
            return;
        }
        enable(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 25565,
            args.length > 2 ? new File(args[2]) : null);
    }
}

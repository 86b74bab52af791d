// Stand-in for the translations server http://translations.example/plugin_connect.php (not here):
// serves a folder holding <lang>/game.yml and <lang>/console.yml and answers the actions that
// Languages asks for. The JVM's proxy setting (http.proxyHost, http.proxyPort) points Languages at it.
package translations;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;
import org.yaml.snakeyaml.Yaml;

public class TranslationsServer{
    //Запускает сервер на свободном порту и направляет на него http.proxyHost/http.proxyPort
    public static HttpServer start(File folder) throws IOException{
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/plugin_connect.php", exchange -> {
            byte[] body = answer(folder, query(exchange.getRequestURI().getRawQuery()))
                .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static Map<String, String> query(String raw){
        Map<String, String> params = new HashMap<>();
        if(raw != null){
            for(String pair : raw.split("&")){
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static String answer(File folder, Map<String, String> params) throws IOException{
        String action = params.getOrDefault("action", "");
        String lang = params.get("lang");
        String type = params.get("type");
        boolean known = lang != null && new File(folder, lang).isDirectory();
        File file = new File(folder, lang + "/" + type + ".yml");
        if(action.equals("check"))
            return known && (type == null || file.isFile()) ? "TRUE" : "FALSE";
        if(!known)
            return "ERR unknown language";
        if(!file.isFile())
            return "ERR unknown type";
        Map<String, Object> words = new LinkedHashMap<>();
        try (InputStream in = new FileInputStream(file)) {
            Map<String, Object> data = new Yaml().load(in);
            if(data != null)
                words.putAll(data);
        }
        Object version = words.remove("version");
        switch(action){
            case "checkversion":
                return version == null ? "ERR no version" : version.toString();
            case "list":
                return String.join(",", words.keySet());
            case "gettranslate":
                Object text = words.get(params.get("word"));
                return text == null ? "ERR unknown word" : text.toString();
            default:
                return "ERR unknown action";
        }
    }
}

/*
 * Bukkit plug-in entry point: on enable it makes sure config.yml exists, passes the server port
 * and the configured game language, console language, data folder and replace flag to Languages,
 * then logs its start text.
 */
package braviria;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BraviRia extends JavaPlugin{
    public static final Logger _log = Logger.getLogger("Minecraft");

    public Languages languages;

    @Override
    public void onEnable(){
        saveDefaultConfig();
        Languages.serverport = getServer().getPort();
        languages = new Languages();
        languages.init(
            getConfig().getString("lang"),
            getConfig().getString("consolelang"),
            getDataFolder(),
            getConfig().getBoolean("replace"));
        _log.info("[BraviRia] "+languages.getText("STATUSINFO_PLUGIN_START", false));
    }
}

package braviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BraviRiaTest{
    @TempDir
    File server;

    private File plugin(String path){
        return new File(server, "plugins/BraviRia/" + path);
    }

    private BraviRia start() throws Exception{
        return (BraviRia) Server.enable(server, 25565);
    }

    @Test
    void freshFolderGetsEnglishFiles() throws Exception{
        start();
        YamlConfiguration game = YamlConfiguration.loadConfiguration(plugin("languages/en/game.yml"));
        YamlConfiguration console = YamlConfiguration.loadConfiguration(plugin("languages/en/console.yml"));
        assertEquals("Unknown command", game.getString("UNKNOWN_COMMAND"));
        assertEquals("2.0", game.getString("version"));
        assertEquals("Starting plugin", console.getString("STATUSINFO_PLUGIN_START"));
        assertEquals("2.0", console.getString("version"));
    }

    @Test
    void chosenLanguageKeepsItsValuesAndGainsMissingKeys() throws Exception{
        plugin("languages/de").mkdirs();
        Files.writeString(plugin("config.yml").toPath(), "lang: de\nconsolelang: en\nreplace: false\n");
        Files.writeString(plugin("languages/de/game.yml").toPath(), "UNKNOWN_COMMAND: Unbekannter Befehl\n");
        start();
        YamlConfiguration game = YamlConfiguration.loadConfiguration(plugin("languages/de/game.yml"));
        assertEquals("Unbekannter Befehl", game.getString("UNKNOWN_COMMAND"));
        assertEquals("Commands:", game.getString("COMMANDS_LIST"));
        assertEquals("2.0", game.getString("version"));
    }

    @Test
    void getTextGivesGameOrConsoleText() throws Exception{
        Languages languages = start().languages;
        assertEquals("Unknown command", languages.getText("UNKNOWN_COMMAND", true));
        assertEquals("Starting plugin", languages.getText("STATUSINFO_PLUGIN_START", false));
        assertNull(languages.getText("STATUSINFO_PLUGIN_START", true));
        assertNull(languages.getText("NO_SUCH_KEY", false));
    }

    @Test
    void keyAddedTwiceHoldsSecondValue(){
        LanguageContainer container = new LanguageContainer();
        container.add("KEY", "first");
        container.add("KEY", "second");
        assertEquals("second", container.get("KEY"));
        assertEquals(1, container.size());
    }
}

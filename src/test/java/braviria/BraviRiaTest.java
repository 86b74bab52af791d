/*
 * Tests start BraviRia through the stub Server on a fresh temporary server folder, sometimes with
 * a translations folder served by the stub translations server. They then read back the language
 * YAML files left under plugins/BraviRia/languages and call Languages.getText. Most tests write
 * config.yml first, so each chooses its language and replace flag, and may preload local or served
 * files.
 */
package braviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BraviRiaTest{
    @TempDir
    File server;

    @TempDir
    File translations;

    /**
     * Resolves inside the plug-in's data folder. The stub Server names that folder after the name
     * in plugin.yml, so this path holds only while that name is BraviRia.
     */
    private File plugin(String path){
        return new File(server, "plugins/BraviRia/" + path);
    }

    /**
     * Creates missing parent folders so nested paths such as languages/de/game.yml can be written
     * before the plug-in has made them.
     */
    private static void write(File file, String text) throws IOException{
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    private BraviRia start(String lang, boolean replace, File translations) throws Exception{
        // Writing config.yml first makes saveDefaultConfig leave it alone. The console language is
        // always en, and port 25565 ends up in Languages.serverport.
        write(plugin("config.yml"), "lang: " + lang + "\nconsolelang: en\nreplace: " + replace + "\n");
        return (BraviRia) Server.enable(server, 25565, translations);
    }

    private YamlConfiguration file(String path){
        // A missing file reads as an empty configuration, so getString then gives null instead of
        // throwing.
        return YamlConfiguration.loadConfiguration(plugin(path));
    }

    @Test
    void freshFolderGetsEnglishFiles() throws Exception{
        // No config.yml is written here, so the plug-in starts with the config.yml copied from its
        // jar.
        Server.enable(server, 25565, null);
        YamlConfiguration game = file("languages/en/game.yml");
        YamlConfiguration console = file("languages/en/console.yml");
        assertEquals("Unknown command", game.getString("UNKNOWN_COMMAND"));
        assertEquals("2.0", game.getString("version"));
        assertEquals("Starting plugin", console.getString("STATUSINFO_PLUGIN_START"));
        assertEquals("2.0", console.getString("version"));
    }

    @Test
    void chosenLanguageKeepsItsValuesAndGainsMissingKeys() throws Exception{
        write(plugin("languages/de/game.yml"), "UNKNOWN_COMMAND: Unbekannter Befehl\n");
        start("de", false, null);
        YamlConfiguration game = file("languages/de/game.yml");
        assertEquals("Unbekannter Befehl", game.getString("UNKNOWN_COMMAND"));
        assertEquals("Commands:", game.getString("COMMANDS_LIST"));
        assertEquals("2.0", game.getString("version"));
    }

    @Test
    void getTextGivesGameOrConsoleText() throws Exception{
        Languages languages = ((BraviRia) Server.enable(server, 25565, null)).languages;
        assertEquals("Unknown command", languages.getText("UNKNOWN_COMMAND", true));
        assertEquals("Starting plugin", languages.getText("STATUSINFO_PLUGIN_START", false));
        assertEquals("Another user curently creating/editing group with same name. Disable group creator.",
            languages.getText("GROUP_CREATOR_ALREADY_CREATING", true));
        // Game and console texts are looked up apart, so a console-only key asked for as game text
        // is expected to give null.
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

    @Test
    void languageMissingHereAndOnServerFallsBackToEnglish() throws Exception{
        // The translations folder is empty, so the stub server answers FALSE to a check for xx.
        Languages languages = start("xx", false, translations).languages;
        assertEquals("Unknown command", file("languages/en/game.yml").getString("UNKNOWN_COMMAND"));
        assertEquals("Unknown command", languages.getText("UNKNOWN_COMMAND", true));
    }

    @Test
    void languageMissingHereIsTakenFromServer() throws Exception{
        write(new File(translations, "de/game.yml"), "version: '2.5'\nUNKNOWN_COMMAND: Unbekannter Befehl\n");
        Languages languages = start("de", false, translations).languages;
        YamlConfiguration game = file("languages/de/game.yml");
        assertEquals("Unbekannter Befehl", game.getString("UNKNOWN_COMMAND"));
        assertEquals("2.5", game.getString("version"));
        assertEquals("Unbekannter Befehl", languages.getText("UNKNOWN_COMMAND", true));
    }

    @Test
    void olderFileIsUpdatedFromServer() throws Exception{
        String local = "version: '2.0'\nUNKNOWN_COMMAND: Lokal\n";
        write(new File(translations, "de/game.yml"), "version: '2.5'\nUNKNOWN_COMMAND: Server\nEXTRA_WORD: Extra\n");

        // First phase: local 2.0 is older than served 2.5 and replace is off. The local text
        // should stay, while the missing key and the newer version are added.
        write(plugin("languages/de/game.yml"), local);
        start("de", false, translations);
        assertEquals("Lokal", file("languages/de/game.yml").getString("UNKNOWN_COMMAND"));
        assertEquals("Extra", file("languages/de/game.yml").getString("EXTRA_WORD"));
        assertEquals("2.5", file("languages/de/game.yml").getString("version"));

        // The first start rewrote the file, so it is reset before checking that, with replace on,
        // the served text wins.
        write(plugin("languages/de/game.yml"), local);
        start("de", true, translations);
        assertEquals("Server", file("languages/de/game.yml").getString("UNKNOWN_COMMAND"));

        // With equal versions the file is expected to stay as written even with replace on,
        // gaining no keys.
        write(new File(translations, "de/game.yml"), "version: '2.0'\nUNKNOWN_COMMAND: Server\nEXTRA_WORD: Extra\n");
        write(plugin("languages/de/game.yml"), local);
        start("de", true, translations);
        assertEquals("Lokal", file("languages/de/game.yml").getString("UNKNOWN_COMMAND"));
        assertNull(file("languages/de/game.yml").getString("EXTRA_WORD"));
        assertEquals("2.0", file("languages/de/game.yml").getString("version"));
    }
}

/*
 * Loads two YAML message catalogues, one for in-game text and one for console text, from
 * languages/<code>/game.yml and languages/<code>/console.yml under the plugin data folder, and
 * exposes them through two LanguageContainer objects that getText reads. init handles the game
 * file first and the console file second, and each goes through the same steps: load the local
 * file; if it is missing, ask the translation server whether the language exists, and otherwise
 * fall back to English; fill absent keys with built-in English defaults and save; then let
 * server_check pull newer translations. A replace flag, which may be forced on for one file,
 * decides whether downloaded values overwrite keys already present. The containers are filled only
 * at the very end of init, after both YAML files are settled.
 */
package braviria;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

/**
 * Holds the loaded YAML documents and the containers built from them; everything is set up by a
 * single init call rather than by the constructor.
 */
public class Languages implements Listener{
    /**
     * Filled by prepareGameStrings at the end of init; public, so other code may read it directly
     * instead of through getText.
     */
    public LanguageContainer game = new LanguageContainer();
    /**
     * Filled by prepareConsoleStrings at the end of init with the console-side message keys.
     */
    public LanguageContainer console = new LanguageContainer();

    /**
     * Working copy of the game catalogue, shared by init, game_lang_check, server_check and
     * prepareGameStrings; each step mutates this same object in turn.
     */
    private YamlConfiguration game_lang;
    private YamlConfiguration console_lang;
    
    /**
     * Read by server_check and appended to the existence query as the sport parameter; if it has
     * not been assigned before init runs, string concatenation sends the text null.
     */
    public static Integer serverport;
    
    /**
     * The lang and consolelang codes become path segments and query values as given, so they must
     * be set before the call; datafolder is the root under which languages/ is read and written;
     * replace chooses overwrite versus fill-only when server translations are merged.
     */
    public void init(
            String lang,
            String consolelang,
            File datafolder, 
            Boolean replace){    
        // Remembers that replace was forced on for the current file, so it can be switched back
        // off before the next file is handled.
        Boolean lreplace = false;        
        //Проверка и загрузка файла языка для игры
        game_lang = YamlConfiguration.loadConfiguration(
            new File(datafolder,"/languages/"+lang+"/game.yml"));
        try {
            // Loads the file a second time through the path-string overload, which throws
            // FileNotFoundException when the file is absent; that exception is what steers the
            // code into the server lookup and English fallback below.
            game_lang.load(datafolder+"/languages/"+lang+"/game.yml");
        } catch (FileNotFoundException ex) {
            // The missing-file branch: the code first asks the server whether it knows the
            // language, and only falls back to English if it does not.
            BraviRia._log.log(Level.INFO, 
                "[BraviRia] Language {0} not found. Search on translations.example server..", 
                lang);
            //Проверка на наличие языка на сервере
            String response;
            try{
                // A plain existence check without type or port; any exception from the request is
                // turned into a null response so that it counts the same as a negative answer.
                response = content("http://translations.example"
                    + "/plugin_connect.php"
                    + "?action=check&lang="+lang);
            }catch(Exception ex2){
                response = null;
            }        
            // A null response, or one starting with ERR or FALSE, means the language cannot be
            // fetched. Any other text, including an empty body, is taken as meaning the server has
            // it.
            if(response ==null || response.startsWith("ERR") || response.startsWith("FALSE")){
                //Такого языка нема на сервере
                BraviRia._log.log(Level.WARNING, 
                        "No language {0} on server or can''t connect", lang.toUpperCase());
                BraviRia._log.log(Level.INFO, 
                    "[BraviRia] Language {0} not found on server. Setting English.", 
                    lang);
                //Загружаем и устанавливаем для включения игровых сообщений
                try {
                    // Loads the English game file into the same object. The local lang still names
                    // the requested code unless the next branch changes it, so game_lang_check
                    // will later save the English content under the requested language's folder.
                    game_lang.load(datafolder+"/languages/en/game.yml");
                } catch (FileNotFoundException ex1) {
                    //Не нашли и его. Будем создавать
                    try {
                        BraviRia._log.info("[BraviRia] EN translation not found. Installing...");
                        // Writes the current, still key-less configuration as the English file;
                        // game_lang_check then adds the defaults, and its save call supplies the
                        // real content.
                        game_lang.save(datafolder+"/languages/en/game.yml");
                        // Switching lang here makes game_lang_check and server_check work on the
                        // English file just created. For example, a request for de with no local
                        // file, no server copy and no en file ends with defaults written to
                        // languages/en/game.yml.
                        lang = "en";
                    } catch (IOException ex2) {
                        Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex2);
                    }
                } catch (IOException ex1) {
                    Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex1);
                } catch (InvalidConfigurationException ex1) {
                    Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex1);
                }
            }else{
                // The server has the language but there is no local copy, so every key downloaded
                // later must overwrite the English defaults that game_lang_check is about to
                // insert; this forces replace on for this file only.
                if(!replace){
                    lreplace = true;
                    replace = true;
                }
            }  
        } catch (IOException ex) {
            Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex);
        } catch (InvalidConfigurationException ex) {
            Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex);
        }
        
        // Must run before server_check: it guarantees that the version key exists, since
        // server_check parses that value as a float. For a file that was just created, version
        // becomes 2.0, so a download happens only if the server reports a higher number.
        game_lang_check(datafolder,lang);
        
        try{
            // Failures inside the server exchange are logged and swallowed, including network
            // errors and a non-numeric version string that makes Float.parseFloat throw, so init
            // always goes on to the console file.
            server_check("game", lang, game_lang.getString("version"),replace,datafolder);
        }catch(Exception ex){
            Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Restores the caller's setting, so forcing replace for a missing game file does not also
        // force it for the console file.
        if(lreplace) replace = false;
        
        //Проверка и загрузка файла языка для консоли
        console_lang = YamlConfiguration.loadConfiguration(
            new File(datafolder,"/languages/"+consolelang+"/console.yml"));
        try {
            // Same load-or-fallback sequence as for the game file, applied to console.yml with the
            // consolelang code.
            console_lang.load(datafolder+"/languages/"+consolelang+"/console.yml");
        } catch (FileNotFoundException ex) {
            BraviRia._log.log(Level.INFO, 
                "[BraviRia] Console language {0} not found. Search on translations.example server.", 
                consolelang);
            //Проверка на наличие языка на сервере
            String response;
            try{
                response = content("http://translations.example"
                    + "/plugin_connect.php"
                    + "?action=check&lang="+consolelang);
            }catch(Exception ex2){
                response = null;
            }        
            // Same rule as for the game file: null, ERR or FALSE means fall back to English; any
            // other response marks the language as available on the server.
            if(response ==null || response.startsWith("ERR") || response.startsWith("FALSE")){
                //Такого языка нема на сервере
                BraviRia._log.log(Level.INFO, 
                    "[BraviRia] Console language {0} not found on server. Setting English.", 
                    consolelang);
                //Загружаем и устанавливаем для включения консольных сообщений
                try {
                    console_lang.load(datafolder+"/languages/en/console.yml");
                } catch (FileNotFoundException ex1) {
                    //Не нашли и его. Будем создавать
                    try {
                        BraviRia._log.info("[BraviRia] Console EN translation not found. Installing...");
                        // Unlike the game branch, consolelang is left unchanged here, so
                        // console_lang_check later saves the filled-in content under the requested
                        // language's folder.
                        console_lang.save(datafolder+"/languages/en/console.yml");
                    } catch (IOException ex2) {
                        Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex2);
                    }
                } catch (IOException ex1) {
                    Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex1);
                } catch (InvalidConfigurationException ex1) {
                    Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex1);
                }
            }else{
                // Forces overwrite for the console file when the server has a language that is
                // missing locally; it is reset again once the console server_check has run.
                if(!replace){
                    lreplace = true;
                    replace = true;
                }
            }  
        } catch (IOException ex) {
            Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex);
        } catch (InvalidConfigurationException ex) {
            Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex);
        }
        
        // Fills missing console keys, including the version key, and saves them; it must precede
        // server_check for the same reason as the game check.
        console_lang_check(datafolder,consolelang);

        
        try{
            // The file type is passed as console, so server_check uses console_lang and
            // console.yml throughout.
            server_check("console", consolelang, console_lang.getString("version"), replace,datafolder);
        }catch(Exception ex){
             Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Leaves replace back at the caller's value, mirroring the reset done after the game file.
        if(lreplace) replace = false;
        
        // Copying happens only after both check and server steps, so the containers see defaults
        // and downloaded text, not the raw file contents.
        prepareGameStrings();
        prepareConsoleStrings();
    }
    
    /**
     * Chooses a container by target: true reads the in-game strings, false the console strings.
     * Only keys copied by the two prepare methods can be found here.
     */
    public String getText(String variable,boolean inGame){
        if(inGame)
            return game.get(variable);
        else
            return console.get(variable);
    }
    /**
     * Copies a fixed list of keys from game_lang into the game container. A key present in the
     * YAML but not listed here never reaches getText, so any new message key needs a default in
     * game_lang_check and a line here.
     */
    public void prepareGameStrings(){
        game.add("UNKNOWN_COMMAND", game_lang.getString("UNKNOWN_COMMAND"));
        game.add("COMMANDS_LIST", game_lang.getString("COMMANDS_LIST"));
        game.add("CREATE_GROUP_DESCRIPTION", game_lang.getString("CREATE_GROUP_DESCRIPTION"));
        game.add("RELOAD_PLUGIN_DESCRIPTION", game_lang.getString("RELOAD_PLUGIN_DESCRIPTION"));
        game.add("EDIT_GROUP_DESCRIPTION", game_lang.getString("EDIT_GROUP_DESCRIPTION"));
        game.add("PERMISSION_DENIDED", game_lang.getString("PERMISSION_DENIDED"));
        game.add("PLUGIN_RELOADED", game_lang.getString("PLUGIN_RELOADED"));
        game.add("GROUP_CREATING_INFO_STEP_1-1", game_lang.getString("GROUP_CREATING_INFO_STEP_1-1"));
        game.add("GROUP_CREATING_INFO_STEP_1-2", game_lang.getString("GROUP_CREATING_INFO_STEP_1-2"));
        game.add("GROUP_CREATING_INFO_STEP_1-3", game_lang.getString("GROUP_CREATING_INFO_STEP_1-3"));
        game.add("GROUP_CREATING_INFO_STEP_2-1", game_lang.getString("GROUP_CREATING_INFO_STEP_2-1"));
        game.add("GROUP_CREATING_INFO_STEP_2-2", game_lang.getString("GROUP_CREATING_INFO_STEP_2-2"));
        game.add("GROUP_CREATING_INFO_STEP_2-3", game_lang.getString("GROUP_CREATING_INFO_STEP_2-3"));
        game.add("GROUP_CREATING_INFO_STEP_2-4", game_lang.getString("GROUP_CREATING_INFO_STEP_2-4"));
        game.add("GROUP_CREATING_INFO_STEP_2-5", game_lang.getString("GROUP_CREATING_INFO_STEP_2-5"));
        game.add("GROUP_CREATING_INFO_STEP_2-6", game_lang.getString("GROUP_CREATING_INFO_STEP_2-6"));
        game.add("GROUP_CREATING_INFO_STEP_3-1", game_lang.getString("GROUP_CREATING_INFO_STEP_3-1"));
        game.add("GROUP_CREATING_SUCCESS_INFO_1", game_lang.getString("GROUP_CREATING_SUCCESS_INFO_1"));
        game.add("GROUP_CREATING_SUCCESS_INFO_2", game_lang.getString("GROUP_CREATING_SUCCESS_INFO_2"));
        
        // Color and node names are display labels the plugin shows to players; the keys use
        // hyphens, so these exact spellings must match the YAML and game_lang_check.
        game.add("COLOR_BLACK", game_lang.getString("COLOR_BLACK"));
        game.add("COLOR_DARK-BLUE", game_lang.getString("COLOR_DARK-BLUE"));
        game.add("COLOR_DARK-GREEN", game_lang.getString("COLOR_DARK-GREEN"));
        game.add("COLOR_DARK-AQUA", game_lang.getString("COLOR_DARK-AQUA"));
        game.add("COLOR_DARK-RED", game_lang.getString("COLOR_DARK-RED"));
        game.add("COLOR_DARK-PURPLE", game_lang.getString("COLOR_DARK-PURPLE"));
        game.add("COLOR_GOLD", game_lang.getString("COLOR_GOLD"));
        game.add("COLOR_GRAY", game_lang.getString("COLOR_GRAY"));
        game.add("COLOR_DARK-GRAY", game_lang.getString("COLOR_DARK-GRAY"));
        game.add("COLOR_BLUE", game_lang.getString("COLOR_BLUE"));
        game.add("COLOR_GREEN", game_lang.getString("COLOR_GREEN"));
        game.add("COLOR_AQUA", game_lang.getString("COLOR_AQUA"));
        game.add("COLOR_RED", game_lang.getString("COLOR_RED"));
        game.add("COLOR_LIGHT-PURPLE", game_lang.getString("COLOR_LIGHT-PURPLE"));
        game.add("COLOR_YELLOW", game_lang.getString("COLOR_YELLOW"));
        game.add("COLOR_WHITE", game_lang.getString("COLOR_WHITE"));
        game.add("NODE_PLAYER-NICKNAME", game_lang.getString("NODE_PLAYER-NICKNAME"));        
        game.add("NODE_MESSAGE", game_lang.getString("NODE_MESSAGE"));        
        game.add("GROUP_CREATING_CANCELED", game_lang.getString("GROUP_CREATING_CANCELED"));        
        game.add("GROUP_CREATING_GROUP_EXISTS", game_lang.getString("GROUP_CREATING_GROUP_EXISTS"));        
        game.add("INFO_PERMISSION_NOT_SUPPORTED", game_lang.getString("INFO_PERMISSION_NOT_SUPPORTED"));        
        game.add("COMMANDS_OLD_PERMISSION_INFO", game_lang.getString("COMMANDS_OLD_PERMISSION_INFO"));        
        game.add("PAGINATOR_INFO_1", game_lang.getString("PAGINATOR_INFO_1"));        
        game.add("PAGINATOR_INFO_2", game_lang.getString("PAGINATOR_INFO_2"));        
        game.add("PAGINATOR_CURRENT_PAGE", game_lang.getString("PAGINATOR_CURRENT_PAGE"));        
        game.add("PAGINATOR_INCORRECT_VALUE", game_lang.getString("PAGINATOR_INCORRECT_VALUE"));        
        game.add("PAGINATOR_INCORRECT_PAGE", game_lang.getString("PAGINATOR_INCORRECT_PAGE"));        
        game.add("GROUP_EDITING_STARTING", game_lang.getString("GROUP_EDITING_STARTING"));
        game.add("GROUP_EDITOR_ACTION_CHOOSER", game_lang.getString("GROUP_EDITOR_ACTION_CHOOSER"));
        game.add("GROUP_EDITOR_ACTION_CHAT-MESSAGE", game_lang.getString("GROUP_EDITOR_ACTION_CHAT-MESSAGE"));
        game.add("GROUP_EDITOR_ACTION_JOIN-MESSAGE", game_lang.getString("GROUP_EDITOR_ACTION_JOIN-MESSAGE"));
        game.add("GROUP_EDITOR_ACTION_QUIT-MESSAGE", game_lang.getString("GROUP_EDITOR_ACTION_QUIT-MESSAGE"));
        game.add("GROUP_EDITOR_MESSAGE_CHANGER", game_lang.getString("GROUP_EDITOR_MESSAGE_CHANGER"));
        game.add("GROUP_EDITOR_SUCCESS", game_lang.getString("GROUP_EDITOR_SUCCESS"));
        game.add("GROUP_EDITOR_DELETE_INFO", game_lang.getString("GROUP_EDITOR_DELETE_INFO"));
        game.add("GROUP_EDITOR_DELETE_CONFIRM", game_lang.getString("GROUP_EDITOR_DELETE_CONFIRM"));
        game.add("GROUP_CREATOR_ALREADY_CREATING", game_lang.getString("GROUP_CREATOR_ALREADY_CREATING"));
        
    }
    /**
     * Copies the listed console keys into the console container. STATUSINFO_PLUGIN_DISABLED and
     * DEBUGINFO_EXIT_FROM_GROUP_CREATOR receive defaults in console_lang_check but are not copied
     * here, so getText cannot return them.
     */
    private void prepareConsoleStrings(){
       console.add("STATUSINFO_PLUGIN_START", console_lang.getString("STATUSINFO_PLUGIN_START"));       
       console.add("STATUSINFO_DEBUG_ENABLED", console_lang.getString("STATUSINFO_DEBUG_ENABLED"));       
       console.add("STATUSINFO_CHATFORMATTING_ENABLED", console_lang.getString("STATUSINFO_CHATFORMATTING_ENABLED"));       
       console.add("STATUSINFO_CHATFORMATTING_DISABLED", console_lang.getString("STATUSINFO_CHATFORMATTING_DISABLED"));       
       console.add("DEBUGINFO_OPERATOR_DISABLING", console_lang.getString("DEBUGINFO_OPERATOR_DISABLING"));       
       console.add("DEBUGINFO_OPERATOR_RESTORING", console_lang.getString("DEBUGINFO_OPERATOR_RESTORING"));       
       console.add("STATUSINFO_RELOADED_PLAYER", console_lang.getString("STATUSINFO_RELOADED_PLAYER"));       
       console.add("DEBUGINFO_STARTED_GROUP_CREATOR", console_lang.getString("DEBUGINFO_STARTED_GROUP_CREATOR"));       
       console.add("DEBUGINFO_KICKED_FROM_GROUP_CREATOR", console_lang.getString("DEBUGINFO_KICKED_FROM_GROUP_CREATOR"));       
       console.add("DEBUGINFO_MESSAGE_DETERMING_FORMAT", console_lang.getString("DEBUGINFO_MESSAGE_DETERMING_FORMAT"));       
       console.add("DEBUGINFO_MESSAGE_DETERMING_GROUP", console_lang.getString("DEBUGINFO_MESSAGE_DETERMING_GROUP"));       
       console.add("DEBUGINFO_MESSAGE_REPLACING_VARIABLES", console_lang.getString("DEBUGINFO_MESSAGE_REPLACING_VARIABLES"));       
       console.add("DEBUGINFO_MESSAGE_FORMATED", console_lang.getString("DEBUGINFO_MESSAGE_FORMATED"));       
       console.add("DEBUGINFO_CREATED_GROUP", console_lang.getString("DEBUGINFO_CREATED_GROUP"));       
       console.add("DEBUGINFO_CREATED_GROUP_NAME", console_lang.getString("DEBUGINFO_CREATED_GROUP_NAME"));       
       console.add("DEBUGINFO_CREATED_GROUP_FORMAT", console_lang.getString("DEBUGINFO_CREATED_GROUP_FORMAT"));       
       console.add("DEBUGINFO_INITILIZATION_COMPLETE", console_lang.getString("DEBUGINFO_INITILIZATION_COMPLETE"));       
       console.add("DEBUGINFO_WORKINFO", console_lang.getString("DEBUGINFO_WORKINFO"));       
       console.add("DEBUGINFO_WORKINFO_MESSAGE", console_lang.getString("DEBUGINFO_WORKINFO_MESSAGE"));       
       console.add("DEBUGINFO_WORKINFO_JOINED", console_lang.getString("DEBUGINFO_WORKINFO_JOINED"));       
       console.add("DEBUGINFO_WORKINFO_QUIT", console_lang.getString("DEBUGINFO_WORKINFO_QUIT"));       
       console.add("DEBUGINFO_GROUP_EDITOR_STARTED", console_lang.getString("DEBUGINFO_GROUP_EDITOR_STARTED"));       
       console.add("DEBUGINFO_GROUP_EDITOR_ENDED", console_lang.getString("DEBUGINFO_GROUP_EDITOR_ENDED"));       
    }
    
    /**
     * Проверка наличия всех настроечных переменных для игрового языка
     */
    private void game_lang_check(File datafolder,String lang){
        // Each test adds a default only when the key is absent, so translations already in the
        // file are never overwritten by these English texts. Placeholders such as %1, %2, %p and
        // %m are kept verbatim for the code that formats these messages.
        if(!game_lang.contains("UNKNOWN_COMMAND")) 
            game_lang.set("UNKNOWN_COMMAND", "Unknown command");
        if(!game_lang.contains("COMMANDS_LIST")) 
            game_lang.set("COMMANDS_LIST", "Commands:");
        if(!game_lang.contains("CREATE_GROUP_DESCRIPTION")) 
            game_lang.set("CREATE_GROUP_DESCRIPTION", "Create new format group");
        if(!game_lang.contains("RELOAD_PLUGIN_DESCRIPTION")) 
            game_lang.set("RELOAD_PLUGIN_DESCRIPTION", "Reload plugin");
        if(!game_lang.contains("EDIT_GROUP_DESCRIPTION")) 
            game_lang.set("EDIT_GROUP_DESCRIPTION", "Edit format groups.");
        if(!game_lang.contains("PERMISSION_DENIDED")) 
            game_lang.set("PERMISSION_DENIDED", "You don't have permission.");
        if(!game_lang.contains("PLUGIN_RELOADED")) 
            game_lang.set("PLUGIN_RELOADED", "Plugin reloaded");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_1-1")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_1-1", "Group creation started");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_1-2")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_1-2", "To leave type %1");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_1-3")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_1-3", "Type new group name:");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_2-1")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_2-1", "Color's codes:");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_2-2")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_2-2", "Type message format, where %p - player name, %m -  message");
        // The doubled backslash in the Java literal stores one backslash in the text, so the
        // message reads Date\Time.
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_2-3")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_2-3", "Date\\Time: %dy - year, %dm - month, %dd - day, %th - hour, %tm - minute %ts - second");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_2-4")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_2-4", "Use color code before part where you want to set color");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_2-5")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_2-5", "Notice: Color will be changed from the current color code to the next color code");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_2-6")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_2-6", "Example: %1");
        if(!game_lang.contains("GROUP_CREATING_INFO_STEP_3-1")) 
            game_lang.set("GROUP_CREATING_INFO_STEP_3-1", "Continue: Type %1 or %2");
        if(!game_lang.contains("GROUP_CREATING_SUCCESS_INFO_1")) 
            game_lang.set("GROUP_CREATING_SUCCESS_INFO_1", "Group added succesfully");
        if(!game_lang.contains("GROUP_CREATING_SUCCESS_INFO_2")) 
            game_lang.set("GROUP_CREATING_SUCCESS_INFO_2", "Add this permission to group or player, that needs to be formated:");
        
        if(!game_lang.contains("COLOR_BLACK")) 
            game_lang.set("COLOR_BLACK", "Black");
        if(!game_lang.contains("COLOR_DARK-BLUE")) 
            game_lang.set("COLOR_DARK-BLUE", "Dark Blue");
        if(!game_lang.contains("COLOR_DARK-GREEN")) 
            game_lang.set("COLOR_DARK-GREEN", "Dark Green");
        if(!game_lang.contains("COLOR_DARK-AQUA")) 
            game_lang.set("COLOR_DARK-AQUA", "Dark Aqua");
        if(!game_lang.contains("COLOR_DARK-RED")) 
            game_lang.set("COLOR_DARK-RED", "Dark Red");
        if(!game_lang.contains("COLOR_DARK-PURPLE")) 
            game_lang.set("COLOR_DARK-PURPLE", "Dark Purple");
        if(!game_lang.contains("COLOR_GOLD")) 
            game_lang.set("COLOR_GOLD", "Gold");
        if(!game_lang.contains("COLOR_GRAY")) 
            game_lang.set("COLOR_GRAY", "Gray");
        if(!game_lang.contains("COLOR_DARK-GRAY")) 
            game_lang.set("COLOR_DARK-GRAY", "Dark Gray");
        if(!game_lang.contains("COLOR_BLUE")) 
            game_lang.set("COLOR_BLUE", "Blue");
        if(!game_lang.contains("COLOR_GREEN")) 
            game_lang.set("COLOR_GREEN", "Green");
        if(!game_lang.contains("COLOR_AQUA")) 
            game_lang.set("COLOR_AQUA", "Aqua");
        if(!game_lang.contains("COLOR_RED")) 
            game_lang.set("COLOR_RED", "Red");
        if(!game_lang.contains("COLOR_LIGHT-PURPLE")) 
            game_lang.set("COLOR_LIGHT-PURPLE", "Light Purple");
        if(!game_lang.contains("COLOR_YELLOW")) 
            game_lang.set("COLOR_YELLOW", "Yellow");
        if(!game_lang.contains("COLOR_WHITE")) 
            game_lang.set("COLOR_WHITE", "White");
        if(!game_lang.contains("NODE_PLAYER-NICKNAME")) 
            game_lang.set("NODE_PLAYER-NICKNAME", "Nickname");
        if(!game_lang.contains("NODE_MESSAGE")) 
            game_lang.set("NODE_MESSAGE", "Message");
        if(!game_lang.contains("GROUP_CREATING_CANCELED")) 
            game_lang.set("GROUP_CREATING_CANCELED", "Creation canceled");
        if(!game_lang.contains("GROUP_CREATING_GROUP_EXISTS")) 
            game_lang.set("GROUP_CREATING_GROUP_EXISTS", "Group is already created, maybe you should try another name? Disabling group creator.");
        if(!game_lang.contains("INFO_PERMISSION_NOT_SUPPORTED")) 
            game_lang.set("INFO_PERMISSION_NOT_SUPPORTED", "Your permission %1 is no longer supported.");
        if(!game_lang.contains("COMMANDS_OLD_PERMISSION_INFO")) 
            game_lang.set("COMMANDS_OLD_PERMISSION_INFO", "Use %1 for %2");
        if(!game_lang.contains("PAGINATOR_INFO_1")) 
            game_lang.set("PAGINATOR_INFO_1", "Type \"%1\" for next page, \"%2\" for previous page");
        if(!game_lang.contains("PAGINATOR_INFO_2")) 
            game_lang.set("PAGINATOR_INFO_2", "Type number of group you need to edit");
        if(!game_lang.contains("PAGINATOR_CURRENT_PAGE")) 
            game_lang.set("PAGINATOR_CURRENT_PAGE", "Current page %1 of %2");
        if(!game_lang.contains("PAGINATOR_INCORRECT_VALUE")) 
            game_lang.set("PAGINATOR_INCORRECT_VALUE", "Incorrect value");
        if(!game_lang.contains("PAGINATOR_INCORRECT_PAGE")) 
            game_lang.set("PAGINATOR_INCORRECT_PAGE", "Page %1 no exist");
        if(!game_lang.contains("GROUP_EDITING_STARTING")) 
            game_lang.set("GROUP_EDITING_STARTING", "Starting group editor");
        if(!game_lang.contains("GROUP_EDITOR_ACTION_CHOOSER")) 
            game_lang.set("GROUP_EDITOR_ACTION_CHOOSER", "Choose an action");
        if(!game_lang.contains("GROUP_EDITOR_ACTION_CHAT-MESSAGE")) 
            game_lang.set("GROUP_EDITOR_ACTION_CHAT-MESSAGE", "Change group Chat message format");
        if(!game_lang.contains("GROUP_EDITOR_ACTION_JOIN-MESSAGE")) 
            game_lang.set("GROUP_EDITOR_ACTION_JOIN-MESSAGE", "Change group Join message format");
        if(!game_lang.contains("GROUP_EDITOR_ACTION_QUIT-MESSAGE")) 
            game_lang.set("GROUP_EDITOR_ACTION_QUIT-MESSAGE", "Change group Quit message format");
        if(!game_lang.contains("GROUP_EDITOR_MESSAGE_CHANGER")) 
            game_lang.set("GROUP_EDITOR_MESSAGE_CHANGER", "Type message format, where %p - player name");
        if(!game_lang.contains("GROUP_EDITOR_SUCCESS")) 
            game_lang.set("GROUP_EDITOR_SUCCESS", "Group edited");
        if(!game_lang.contains("GROUP_EDITOR_DELETE_INFO")) 
            game_lang.set("GROUP_EDITOR_DELETE_INFO", "For deleting this param from FormatGroup type %1");
        if(!game_lang.contains("GROUP_EDITOR_DELETE_CONFIRM")) 
            game_lang.set("GROUP_EDITOR_DELETE_CONFIRM", "Are you shure, what you want to delete this param? Type %1 or %2");
        if(!game_lang.contains("GROUP_CREATOR_ALREADY_CREATING")) 
            game_lang.set("GROUP_CREATOR_ALREADY_CREATING", "Another user curently creating/editing group with same name. Disable group creator.");
    
        // Newly defaulted files get version 2.0; server_check compares this value numerically with
        // the server's version to decide whether to download.
        if(!game_lang.contains("version")) 
            game_lang.set("version", "2.0");
        try {
            // Saving after every check writes any added defaults back to disk under the current
            // lang path, which also creates the file on first run when the load failed.
            game_lang.save(datafolder+"/languages/"+lang+"/game.yml");
        } catch (IOException ex) {
            Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex);
        }
    }
    /**
     * Проверка наличия всех настроечных переменных для языка консоли
     */
    private void console_lang_check(File datafolder,String lang){
        // Same fill-if-absent rule as the game check, applied to console_lang; existing console
        // translations are preserved.
        if(!console_lang.contains("STATUSINFO_PLUGIN_START")) 
            console_lang.set("STATUSINFO_PLUGIN_START", "Starting plugin");
        if(!console_lang.contains("STATUSINFO_DEBUG_ENABLED")) 
            console_lang.set("STATUSINFO_DEBUG_ENABLED", "Debug enabled. To disable edit config");
        if(!console_lang.contains("STATUSINFO_CHATFORMATTING_ENABLED")) 
            console_lang.set("STATUSINFO_CHATFORMATTING_ENABLED", "Starting formatting you chat");
        if(!console_lang.contains("STATUSINFO_CHATFORMATTING_DISABLED")) 
            console_lang.set("STATUSINFO_CHATFORMATTING_DISABLED", "Chat formating disabled");
        // Defaulted into the file, but not copied into the console container by
        // prepareConsoleStrings.
        if(!console_lang.contains("STATUSINFO_PLUGIN_DISABLED")) 
            console_lang.set("STATUSINFO_PLUGIN_DISABLED", "Goodbye");
        if(!console_lang.contains("DEBUGINFO_OPERATOR_DISABLING")) 
            console_lang.set("DEBUGINFO_OPERATOR_DISABLING", "Player is op. Disabling op (for a bit).");
        if(!console_lang.contains("DEBUGINFO_OPERATOR_RESTORING")) 
            console_lang.set("DEBUGINFO_OPERATOR_RESTORING", "Player is op. Restoring old state.");
        if(!console_lang.contains("STATUSINFO_RELOADED_PLAYER")) 
            console_lang.set("STATUSINFO_RELOADED_PLAYER", "Plugin reloaded by %1");
        if(!console_lang.contains("DEBUGINFO_STARTED_GROUP_CREATOR")) 
            console_lang.set("DEBUGINFO_STARTED_GROUP_CREATOR", "%1 creating new group");
        if(!console_lang.contains("DEBUGINFO_KICKED_FROM_GROUP_CREATOR")) 
            console_lang.set("DEBUGINFO_KICKED_FROM_GROUP_CREATOR", "%1 kicked from group creator");
        if(!console_lang.contains("DEBUGINFO_EXIT_FROM_GROUP_CREATOR")) 
            console_lang.set("DEBUGINFO_EXIT_FROM_GROUP_CREATOR", "%1 exit from group creator");
        if(!console_lang.contains("DEBUGINFO_MESSAGE_DETERMING_FORMAT")) 
            console_lang.set("DEBUGINFO_MESSAGE_DETERMING_FORMAT", "Determining format");
        if(!console_lang.contains("DEBUGINFO_MESSAGE_DETERMING_GROUP")) 
            console_lang.set("DEBUGINFO_MESSAGE_DETERMING_GROUP", "Group %1");
        if(!console_lang.contains("DEBUGINFO_MESSAGE_REPLACING_VARIABLES")) 
            console_lang.set("DEBUGINFO_MESSAGE_REPLACING_VARIABLES", "Replacing variables");
        if(!console_lang.contains("DEBUGINFO_MESSAGE_FORMATED")) 
            console_lang.set("DEBUGINFO_MESSAGE_FORMATED", "Formated");
        if(!console_lang.contains("DEBUGINFO_CREATED_GROUP")) 
            console_lang.set("DEBUGINFO_CREATED_GROUP", "%1 created group");
        if(!console_lang.contains("DEBUGINFO_CREATED_GROUP_NAME")) 
            console_lang.set("DEBUGINFO_CREATED_GROUP_NAME", "Group name: %1");
        if(!console_lang.contains("DEBUGINFO_CREATED_GROUP_FORMAT")) 
            console_lang.set("DEBUGINFO_CREATED_GROUP_FORMAT", "Group format: %1");
        if(!console_lang.contains("DEBUGINFO_INITILIZATION_COMPLETE")) 
            console_lang.set("DEBUGINFO_INITILIZATION_COMPLETE", "Initialization complete");
        if(!console_lang.contains("DEBUGINFO_WORKINFO")) 
            console_lang.set("DEBUGINFO_WORKINFO", "Player %1 %2. Determing format.");
        if(!console_lang.contains("DEBUGINFO_WORKINFO_MESSAGE")) 
            console_lang.set("DEBUGINFO_WORKINFO_MESSAGE", "writed message");
        if(!console_lang.contains("DEBUGINFO_WORKINFO_JOINED")) 
            console_lang.set("DEBUGINFO_WORKINFO_JOINED", "joined");
        if(!console_lang.contains("DEBUGINFO_WORKINFO_QUIT")) 
            console_lang.set("DEBUGINFO_WORKINFO_QUIT", "leave");
        if(!console_lang.contains("DEBUGINFO_GROUP_EDITOR_STARTED")) 
            console_lang.set("DEBUGINFO_GROUP_EDITOR_STARTED", "%1 starting group editor");
        if(!console_lang.contains("DEBUGINFO_GROUP_EDITOR_ENDED")) 
            console_lang.set("DEBUGINFO_GROUP_EDITOR_ENDED", "%1 ended editing group");
        // Gives a new console file the same starting version, 2.0, that the game file receives.
        if(!console_lang.contains("version")) 
            console_lang.set("version", "2.0");
    
        try {
            // Persists the defaults to the console.yml of the lang passed in, which for a fallback
            // is still the requested code.
            console_lang.save(datafolder+"/languages/"+lang+"/console.yml");
        } catch (IOException ex) {
            Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, 
                    "Error while loading console languages", ex);
        }
    }
    
    /**
     * Merges server translations into the in-memory YAML for the given type, then saves it. This
     * takes up to three requests plus one request per listed key: existence, version, key list,
     * then each key's text. The replace flag here is a copy, so it reflects any forcing done by
     * init at the moment of the call.
     */
    private void server_check(
            String type,
            String lang, 
            String version,
            Boolean replace,
            File datafolder) throws Exception{
        //Проверка языка на сервере
        String response = content("http://translations.example"
                + "/plugin_connect.php"
                + "?action=check&lang="+lang+"&type="+type+"&sport="+serverport);
        // Continues only if the server acknowledges the language for this type; the same null, ERR
        // or FALSE rule used in init applies here.
        if(response!=null && !response.startsWith("ERR") && !response.startsWith("FALSE")){
            //Проверка версии языка на сервере
            response = content("http://translations.example"
                + "/plugin_connect.php"
                + "?action=checkversion&lang="+lang+"&type="+type);
            // Only ERR counts as failure for the version answer; any other text goes on to
            // Float.parseFloat, which throws on non-numeric input and ends the method through the
            // caller's catch.
            if(response!=null && !response.startsWith("ERR")){
                // Downloads only when the server version is strictly greater; for example, a local
                // 2.0 against a server 2.1 updates, while 2.0 against 2.0 or 1.9 does not.
                if(Float.parseFloat(version) < Float.parseFloat(response)){
                    // Kept as a Float, so the version written back into the YAML is a number
                    // rather than the string form used by the defaults.
                    Float newversion = Float.parseFloat(response);
                    //Получение списка переменных, и перезапись из на сервере
                    response = content("http://translations.example"
                        + "/plugin_connect.php"
                        + "?action=list&lang="+lang+"&type="+type);
                    BraviRia._log.info("You language version is up to date");
                    if(response!=null && !response.startsWith("ERR")){
                        // The key list arrives as one comma-separated line, because content drops
                        // line breaks; for example, A,B gives the keys A and B, and any spaces
                        // around commas stay part of the key names.
                        String[] words = response.split(",");
                        // Each key costs one request; the key is appended to the query unencoded,
                        // so the server receives it exactly as it appeared in the list.
                        for (String word : words) {
                            //Получение значения переменной и перезапись его
                            response = content("http://translations.example"
                                + "/plugin_connect.php"
                                + "?action=gettranslate&lang="+lang+"&word="+word
                                + "&type="+type);
                            // The downloaded value is stored as returned, including null when that
                            // request failed.
                            BraviRia._log.log(Level.INFO, "Setting {0}: {1}", new Object[]{word, response});
                            // With replace on, every downloaded key overwrites the local value;
                            // otherwise the next branch adds only keys the file does not have yet,
                            // which keeps local edits.
                            if(replace){
                                switch(type){
                                    case "game":
                                        game_lang.set(word, response);
                                        break;
                                    case "console":
                                        console_lang.set(word, response);
                                    default:
                                        break;
                                }
                            }else{
                                // The console case has no break before default, but default only
                                // breaks, so the behavior is the same as with one.
                                switch(type){
                                    case "game":
                                        if(!game_lang.contains(word)){
                                            game_lang.set(word, response);
                                        }
                                        break;
                                    case "console":
                                        if(!console_lang.contains(word)){
                                            console_lang.set(word, response);
                                        }
                                    default:
                                        break;
                                }
                            }
                            // Writes the new version inside the loop, once per key with the same
                            // value; an empty list still yields one element from split, so the
                            // version is updated at least once.
                            switch(type){
                                case "game":
                                    game_lang.set("version", newversion);
                                    break;
                                case "console":
                                    console_lang.set("version", newversion);
                                default:
                                    break;
                            }
                        } 
                        // Saving only after all keys are merged means a failure part way through
                        // leaves the file on disk untouched, though the in-memory YAML keeps the
                        // partial changes.
                        switch(type){
                            case "game":
                                game_lang.save(datafolder+"/languages/"+lang+"/game.yml");
                                break;
                            case "console":
                                console_lang.save(datafolder+"/languages/"+lang+"/console.yml");
                            default:
                                break;
                        }
                    }else{
                        // Reached when the key-list request fails or returns ERR; the version is
                        // not updated, so the next init will try the download again.
                        BraviRia._log.warning("Can't connect to server");
                    }
                }else{
                    BraviRia._log.info("You language version OK");
                }
            }else{
                BraviRia._log.warning("Can't connect to server");
            }
        }else{
            BraviRia._log.log(Level.WARNING, 
                    "No language {0} on server or can''t connect", lang.toUpperCase());
        }
    }
    /**
     * Performs a blocking HTTP GET through URLConnection and returns the body with all lines
     * joined and no separators. Any IOException, including a malformed address, is logged and
     * turned into null, which every caller treats as an unreachable server.
     */
    private static String content(String pageAddress) throws Exception {
            try{ 
                StringBuilder sb = new StringBuilder();
                // The address is built by plain concatenation, so parameter values containing
                // spaces, ampersands or similar characters reach the server unencoded.
                URL pageURL = new URL(pageAddress); 
                URLConnection uc = pageURL.openConnection();
                // The try-with-resources closes the reader, and the stream under it, even when
                // reading fails midway.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(uc.getInputStream()))) {
                    String inputLine;
                    // readLine strips line terminators, so a body of two lines, a and b, becomes
                    // ab.
                    while ((inputLine = br.readLine()) != null) {
                        sb.append(inputLine);
                    }
                
                }
                return sb.toString();
        }catch(IOException ex){
            Logger.getLogger(Languages.class.getName()).log(Level.WARNING, 
                    "[BraviRiaServer] Can't connect ");
            // Null is the failure signal: init's checks and server_check compare the result with
            // null before looking at its prefix.
            return null;
        }
    }
}

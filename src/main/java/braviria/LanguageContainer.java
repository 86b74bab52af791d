/*
 * Stores string pairs in two parallel lists, where a key's index in the key list is its value's
 * index in the value list; re-adding a key overwrites its value.
 */
package braviria;

import java.util.logging.Level;

import org.bukkit.event.Listener;

public class LanguageContainer implements Listener{
    private final java.util.ArrayList keys = new java.util.ArrayList();
    private final java.util.ArrayList values = new java.util.ArrayList();

    public LanguageContainer(){
        
    }

    public void add(String key, String val){
        if(this.keys.contains(key)){
            this.values.set(this.keys.indexOf(key),val);
            BraviRia._log.log(Level.INFO, "[BraviRiaDebug] SETTING {0} (pos. {1}) AS {2}", new Object[]{key, this.keys.indexOf(key), val});
        } else {
            this.keys.add(key);
            // The new key was just appended, so its index equals the value list's size (third key,
            // index 2), and the value lands at the matching end position.
            this.values.add(this.keys.indexOf(key),val);
            BraviRia._log.log(Level.INFO, "[BraviRiaDebug] Adding {0} (pos. {1}) AS {2}", new Object[]{key, this.keys.indexOf(key), val});
        }
    }

    public String get(String key){
        try{
            if(!this.keys.contains(key)){
                return null;
            } else {
                // A stored null value throws on toString and is caught below, yielding null.
                return this.values.get(this.keys.indexOf(key)).toString();
            }
        }
        catch(Throwable t){
            return null;
        }
    }

    public Integer size(){
        return this.keys.size();
    }
}

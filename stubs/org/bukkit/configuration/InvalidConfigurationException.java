// Stand-in for the Bukkit API's InvalidConfigurationException (the Minecraft server is not here).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception{
    public InvalidConfigurationException(String msg){
        super(msg);
    }
}

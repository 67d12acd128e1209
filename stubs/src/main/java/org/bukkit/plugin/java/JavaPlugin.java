// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin: its name comes from plugin.yml.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    public void onEnable() {
    }

    /** The name: in the plugin.yml that this class's loader holds. */
    @Override
    public String getName() {
        // Rereads plugin.yml on every call and takes only an unindented "name:" line, where Bukkit
        // uses the parsed plugin description.
        InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml");
        if (in == null) throw new IllegalStateException("no plugin.yml");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; )
                if (line.startsWith("name:")) return line.substring(5).trim();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("plugin.yml has no name");
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }
}

// Stand-in for Skript's ch.njol.skript.SkriptAddon: loads and initialises the addon's classes.
package ch.njol.skript;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.bukkit.plugin.java.JavaPlugin;

public final class SkriptAddon {

    private final JavaPlugin plugin;

    SkriptAddon(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /** Loads and initialises every class under base.sub for each sub, from the plugin's jar or classes folder. */
    public SkriptAddon loadClasses(String basePackage, String... subPackages) throws IOException {
        File source;
        try {
            source = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        List<String> names = new ArrayList<>();
        // Also walks a classes folder; Skript's loadClasses reads only the plugin's jar.
        if (source.isDirectory()) {
            try (Stream<Path> paths = Files.walk(source.toPath())) {
                paths.forEach(path -> names.add(source.toPath().relativize(path).toString().replace(File.separatorChar, '/')));
            }
        } else {
            try (JarFile jar = new JarFile(source)) {
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); )
                    names.add(entries.nextElement().getName());
            }
        }
        for (String sub : subPackages) {
            String prefix = (basePackage + "." + sub).replace('.', '/') + "/";
            for (String name : names) {
                if (!name.startsWith(prefix) || !name.endsWith(".class")) continue;
                try {
                    Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), true, plugin.getClass().getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
            }
        }
        return this;
    }
}

// Stand-in for Forge's FMLPaths: the config folder, set by the launcher.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR(Path.of("run", "config"));

    private Path path;

    FMLPaths(Path path) { this.path = path; }

    public Path get() { return path; }
    public void set(Path path) { this.path = path; }
}

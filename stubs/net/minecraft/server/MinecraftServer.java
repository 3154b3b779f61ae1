// Stand-in for Minecraft's MinecraftServer: its levels and its world folder.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final List<ServerLevel> levels = new ArrayList<>();

    /** Makes the world folder when it is not there yet, as a new world does. */
    public MinecraftServer(Path worldFolder) throws IOException {
        this.worldFolder = Files.createDirectories(worldFolder);
    }

    public List<ServerLevel> m_129785_() {
        return levels;
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.path()).normalize();
    }
}

/*
 * Holds the client's display preferences as public fields and stores them as JSON in
 * prinonix-client.json in the platform config directory. load falls back to a default instance,
 * and save logs failures instead of throwing.
 */
package com.prinonix.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prinonix.PrinoNix;
import com.prinonix.forge.ForgePlatform;

import java.nio.file.Files;
import java.nio.file.Path;

public final class ClientPreferences {
    public boolean showPlayerLevels = true;
    public boolean showHud = true;
    public boolean compactHearts = false;
    public int hudX = 8, hudY = 8;

    private static Path path() {
        return ForgePlatform.getInstance().getConfigDir().resolve("prinonix-client.json");
    }

    /**
     * A read or parse error yields defaults, and so does a file that Gson parses to null, such as
     * an empty one. Keys absent from the JSON keep their field initializers, because Gson builds
     * the object through the no-argument constructor.
     */
    public static ClientPreferences load() {
        try {
            if (Files.exists(path())) {
                ClientPreferences loaded = new Gson().fromJson(Files.readString(path()), ClientPreferences.class);
                if (loaded != null) return loaded;
            }
        } catch (Exception ignored) {}
        return new ClientPreferences();
    }

    public void save() {
        try {
            // Creates the config directory first so the write does not fail when it is missing.
            Files.createDirectories(path().getParent());
            Files.writeString(path(), new GsonBuilder().setPrettyPrinting().create().toJson(this));
        } catch (Exception error) {
            PrinoNix.LOGGER.warn("Cannot save client preferences", error);
        }
    }
}

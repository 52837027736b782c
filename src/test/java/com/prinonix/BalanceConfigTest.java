/*
 * Checks how BalanceConfig.load reads, creates and migrates the balance JSON file. Each test works
 * in its own JUnit temp directory, so no file carries over between tests. A missing file is
 * written with version-2 defaults, and a current file is read without being touched. A version-1
 * file is upgraded once and backed up, and a broken file gives defaults and stays on disk
 * unchanged.
 */
package com.prinonix;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class BalanceConfigTest {
    @TempDir Path dir;

    /**
     * Uses the real config file name, which the backup file name is derived from.
     */
    private Path file(String json) throws IOException {
        return Files.writeString(dir.resolve("prinonix-balance.json"), json);
    }

    @Test
    void absentFileIsWrittenWithDefaults() throws IOException {
        // The config subdirectory does not exist yet, so load must create the parent directories
        // as well as the file.
        var path = dir.resolve("config/prinonix-balance.json");
        var config = BalanceConfig.load(path);
        assertEquals(100.0, config.initialXp);
        assertEquals(0.25, config.mining.get("minecraft:dirt"), "common blocks get the minimal reward");
        var written = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
        assertEquals(2, written.get("balanceVersion").getAsInt());
        assertEquals(40.0, written.getAsJsonObject("mining").get("minecraft:diamond_ore").getAsDouble());
    }

    @Test
    void currentFileIsLoadedAsWritten() throws IOException {
        String json = "{\"balanceVersion\": 2, \"initialXp\": 50, \"firstKillMultiplier\": 1.5, \"kills\": {\"minecraft:zombie\": 99}}";
        var path = file(json);
        var config = BalanceConfig.load(path);
        assertEquals(50.0, config.initialXp);
        // A version-2 file keeps 1.5 even though migrating the old-file test turns that same value
        // into 0.5.
        assertEquals(1.5, config.firstKillMultiplier, "only migration resets old defaults");
        assertEquals(Map.of("minecraft:zombie", 99.0), config.kills);
        // The text is unchanged, so loading a current file does not rewrite it.
        assertEquals(json, Files.readString(path));
        assertFalse(Files.exists(dir.resolve("prinonix-balance.json.before-0.2.4.bak")));
    }

    @Test
    void oldFileIsMigratedOnceWithABackup() throws IOException {
        String old = "{\"balanceVersion\": 1, \"firstKillMultiplier\": 1.5, \"breedingXp\": 15, \"kills\": {\"minecraft:zombie\": 33},"
                + " \"mining\": {\"minecraft:coal_ore\": 4.0, \"minecraft:iron_ore\": 9.0}, \"rareDrops\": {\"prinonix:warden_head\": 700}}";
        var path = file(old);
        var config = BalanceConfig.load(path);
        // Migration replaces the old default values: 1.5 becomes 0.5, 15 becomes 8 and coal ore
        // 4.0 becomes 2.0. Custom values such as zombie 33 and iron ore 9.0 are kept, missing
        // entries such as skeleton and diamond ore are added, and the rare-drop key moves from the
        // prinonix namespace to skillx.
        assertEquals(0.5, config.firstKillMultiplier);
        assertEquals(8.0, config.breedingXp);
        assertEquals(33.0, config.kills.get("minecraft:zombie"));
        assertEquals(25.0, config.kills.get("minecraft:skeleton"));
        assertEquals(2.0, config.mining.get("minecraft:coal_ore"));
        assertEquals(9.0, config.mining.get("minecraft:iron_ore"));
        assertEquals(40.0, config.mining.get("minecraft:diamond_ore"));
        assertEquals(Map.of("skillx:warden_head", 700.0), config.rareDrops);
        var backup = dir.resolve("prinonix-balance.json.before-0.2.4.bak");
        assertEquals(old, Files.readString(backup));
        assertEquals(2, JsonParser.parseString(Files.readString(path)).getAsJsonObject().get("balanceVersion").getAsInt());

        String rewritten = Files.readString(path);
        assertEquals(2.0, BalanceConfig.load(path).mining.get("minecraft:coal_ore"));
        assertEquals(rewritten, Files.readString(path), "a migrated file is not migrated again");
        // Loads a new file with no version field and then checks that the existing backup still
        // holds the first file's text.
        file("{\"kills\": {}}");
        BalanceConfig.load(path);
        assertEquals(old, Files.readString(backup), "the first backup is kept");
    }

    @ParameterizedTest
    @ValueSource(strings = {"{\"initialXp\": 50,", "{\"initialXp\": 50, \"kills\": null}", "{\"initialXp\": 50, \"fishingXpPerMinute\": -1}"})
    void invalidFileGivesDefaultsAndIsLeftAlone(String json) throws IOException {
        var path = file(json);
        var config = BalanceConfig.load(path);
        assertEquals(100.0, config.initialXp);
        // Compares against a fresh BalanceConfig so the default map is not written out again here.
        assertEquals(new BalanceConfig().kills, config.kills);
        // The invalid file is left as written instead of being replaced with defaults.
        assertEquals(json, Files.readString(path));
    }
}

// Stand-in host's start command: boots the mod, runs the integrated game at 20 ticks a second and the console on standard input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public final class Launcher {
    private static final String END = "\u0000end";

    private Launcher() {}

    /**
     * Options: --world DIR (run/world), --config DIR (run/config), --player NAME (Player), --enchantx.
     * Console words besides server commands: {@code key K} presses a key, {@code png FILE} saves the client's frame.
     */
    public static void main(String[] args) throws InterruptedException {
        Path world = Path.of("run", "world"), config = Path.of("run", "config");
        String name = "Player";
        boolean enchantx = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--world" -> world = Path.of(args[++i]);
                case "--config" -> config = Path.of(args[++i]);
                case "--player" -> name = args[++i];
                case "--enchantx" -> enchantx = true;
                default -> throw new IllegalArgumentException("Unknown option " + args[i] + " (use --world DIR --config DIR --player NAME --enchantx)");
            }
        }
        Game.boot(config, enchantx);
        Game.start(world);
        Game.connect(name);
        System.out.println("Started " + world.toAbsolutePath() + " with " + name + " online. Type server commands; 'stop' or end of input saves and exits.");

        // Standard input is read on its own thread; commands run on the game thread between ticks.
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (IOException e) {
                System.err.println("Console input failed: " + e);
            }
            input.add(END);
        }, "console");
        reader.setDaemon(true);
        reader.start();

        Map<ServerPlayer, Integer> shown = new IdentityHashMap<>();
        long next = System.nanoTime();
        loop:
        while (true) {
            for (String line; (line = input.poll()) != null; ) {
                line = line.strip();
                if (line.equals(END) || line.equals("stop") || line.equals("/stop")) break loop;
                if (line.startsWith("key ")) pressKey(line.substring(4).strip());
                else if (line.startsWith("png ")) savePng(Path.of(line.substring(4).strip()));
                else if (!line.isEmpty()) Game.command(line).forEach(System.out::println);
            }
            Game.tick(1);
            Minecraft.m_91087_().renderFrame(0, 0); // the HUD, as each frame draws it
            printMessages(shown);
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
        Game.stop();
        System.out.println("Saved " + world.toAbsolutePath());
    }

    /** Presses and releases a key given by its letter (K, E) or GLFW code (256 is Escape). */
    private static void pressKey(String name) {
        if (!name.matches("[A-Za-z0-9]|\\d+")) { System.out.println("Unknown key " + name); return; }
        int key = name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : Integer.parseInt(name);
        Minecraft.m_91087_().pressKey(key);
        Minecraft.m_91087_().releaseKey(key);
    }

    /** Saves the frame the client shows now (HUD and open screen) as a PNG, so a person can look at it. */
    private static void savePng(Path file) {
        try {
            Minecraft.m_91087_().renderFrame(0, 0).savePng(file);
            System.out.println("Saved " + file.toAbsolutePath());
        } catch (IOException | RuntimeException e) {
            System.out.println("Cannot save " + file + ": " + e);
        }
    }

    /** Prints what each online player was sent since the last call, action bar included. */
    private static void printMessages(Map<ServerPlayer, Integer> shown) {
        for (ServerPlayer player : Game.server().m_6846_().m_11314_()) {
            var messages = player.messages;
            for (int i = shown.getOrDefault(player, 0); i < messages.size(); i++)
                System.out.println("[" + player.m_7755_().getString() + (messages.get(i).actionBar() ? " action bar] " : "] ") + messages.get(i).text().getString());
            shown.put(player, messages.size());
        }
    }
}

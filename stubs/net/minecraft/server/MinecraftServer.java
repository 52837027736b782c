// Stand-in for Minecraft's MinecraftServer: the integrated server with its levels, players, task queue, commands and saving.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements CommandSource {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Commands commands = new Commands();
    private final RecipeManager recipes = new RecipeManager();
    private int tickCount;
    /** Where the console's output goes: printed by default; the launcher and tests may collect it. */
    public Consumer<Component> console = message -> System.out.println(message.getString());

    /** Opens (or creates) the world in worldDir and builds the command tree (RegisterCommandsEvent). */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        // Only the overworld and the nether are created; there is no End level, unlike vanilla.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
        loadRecipes();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_(), Commands.CommandSelection.INTEGRATED, new CommandBuildContext() {}));
    }

    /** The shapeless recipes in data/<namespace>/recipes/*.json of each classpath root (folder or jar). */
    private void loadRecipes() {
        try {
            for (var url : java.util.Collections.list(getClass().getClassLoader().getResources("data"))) {
                Path data = url.getProtocol().equals("jar") ? jar(url.toURI()).getPath("/data") : Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    // Only files directly inside a recipes folder count; vanilla also reads
                    // subfolders and names those recipes by their relative path.
                    for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("recipes") && f.toString().endsWith(".json")).toList()) {
                        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        // Every recipe type except shapeless crafting is skipped, and each
                        // ingredient is read as a single item id, where vanilla loads all recipe
                        // types and ingredient forms from data packs.
                        if (!json.get("type").getAsString().equals("minecraft:crafting_shapeless")) continue;
                        var ingredients = new ArrayList<Ingredient>();
                        json.getAsJsonArray("ingredients").forEach(i -> ingredients.add(Ingredient.of(item(i.getAsJsonObject()))));
                        JsonObject result = json.getAsJsonObject("result");
                        String name = file.getFileName().toString();
                        recipes.add(new ShapelessRecipe(new ResourceLocation(file.getParent().getParent().getFileName().toString(), name.substring(0, name.length() - 5)),
                                new ItemStack(item(result), result.has("count") ? result.get("count").getAsInt() : 1), List.copyOf(ingredients)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.nio.file.FileSystem jar(java.net.URI uri) throws IOException {
        try { return FileSystems.newFileSystem(uri, Map.of()); }
        catch (java.nio.file.FileSystemAlreadyExistsException e) { return FileSystems.getFileSystem(uri); }
    }

    private static net.minecraft.world.item.Item item(JsonObject json) {
        var item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(json.get("item").getAsString()));
        if (item == null) throw new IllegalStateException("Unknown item in recipe: " + json);
        return item;
    }

    public Path getWorldPath() { return worldDir; }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public int m_129921_() { return tickCount; }
    public PlayerList m_6846_() { return playerList; }
    public RecipeManager m_129894_() { return recipes; }
    public Commands m_129892_() { return commands; }

    /** The console: permission level 4, no entity. */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, this, null, 4); }

    public void sendSystemMessage(Component message) { console.accept(message); }

    /** Queues work for the server thread; it runs before the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs queued work, including work queued while running. */
    public void runAllTasks() {
        // Queued tasks run only here, so execute never runs work inline; vanilla's execute runs a
        // task at once when it is called on the server thread.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void tick() {
        runAllTasks();
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Writes each level's dirty saved data to the world folder. */
    public void save() { levels.values().forEach(level -> level.m_8895_().save()); }

    /** Disconnects every player (PlayerLoggedOutEvent), runs pending work and saves. */
    public void stop() {
        new ArrayList<>(playerList.m_11314_()).forEach(playerList::remove);
        runAllTasks();
        save();
    }
}

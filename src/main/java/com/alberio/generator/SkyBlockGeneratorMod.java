/*
 * Turns a fixed block position into a staged generator: after a set number of Blocks.f_50652_
 * blocks are broken there, the next f_50652_ a fluid places at that spot is swapped for a randomly
 * chosen ore, and breaking that ore starts a new cycle with a new ore. All generator state lives
 * in one static map keyed by BlockPos, which the commands, the block and fluid event handlers, the
 * tick handler and the public getters and setters all read and change. Each state change is
 * written at once to a JSON file in the world folder, and that file is read back when the server
 * starts. A per-generator boss bar shows progress to nearby players, and a settings menu lets
 * players change the cobble target through the static methods.
 */
package com.alberio.generator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(SkyBlockGeneratorMod.MODID)
public class SkyBlockGeneratorMod {
    public static final String MODID = "skyblockgenerator";

    /**
     * Cobble target for new generators, for reset, and for loaded entries whose saved target is
     * zero or below.
     */
    private static final int DEFAULT_REQUIRED_COBBLE = 32;

    /**
     * Radius around a generator within which a player is added to its boss bar on each tick.
     */
    private static final double BAR_DISTANCE = 2.0D;
    /**
     * Radius searched by the settings command; generators farther than this cannot be opened that
     * way.
     */
    private static final double SETTINGS_DISTANCE = 5.0D;

    /**
     * Shared by every call to chooseNextOre, including the one that runs whenever a GeneratorData
     * is built.
     */
    private static final Random random = new Random();

    /**
     * Key is the generator's exact block position; the break and fluid events look up their own
     * position here, so they act only on blocks at that exact spot.
     */
    private static final Map<BlockPos, GeneratorData> generators = new HashMap<>();

    /**
     * Set when the server starts; saveGenerators and loadGenerators do nothing while it is still
     * null.
     */
    private static MinecraftServer server;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Must be registered on the mod bus (see the constructor) before GENERATOR_SETTINGS_MENU can
     * be resolved with get().
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    /**
     * IForgeMenuType.create builds the client copy of the menu from the network buffer, which
     * openSettings fills with the generator position.
     */
    public static final RegistryObject<MenuType<GeneratorSettingsMenu>> GENERATOR_SETTINGS_MENU =
            MENUS.register("generator_settings_menu", () -> IForgeMenuType.create(GeneratorSettingsMenu::new));

    public SkyBlockGeneratorMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        MENUS.register(modBus);
        modBus.addListener(this::clientSetup);

        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * DistExecutor runs the inner lambda only on the client, and enqueueWork defers it to the main
     * thread; it hands MenuScreens the menu type together with a factory that builds
     * GeneratorSettingsScreen.
     */
    private void clientSetup(FMLClientSetupEvent event) {
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                net.minecraftforge.api.distmarker.Dist.CLIENT,
                () -> () -> event.enqueueWork(() -> {
                    net.minecraft.client.gui.screens.MenuScreens.m_96206_(
                            GENERATOR_SETTINGS_MENU.get(),
                            (menu, inventory, title) -> new GeneratorSettingsScreen(menu, inventory, title)
                    );
                })
        );
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        server = event.getServer();
        // Loading needs the server reference set on the line above, because the save file is found
        // through it.
        loadGenerators();
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        // Writes the final state of every generator once more before the server shuts down.
        saveGenerators();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("setgenerator")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            // The generator is keyed on the block position taken from the command
                            // source, so running the command twice in one spot reaches the
                            // duplicate check below.
                            BlockPos pos = BlockPos.m_274446_(context.getSource().m_81371_());

                            if (generators.containsKey(pos)) {
                                context.getSource().m_81352_(Component.m_237113_("A generator already exists here."));
                                return 1;
                            }

                            // The new entry gets a random ore and a zero count from the
                            // GeneratorData initialisers.
                            GeneratorData data = new GeneratorData(pos);
                            generators.put(pos, data);
                            saveGenerators();

                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Generator created at X=" + pos.m_123341_() + " Y=" + pos.m_123342_() + " Z=" + pos.m_123343_()),
                                    true
                            );

                            return 1;
                        })
        );

        event.getDispatcher().register(
                Commands.m_82127_("removegenerator")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            BlockPos pos = BlockPos.m_274446_(context.getSource().m_81371_());

                            // remove returns null when no generator is keyed at this position,
                            // which the check below reports as an error.
                            GeneratorData data = generators.remove(pos);

                            if (data == null) {
                                context.getSource().m_81352_(Component.m_237113_("No generator found here."));
                                return 1;
                            }

                            // The same call that the tick handler makes on every boss bar before
                            // it re-adds nearby players, run here on an entry that is no longer in
                            // the map.
                            data.bossBar.m_7706_();
                            saveGenerators();

                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Generator removed at X=" + pos.m_123341_() + " Y=" + pos.m_123342_() + " Z=" + pos.m_123343_()),
                                    true
                            );

                            return 1;
                        })
        );

        event.getDispatcher().register(
                Commands.m_82127_("generator")
                        .then(Commands.m_82127_("list")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> {
                                    if (generators.isEmpty()) {
                                        context.getSource().m_288197_(() -> Component.m_237113_("No generators found."), false);
                                        return 1;
                                    }

                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("SkyBlock Generators: " + generators.size()),
                                            false
                                    );

                                    // Numbering follows the HashMap's iteration order, so the
                                    // numbers can change when generators are added or removed.
                                    int index = 1;

                                    for (GeneratorData data : generators.values()) {
                                        // A copy is needed because the message lambda can only
                                        // capture effectively final locals.
                                        int finalIndex = index;

                                        context.getSource().m_288197_(() -> Component.m_237113_(
                                                "#" + finalIndex +
                                                        " X=" + data.pos.m_123341_() +
                                                        " Y=" + data.pos.m_123342_() +
                                                        " Z=" + data.pos.m_123343_() +
                                                        " | Progress: " + data.cobbleBroken + "/" + data.requiredCobble +
                                                        " | Next: " + getOreName(data.nextOre)
                                        ), false);

                                        index++;
                                    }

                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("settings")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> {
                                    // Non-player sources such as the console are turned away
                                    // below, because the menu has to be opened for one
                                    // ServerPlayer.
                                    var entity = context.getSource().m_81373_();

                                    if (!(entity instanceof ServerPlayer player)) {
                                        context.getSource().m_81352_(Component.m_237113_("Only players can open generator settings."));
                                        return 1;
                                    }

                                    GeneratorData data = findNearestGenerator(player.m_20183_());

                                    if (data == null) {
                                        context.getSource().m_81352_(Component.m_237113_("No generator found near you."));
                                        return 1;
                                    }

                                    openSettings(player, data.pos);

                                    return 1;
                                })
                        )
        );
    }

    /**
     * Runs once per tick, in the END phase, and checks every player in every level against every
     * generator, so the work grows with players times generators.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Rebuild each boss bar's audience every tick from the players standing close to the generator.
        for (GeneratorData data : generators.values()) {
            data.bossBar.m_7706_();

            for (var level : event.getServer().m_129785_()) {
                for (ServerPlayer player : level.m_6907_()) {
                    // The square root of m_123331_ is compared with BAR_DISTANCE, so a player 2
                    // blocks away along one axis still qualifies.
                    double distance = Math.sqrt(player.m_20183_().m_123331_(data.pos));

                    if (distance <= BAR_DISTANCE) {
                        data.bossBar.m_6543_(player);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Client-side break events are ignored; only the server changes and saves the counts.
        if (!(event.getLevel() instanceof ServerLevel)) return;

        GeneratorData data = generators.get(event.getPos());

        if (data == null) return;

        Block brokenBlock = event.getState().m_60734_();

        // Breaks are counted only before the ore goes in; once the count reaches the target it is
        // held there, so for example breaking a 33rd block with a target of 32 leaves it at 32.
        if (brokenBlock == Blocks.f_50652_ && !data.orePlaced) {
            data.cobbleBroken++;

            if (data.cobbleBroken >= data.requiredCobble) {
                data.cobbleBroken = data.requiredCobble;
                data.oreReady = true;
            }

            data.updateBossBar();
            saveGenerators();
            return;
        }

        // Breaking any block other than the chosen ore at this spot after the ore was placed
        // changes nothing, so the cycle only resets when that ore is mined.
        if (data.orePlaced && brokenBlock == data.nextOre) {
            data.cobbleBroken = 0;
            data.oreReady = false;
            data.orePlaced = false;
            // A fresh ore is drawn for the next cycle and the count starts again from zero.
            data.nextOre = chooseNextOre();

            data.updateBossBar();
            saveGenerators();
        }
    }

    @SubscribeEvent
    public void onFluidPlaceBlock(BlockEvent.FluidPlaceBlockEvent event) {
        if (!(event.getLevel() instanceof ServerLevel)) return;

        GeneratorData data = generators.get(event.getPos());

        if (data == null) return;

        // Only a fluid placing Blocks.f_50652_ can be replaced; any other result the fluid
        // produces is left unchanged.
        if (event.getNewState().m_60734_() != Blocks.f_50652_) return;

        // Once enough cobblestone was mined, the next generated block becomes the chosen ore.
        if (data.oreReady && !data.orePlaced) {
            // Swapping the new state in the event places the ore in place of the f_50652_ at the
            // same spot, with no second block placement.
            event.setNewState(data.nextOre.m_49966_());

            data.orePlaced = true;

            data.updateBossBar();
            saveGenerators();
        }
    }

    /**
     * The server builds its menu with pos directly, while the lambda writes pos into the buffer so
     * the client can rebuild the same position.
     */
    private static void openSettings(ServerPlayer player, BlockPos pos) {
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override
            public Component m_5446_() {
                return Component.m_237113_("Generator Settings");
            }

            @Override
            public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player playerEntity) {
                return new GeneratorSettingsMenu(containerId, inventory, pos);
            }
        }, buffer -> buffer.m_130064_(pos));
    }

    /**
     * Returns null when no generator lies within SETTINGS_DISTANCE. Because the test is <=, a tie
     * goes to whichever generator the HashMap yields later; with generators 3 and 4 blocks away,
     * the one 3 blocks away is kept.
     */
    private static GeneratorData findNearestGenerator(BlockPos playerPos) {
        GeneratorData nearest = null;
        double nearestDistance = SETTINGS_DISTANCE;

        for (GeneratorData data : generators.values()) {
            double distance = Math.sqrt(playerPos.m_123331_(data.pos));

            if (distance <= nearestDistance) {
                nearestDistance = distance;
                nearest = data;
            }
        }

        return nearest;
    }

    /**
     * Returns the default target for positions without a generator, so a menu tied to a removed
     * generator shows 32 rather than failing.
     */
    public static int getRequiredCobble(BlockPos pos) {
        GeneratorData data = generators.get(pos);
        return data == null ? DEFAULT_REQUIRED_COBBLE : data.requiredCobble;
    }

    public static int getCobbleBroken(BlockPos pos) {
        GeneratorData data = generators.get(pos);
        return data == null ? 0 : data.cobbleBroken;
    }

    public static String getNextOreName(BlockPos pos) {
        GeneratorData data = generators.get(pos);
        return data == null ? "Unknown Ore" : getOreName(data.nextOre);
    }

    /**
     * The target is clamped to at least 1 and the count to at most the target, then oreReady is
     * worked out again. Example: target 32, amount -40 gives -8, which is raised to 1; a count of
     * 10 is cut to 1, and oreReady becomes true.
     */
    public static void changeRequiredCobble(BlockPos pos, int amount) {
        GeneratorData data = generators.get(pos);

        if (data == null) return;

        data.requiredCobble += amount;

        if (data.requiredCobble < 1) {
            data.requiredCobble = 1;
        }

        if (data.cobbleBroken > data.requiredCobble) {
            data.cobbleBroken = data.requiredCobble;
        }

        // A larger target can also clear oreReady, but orePlaced is left alone, so an ore already
        // placed stays in place.
        data.oreReady = data.cobbleBroken >= data.requiredCobble;

        data.updateBossBar();
        saveGenerators();
    }

    /**
     * Same clamping and oreReady rules as changeRequiredCobble, with the target set back to
     * DEFAULT_REQUIRED_COBBLE.
     */
    public static void resetRequiredCobble(BlockPos pos) {
        GeneratorData data = generators.get(pos);

        if (data == null) return;

        data.requiredCobble = DEFAULT_REQUIRED_COBBLE;

        if (data.cobbleBroken > data.requiredCobble) {
            data.cobbleBroken = data.requiredCobble;
        }

        data.oreReady = data.cobbleBroken >= data.requiredCobble;

        data.updateBossBar();
        saveGenerators();
    }

    /**
     * Draws a value in [0, 100): below 1 gives f_50089_ (1%), 1 to 8 gives f_49995_ (7%), 8 to 30
     * gives f_49996_ (22%), and the rest gives f_49997_ (70%).
     */
    private static Block chooseNextOre() {
        double chance = random.nextDouble() * 100.0D;

        if (chance < 1.0D) return Blocks.f_50089_;
        if (chance < 8.0D) return Blocks.f_49995_;
        if (chance < 30.0D) return Blocks.f_49996_;
        return Blocks.f_49997_;
    }

    /**
     * Display labels for the four ores chooseNextOre can return; any other block reads "Unknown
     * Ore".
     */
    private static String getOreName(Block block) {
        if (block == Blocks.f_49997_) return "Coal Ore";
        if (block == Blocks.f_49996_) return "Iron Ore";
        if (block == Blocks.f_49995_) return "Gold Ore";
        if (block == Blocks.f_50089_) return "Diamond Ore";
        return "Unknown Ore";
    }

    /**
     * The saved form of nextOre; it must stay matched with stringToBlock, which turns each of
     * these words back into the same block.
     */
    private static String blockToString(Block block) {
        if (block == Blocks.f_49997_) return "coal";
        if (block == Blocks.f_49996_) return "iron";
        if (block == Blocks.f_49995_) return "gold";
        if (block == Blocks.f_50089_) return "diamond";
        return "coal";
    }

    /**
     * Any name it does not recognise loads as f_49997_, the same fallback blockToString uses.
     */
    private static Block stringToBlock(String name) {
        return switch (name) {
            case "iron" -> Blocks.f_49996_;
            case "gold" -> Blocks.f_49995_;
            case "diamond" -> Blocks.f_50089_;
            default -> Blocks.f_49997_;
        };
    }

    private static File getSaveFile() {
        // The JSON file sits in the folder resolved from the running server, so each world keeps
        // its own generator list.
        File worldFolder = server.m_129843_(LevelResource.f_78182_).toFile();
        return new File(worldFolder, "skyblock_generators.json");
    }

    /**
     * Rewrites the whole file from the current map each time it is called, so a removed generator
     * disappears from the file on the next save.
     */
    private static void saveGenerators() {
        if (server == null) return;

        try {
            SaveData saveData = new SaveData();
            // Block references are stored as plain words and positions as three ints, so the JSON
            // holds only simple values.
            saveData.generators = generators.values().stream().map(data -> {
                SavedGenerator saved = new SavedGenerator();

                saved.x = data.pos.m_123341_();
                saved.y = data.pos.m_123342_();
                saved.z = data.pos.m_123343_();
                saved.cobbleBroken = data.cobbleBroken;
                saved.requiredCobble = data.requiredCobble;
                saved.oreReady = data.oreReady;
                saved.orePlaced = data.orePlaced;
                saved.nextOre = blockToString(data.nextOre);

                return saved;
            }).toArray(SavedGenerator[]::new);

            FileWriter writer = new FileWriter(getSaveFile());
            GSON.toJson(saveData, writer);
            writer.close();

        } catch (Exception e) {
            System.out.println("Failed to save generators.");
            e.printStackTrace();
        }
    }

    private static void loadGenerators() {
        if (server == null) return;

        try {
            // Clearing first makes the map match the file; when the file is missing, the map is
            // left empty.
            generators.clear();

            File file = getSaveFile();

            if (!file.exists()) return;

            SaveData saveData;
            try (FileReader reader = new FileReader(file)) {
                saveData = GSON.fromJson(reader, SaveData.class);
            }

            // A file that parses to null, or that has no generators array, leaves the map empty.
            if (saveData == null || saveData.generators == null) return;

            for (SavedGenerator saved : saveData.generators) {
                BlockPos pos = new BlockPos(saved.x, saved.y, saved.z);
                GeneratorData data = new GeneratorData(pos);

                data.cobbleBroken = saved.cobbleBroken;
                // The saved cobble count is used as read; only a target of zero or below is
                // replaced by the default.
                data.requiredCobble = saved.requiredCobble <= 0 ? DEFAULT_REQUIRED_COBBLE : saved.requiredCobble;
                data.oreReady = saved.oreReady;
                data.orePlaced = saved.orePlaced;
                data.nextOre = stringToBlock(saved.nextOre);

                // The constructor already ran updateBossBar with a random ore and zero progress,
                // so it has to run again now that the saved values are set.
                data.updateBossBar();

                generators.put(pos, data);
            }

            System.out.println("Loaded " + generators.size() + " skyblock generators.");

        } catch (Exception e) {
            System.out.println("Failed to load generators.");
            e.printStackTrace();
            // The next save would overwrite the unreadable file, so it is kept aside for repair.
            getSaveFile().renameTo(new File(getSaveFile().getPath() + ".corrupt"));
        }
    }

    /**
     * Holds one generator's progress. cobbleBroken runs from 0 to requiredCobble, oreReady means
     * the next fluid-made f_50652_ becomes nextOre, and orePlaced means that ore is waiting to be
     * mined.
     */
    private static class GeneratorData {
        private final BlockPos pos;

        private int cobbleBroken = 0;
        private int requiredCobble = DEFAULT_REQUIRED_COBBLE;

        private boolean oreReady = false;
        private boolean orePlaced = false;

        /**
         * Each new instance uses up a random draw, even when the loader overwrites it straight
         * after.
         */
        private Block nextOre = chooseNextOre();

        private final ServerBossEvent bossBar = new ServerBossEvent(
                Component.m_237113_("Generator"),
                BossEvent.BossBarColor.GREEN,
                BossEvent.BossBarOverlay.PROGRESS
        );

        /**
         * Field initialisers run before this body, so bossBar and nextOre already exist when the
         * title is first set.
         */
        private GeneratorData(BlockPos pos) {
            this.pos = pos;
            updateBossBar();
        }

        /**
         * Progress is the ratio of count to target, capped at 1; for example 8 of 32 gives 0.25.
         * The title shows three stages: waiting for cobble, ore queued for the next fluid block,
         * and ore placed.
         */
        private void updateBossBar() {
            float progress = Math.min(1.0F, (float) cobbleBroken / requiredCobble);

            bossBar.m_142711_(progress);

            if (orePlaced) {
                bossBar.m_6456_(Component.m_237113_("Active ore: " + getOreName(nextOre)));
            } else if (oreReady) {
                bossBar.m_6456_(Component.m_237113_("Next block: " + getOreName(nextOre)));
            } else {
                bossBar.m_6456_(Component.m_237113_(
                        "Next: " + getOreName(nextOre) +
                                " | " +
                                cobbleBroken + "/" + requiredCobble
                ));
            }
        }
    }

    /**
     * The top-level shape Gson writes and reads; a missing array comes back as null.
     */
    private static class SaveData {
        private SavedGenerator[] generators;
    }

    /**
     * Flat copy of GeneratorData without the boss bar, which is rebuilt from these fields on load.
     */
    private static class SavedGenerator {
        private int x;
        private int y;
        private int z;

        private int cobbleBroken;
        private int requiredCobble;

        private boolean oreReady;
        private boolean orePlaced;

        private String nextOre;
    }
}

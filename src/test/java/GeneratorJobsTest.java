/*
 * Drives the mod through LocalGame, with a new host on an empty temporary world folder before each
 * test. run clears the collected messages, sends a player command and returns that command's
 * messages joined by newlines. mine has the fluids form a block at a position and breaks it, a
 * given number of times. bar posts a tick and returns the first boss bar's name, or null. The
 * tests then check the level, boss bars, open screen and menu, the mod's static getters and the
 * file saved in the world folder.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.alberio.generator.GeneratorSettingsMenu;
import com.alberio.generator.GeneratorSettingsScreen;
import com.alberio.generator.SkyBlockGeneratorMod;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, played through the example host on a world folder of its own. */
class GeneratorJobsTest {
    /**
     * The player starts on this block, so a generator set without moving lands here, as the
     * removal message "X=0 Y=0 Z=0" shows.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    /**
     * JUnit supplies a new empty directory for each test, so saved generators never carry over
     * between tests.
     */
    @TempDir
    Path world;
    /**
     * Filled by every host made in a test, including the restarted ones.
     */
    private final List<String> messages = new ArrayList<>();
    private LocalGame game;

    @BeforeEach
    void start() throws Exception {
        game = new LocalGame(world, messages::add);
    }

    private String run(String command) {
        messages.clear();
        game.command(command, false);
        return String.join("\n", messages);
    }

    private Block block(BlockPos pos) {
        return game.level.getBlockState(pos).m_60734_();
    }

    private void mine(BlockPos pos, int times) {
        for (int i = 0; i < times; i++) {
            // One round counts one block: three rounds show as "Progress: 3/32" in
            // listEveryGenerator.
            game.fluid(pos);
            game.breakBlock(pos);
        }
    }

    private String bar() {
        // The tick comes first, so the bars reflect the player's current position.
        game.tick();
        return game.player.bossBars.isEmpty() ? null : game.player.bossBars.iterator().next().getName().text();
    }

    @Test
    void modLoadsAndOpensItsSettingsScreen() {
        assertSame(SkyBlockGeneratorMod.GENERATOR_SETTINGS_MENU.get(),
                ForgeRegistries.MENU_TYPES.get("skyblockgenerator:generator_settings_menu"));
        run("/setgenerator");
        run("/generator settings");
        assertInstanceOf(GeneratorSettingsScreen.class, game.minecraft.screen);
    }

    @Test
    void setGeneratorAtThePlayersBlockOnce() throws Exception {
        // The block is found by flooring, so 1.5, 64, -2.5 is in block 1, 64, -3, not 1, 64, -2.
        game.player.setPos(1.5, 64, -2.5);
        assertEquals("Generator created at X=1 Y=64 Z=-3", run("/setgenerator"));
        assertTrue(Files.readString(world.resolve("skyblock_generators.json")).contains("\"z\": -3"));
        assertEquals("A generator already exists here.", run("/setgenerator"));
        // Permission 1 fails the command's requirement, so the dispatcher treats it as unknown and
        // throws.
        var guest = new CommandSourceStack(game.player, game.player.position(), 1, messages::add);
        assertThrows(CommandSyntaxException.class, () -> game.commands.execute("setgenerator", guest));
    }

    @Test
    void removeGeneratorAndItsBar() {
        run("/setgenerator");
        assertNotNull(bar());
        assertEquals("Generator removed at X=0 Y=0 Z=0", run("/removegenerator"));
        assertTrue(game.player.bossBars.isEmpty());
        assertEquals("No generators found.", run("/generator list"));
        assertEquals("No generator found here.", run("/removegenerator"));
    }

    @Test
    void listEveryGenerator() {
        assertEquals("No generators found.", run("/generator list"));
        run("/setgenerator");
        mine(ORIGIN, 3);
        game.player.setPos(5, 0, 0);
        run("/setgenerator");
        String list = run("/generator list");
        assertTrue(list.startsWith("SkyBlock Generators: 2\n"), list);
        // The next ore can be any of these four, so the pattern accepts each.
        String next = " \\| Next: (Coal|Iron|Gold|Diamond) Ore";
        // (?s) lets .* cross line breaks, and #[12] leaves the order of the two entries open.
        assertTrue(list.matches("(?s).*#[12] X=0 Y=0 Z=0 \\| Progress: 3/32" + next + ".*"), list);
        assertTrue(list.matches("(?s).*#[12] X=5 Y=0 Z=0 \\| Progress: 0/32" + next + ".*"), list);
    }

    @Test
    void settingsOpenForTheNearestGeneratorWithinFiveBlocks() {
        run("/setgenerator");
        game.player.setPos(4, 0, 0);
        run("/setgenerator");
        messages.clear();
        // A console source has no entity, so the command refuses before it looks for generators.
        game.command("/generator settings", true);
        assertEquals(List.of("Only players can open generator settings."), messages);
        // Here the generators are 10 and about 10.8 blocks away, both past five.
        game.player.setPos(0, 0, 10);
        assertEquals("No generator found near you.", run("/generator settings"));
        // Generator 4, 0, 0 is 1 block away and the origin is 3, so the nearer one is opened.
        game.player.setPos(3, 0, 0);
        run("/generator settings");
        assertEquals(new BlockPos(4, 0, 0), ((GeneratorSettingsMenu) game.player.containerMenu).getGeneratorPos());
        // The origin is exactly 5 away and the other about 6.4, so a distance of five still
        // counts.
        game.player.setPos(0, 0, 5);
        run("/generator settings");
        assertEquals(ORIGIN, ((GeneratorSettingsMenu) game.player.containerMenu).getGeneratorPos());
    }

    @Test
    void buttonsChangeTheRequiredCount() {
        run("/setgenerator");
        mine(ORIGIN, 20);
        run("/generator settings");
        // 32 - 10 = 22.
        game.click("-10");
        assertEquals(22, SkyBlockGeneratorMod.getRequiredCobble(ORIGIN));
        // With 22 - 10 = 12 required, the 20 already mined are cut down to 12.
        game.click("-10");
        assertEquals(12, SkyBlockGeneratorMod.getCobbleBroken(ORIGIN));
        // The bar text changes once the count has reached the requirement.
        assertTrue(bar().startsWith("Next block: "));
        game.click("+10");
        game.click("+1");
        game.click("-1");
        assertEquals(22, SkyBlockGeneratorMod.getRequiredCobble(ORIGIN));
        // 22 + 1 - 1 = 22 required, and the count stays at 12.
        assertTrue(bar().endsWith("| 12/22"));
        game.click("Reset");
        assertEquals(32, SkyBlockGeneratorMod.getRequiredCobble(ORIGIN));
        // 32, 22, 12 and 2 give 1 on the fourth press, so the requirement never drops below 1.
        for (int i = 0; i < 4; i++) game.click("-10");
        assertEquals(1, SkyBlockGeneratorMod.getRequiredCobble(ORIGIN));
        game.click("Close");
        assertNull(game.minecraft.screen);
        assertNull(game.player.containerMenu);
    }

    @Test
    void screenShowsTheValuesAndTheProgressBar() {
        run("/setgenerator");
        mine(ORIGIN, 8);
        run("/generator settings");
        List<String> texts = new ArrayList<>();
        // Twice the 427 by 240 window, matching the factor of 2 passed to GuiGraphics.
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
        // Records each string the screen draws and still draws it, so both the text and the pixels
        // can be checked.
        game.minecraft.screen.m_88315_(new GuiGraphics(image, 2) {
            @Override
            public void m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
                texts.add(text);
                super.m_280056_(font, text, x, y, argb, shadow);
            }
        }, 0, 0, 0);
        assertTrue(texts.containsAll(List.of("32", "8 / 32", "Next Ore: " + SkyBlockGeneratorMod.getNextOreName(ORIGIN))));
        // The panel's top left is at (83, 35); the bar starts 25 to the right and 102 down, drawn at twice the size.
        int filled = 0;
        for (int x = 2 * 108; x < 2 * 318; x++) {
            if ((image.getRGB(x, 2 * 143) & 0xFFFFFF) == 0xFFAA00) filled++;
        }
        // 8 of 32 mined is a quarter full. The 52 GUI units of orange along the scanned row become
        // 104 pixels at scale 2.
        assertEquals(2 * 52, filled);
    }

    @Test
    void miningCountsUntilTheFluidsFormTheOre() {
        run("/setgenerator");
        BlockPos beside = new BlockPos(1, 0, 0);
        // A block beside the generator is mined once; the later checks show it does not change the
        // generator's count.
        mine(beside, 1);
        game.level.setBlock(ORIGIN, Blocks.f_49996_.m_49966_());
        // A block that was placed by setBlock instead of formed by the fluids leaves the count at
        // 0.
        game.breakBlock(ORIGIN);
        assertEquals(0, SkyBlockGeneratorMod.getCobbleBroken(ORIGIN));
        // Thirty-one rounds, and then a 32nd cobblestone is still formed and broken below.
        mine(ORIGIN, 31);
        game.fluid(ORIGIN);
        assertEquals(Blocks.f_50652_, block(ORIGIN));
        game.breakBlock(ORIGIN);
        String ore = SkyBlockGeneratorMod.getNextOreName(ORIGIN);
        game.fluid(beside);
        assertEquals(Blocks.f_50652_, block(beside));
        game.fluid(ORIGIN);
        // The ore's name, lowercased with spaces made underscores, matches the block: "Gold Ore"
        // becomes "gold_ore".
        assertEquals(ore.toLowerCase().replace(' ', '_'), block(ORIGIN).toString());
        game.breakBlock(ORIGIN);
        // Breaking the ore resets the count, and the fluids go back to cobblestone.
        assertEquals(0, SkyBlockGeneratorMod.getCobbleBroken(ORIGIN));
        game.fluid(ORIGIN);
        assertEquals(Blocks.f_50652_, block(ORIGIN));
    }

    @Test
    void barShownWithinTwoBlocks() {
        run("/setgenerator");
        mine(ORIGIN, 8);
        game.player.setPos(1, 1, 0);
        assertEquals("Next: " + SkyBlockGeneratorMod.getNextOreName(ORIGIN) + " | 8/32", bar());
        assertEquals(0.25F, game.player.bossBars.iterator().next().getProgress());
        // Moving one block along x leaves range, and the bar is gone after the next tick.
        game.player.setPos(2, 1, 0);
        assertNull(bar());
    }

    @Test
    void generatorsSurviveARestart() throws Exception {
        run("/setgenerator");
        mine(ORIGIN, 32);
        // The fluids form the ore here, so the saved state includes a chosen ore and not only a
        // count.
        game.fluid(ORIGIN);
        String list = run("/generator list");
        String bar = bar();
        game.stop();
        game = new LocalGame(world, messages::add);
        assertEquals(list, run("/generator list"));
        assertEquals(bar, bar());

        // A fresh subfolder has no saved file, so it starts with no generators.
        game = new LocalGame(Files.createTempDirectory(world, "new"), messages::add);
        assertEquals("No generators found.", run("/generator list"));

        // A saved requiredCobble of 0 is listed as 32, and "gold" as Gold Ore.
        Files.writeString(world.resolve("skyblock_generators.json"),
                "{\"generators\":[{\"x\":1,\"y\":2,\"z\":3,\"requiredCobble\":0,\"nextOre\":\"gold\"}]}");
        game = new LocalGame(world, messages::add);
        assertEquals("SkyBlock Generators: 1\n#1 X=1 Y=2 Z=3 | Progress: 0/32 | Next: Gold Ore", run("/generator list"));

        // Unreadable JSON is kept aside under the .corrupt name once the mod saves again after
        // /setgenerator.
        Files.writeString(world.resolve("skyblock_generators.json"), "{\"generators\":[{\"x\":1");
        game = new LocalGame(world, messages::add);
        run("/setgenerator");
        assertEquals("{\"generators\":[{\"x\":1", Files.readString(world.resolve("skyblock_generators.json.corrupt")));
    }
}

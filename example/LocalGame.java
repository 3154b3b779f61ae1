// The host's part, played with the stand-ins of stubs/: a single-player game, client and integrated server in
// one process, that loads the mod and does what the game does for each action. The tests use it as their host.
import com.alberio.generator.SkyBlockGeneratorMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Hosts the mod in one process, as a single-player game would. The constructor loads the mod class
 * for the client side and posts its client setup. It then builds a server with one level and one
 * player, and ties the client's local player and game mode to that same server player. Finally it
 * posts command registration and server start. Each public action posts the Forge event the game
 * would post and then applies the game's own outcome. main feeds lines from standard input through
 * run, which picks the action, prints the result and ends with the server-stopping event.
 */
public class LocalGame {
    /**
     * Printed for any line run does not recognise, and by main when a coordinate is not a whole
     * number.
     */
    private static final String USAGE = "Usage: /COMMAND ... | console /COMMAND ... | move X Y Z | fluid X Y Z"
            + " | break X Y Z | tick | click LABEL | screen FILE.png | stop";

    public final MinecraftServer server;
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer();
    public final Minecraft minecraft = new Minecraft();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /**
     * Receives command feedback and errors, and, through run, one result line for each input.
     */
    private final Consumer<String> out;

    public LocalGame(Path worldFolder, Consumer<String> out) throws Exception {
        this.out = out;
        // Loading for Dist.CLIENT lets the mod's client setup and screens be used in this same
        // process.
        FMLJavaModLoadingContext.load(SkyBlockGeneratorMod.class, Dist.CLIENT);
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        server = new MinecraftServer(worldFolder);
        server.m_129785_().add(level);
        level.m_6907_().add(player);
        // The client's player and game mode both wrap the one server player, so a button pressed
        // on a screen reaches the server-side menu by a direct call.
        minecraft.f_91074_ = new LocalPlayer(minecraft, player);
        minecraft.f_91072_ = new MultiPlayerGameMode(player);
        // Commands are registered and the start event is posted last, once the level and player
        // exist.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** A command typed by the player, or at the server console; both have permission level 4. */
    public void command(String line, boolean console) {
        // Both sources get permission 4. A console source has no entity and sits at 0, 0, 0, while
        // a player source carries the player and its position at the moment of the call.
        CommandSourceStack source = console
                ? new CommandSourceStack(null, new Vec3(0, 0, 0), 4, out)
                : new CommandSourceStack(player, player.position(), 4, out);
        try {
            // The dispatcher expects no leading slash, so one is removed; it then splits the rest
            // on whitespace.
            commands.execute(line.replaceFirst("^/", ""), source);
        } catch (CommandSyntaxException e) {
            // Unknown, incomplete or unpermitted commands come back as a message on out rather
            // than as an exception.
            out.accept(e.getMessage());
        }
    }

    /** The fluids form cobblestone at pos, or whatever the mod makes of it. */
    public void fluid(BlockPos pos) {
        // The event starts with the cobblestone state the fluids would place; handlers may swap
        // it, and whatever getNewState returns after posting is what gets set.
        var event = new BlockEvent.FluidPlaceBlockEvent(level, pos, Blocks.f_50652_.m_49966_());
        MinecraftForge.EVENT_BUS.post(event);
        level.setBlock(pos, event.getNewState());
    }

    public void breakBlock(BlockPos pos) {
        // The event is posted while the old block is still in place, so its state is passed along;
        // the block becomes air afterwards whatever the handlers did.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos)));
        level.setBlock(pos, Blocks.AIR.m_49966_());
    }

    public void tick() {
        // One server tick is a START and an END event back to back, with nothing updated between
        // them.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    /** Presses the open screen's button with this label; false when there is none. */
    public boolean click(String label) {
        // Picks the first widget whose label matches exactly; with no screen open there is no
        // button.
        Button button = minecraft.screen == null ? null : minecraft.screen.widgets().stream()
                .filter(widget -> widget.getMessage().text().equals(label)).findFirst().orElse(null);
        if (button != null) button.press();
        return button != null;
    }

    /** Draws the open screen at twice the GUI size, so its text can be read. */
    public BufferedImage screenshot() {
        // GuiGraphics scales by 2, so a 427 by 240 window gives an 854 by 480 image. A screen must
        // be open; run checks this before it calls here.
        BufferedImage image = new BufferedImage(minecraft.width * 2, minecraft.height * 2, BufferedImage.TYPE_INT_RGB);
        minecraft.screen.m_88315_(new GuiGraphics(image, 2), 0, 0, 0);
        return image;
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
    }

    private void run(String line) throws IOException {
        // Any four-word line gets its last three words parsed as a position, whatever the first
        // word is. A word that is not a number throws NumberFormatException, which main turns into
        // the usage text.
        String[] words = line.split("\\s+");
        BlockPos pos = words.length == 4 ? new BlockPos(Integer.parseInt(words[1]),
                Integer.parseInt(words[2]), Integer.parseInt(words[3])) : null;
        if (line.startsWith("/") || line.startsWith("console /")) {
            // The console prefix is dropped before the command runs. The open screen is printed
            // afterwards because a command may open one.
            command(line.replaceFirst("^console ", ""), line.startsWith("console"));
            out.accept("Open screen: " + screenName());
        } else if (words[0].equals("move") && pos != null) {
            // Centres the player on the block horizontally: "move 1 64 -3" puts it at 1.5, 64,
            // -2.5.
            player.setPos(pos.x() + 0.5, pos.y(), pos.z() + 0.5);
            out.accept("Player at " + pos.x() + " " + pos.y() + " " + pos.z());
        } else if (words[0].matches("fluid|break") && pos != null) {
            if (words[0].equals("fluid")) fluid(pos); else breakBlock(pos);
            out.accept("Block at " + pos.x() + " " + pos.y() + " " + pos.z() + ": " + level.getBlockState(pos).m_60734_());
        } else if (line.equals("tick")) {
            tick();
            if (player.bossBars.isEmpty()) out.accept("No boss bars");
            player.bossBars.forEach(bar -> out.accept("Boss bar: " + bar.getName().text()
                    + " (" + Math.round(bar.getProgress() * 100) + "%)"));
        } else if (words[0].equals("click") && words.length == 2) {
            out.accept((click(words[1]) ? "Pressed " : "No button ") + words[1] + "; open screen: " + screenName());
        } else if (words[0].equals("screen") && words.length == 2 && minecraft.screen != null) {
            ImageIO.write(screenshot(), "png", new File(words[1]));
            out.accept("Saved screen " + screenName() + " to " + words[1]);
        } else {
            out.accept(USAGE);
        }
    }

    private String screenName() {
        return minecraft.screen == null ? "none" : minecraft.screen.getTitle().text();
    }

    public static void main(String[] args) throws Exception {
        LocalGame game = new LocalGame(Path.of(args.length > 0 ? args[0] : "world"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // "stop" is matched on the trimmed line here, so it ends the loop before run ever sees it.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                game.run(line.trim());
            } catch (NumberFormatException e) {
                System.out.println(USAGE);
            }
        }
        // Reached on "stop" and at end of input alike.
        game.stop();
        System.out.println("Server stopped");
    }
}

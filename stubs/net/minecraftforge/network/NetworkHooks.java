// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the client.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int lastContainerId;

    /** Client and server share this process, as in single player, so the screen opens at once. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int containerId = lastContainerId % 100 + 1;
        lastContainerId = containerId;
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.getInventory(), player);
        player.containerMenu = menu;
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        extraData.accept(buffer);

        Minecraft minecraft = Minecraft.getInstance();
        Inventory inventory = minecraft.f_91074_.getInventory();
        AbstractContainerMenu clientMenu = menu.getType().create(containerId, inventory, buffer);
        minecraft.setScreen(MenuScreens.create(menu.getType(), clientMenu, inventory, provider.m_5446_()));
    }
}

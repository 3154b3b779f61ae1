// Stand-in for Minecraft's AbstractContainerMenu: an open menu, its id and its button clicks.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int f_38840_;
    private final MenuType<?> type;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return type;
    }

    /** Client and server menus share this process and its state, so there is nothing to send and none is kept. */
    protected DataSlot m_38895_(DataSlot slot) {
        return slot;
    }

    /** A click on button id; false when the menu has no such button. */
    public boolean m_6366_(Player player, int buttonId) {
        return false;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);
}

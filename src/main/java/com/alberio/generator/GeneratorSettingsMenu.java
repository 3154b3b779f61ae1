/*
 * Binds a settings view to one generator position: both DataSlots fetch their value from
 * SkyBlockGeneratorMod on every read and store nothing, and the getters pass those values and the
 * next ore name to GeneratorSettingsScreen. Button ids sent from that screen are mapped in m_6366_
 * to changes of the required count.
 */
package com.alberio.generator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

public class GeneratorSettingsMenu extends AbstractContainerMenu {
    private final BlockPos generatorPos;

    /**
     * Written values are discarded, so this slot can only report what SkyBlockGeneratorMod
     * currently holds for generatorPos.
     */
    private final DataSlot requiredCobbleData = new DataSlot() {
        @Override
        public int m_6501_() {
            return SkyBlockGeneratorMod.getRequiredCobble(generatorPos);
        }

        @Override
        public void m_6422_(int value) {
            // Ignored; the value is always read from the mod state.
        }
    };

    /**
     * Same pattern as requiredCobbleData, for the count of cobble broken so far.
     */
    private final DataSlot cobbleBrokenData = new DataSlot() {
        @Override
        public int m_6501_() {
            return SkyBlockGeneratorMod.getCobbleBroken(generatorPos);
        }

        @Override
        public void m_6422_(int value) {
            // Ignored; the value is always read from the mod state.
        }
    };

    /**
     * Takes the generator position from the buffer's next value via m_130135_, so the sender must
     * have written that position first.
     */
    public GeneratorSettingsMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        this(containerId, inventory, buffer.m_130135_());
    }

    public GeneratorSettingsMenu(int containerId, Inventory inventory, BlockPos generatorPos) {
        super(SkyBlockGeneratorMod.GENERATOR_SETTINGS_MENU.get(), containerId);
        this.generatorPos = generatorPos;
        this.m_38895_(requiredCobbleData);
        this.m_38895_(cobbleBrokenData);
    }

    public BlockPos getGeneratorPos() {
        return generatorPos;
    }

    public int getRequiredCobble() {
        return requiredCobbleData.m_6501_();
    }

    public int getCobbleBroken() {
        return cobbleBrokenData.m_6501_();
    }

    public String getNextOreName() {
        return SkyBlockGeneratorMod.getNextOreName(generatorPos);
    }

    /**
     * Ids 0 to 3 add -10, -1, +1 and +10 to the required count, and 4 resets it. Any other id, or
     * a player that is not a ServerPlayer, changes nothing and returns false.
     */
    @Override
    public boolean m_6366_(Player player, int buttonId) {
        if (!(player instanceof ServerPlayer)) {
            return false;
        }

        switch (buttonId) {
            case 0 -> SkyBlockGeneratorMod.changeRequiredCobble(generatorPos, -10);
            case 1 -> SkyBlockGeneratorMod.changeRequiredCobble(generatorPos, -1);
            case 2 -> SkyBlockGeneratorMod.changeRequiredCobble(generatorPos, 1);
            case 3 -> SkyBlockGeneratorMod.changeRequiredCobble(generatorPos, 10);
            case 4 -> SkyBlockGeneratorMod.resetRequiredCobble(generatorPos);
            default -> {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns ItemStack.f_41583_ for every index and player.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /**
     * Returns true for any player, with no distance or block check.
     */
    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}

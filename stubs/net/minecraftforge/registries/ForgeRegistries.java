// Stand-in for Forge's registries: each one maps "modid:name" to its entry.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.inventory.MenuType;

public class ForgeRegistries {
    public static final Map<String, MenuType<?>> MENU_TYPES = new HashMap<>();
}

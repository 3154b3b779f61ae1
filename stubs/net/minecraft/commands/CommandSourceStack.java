// Stand-in for Minecraft's CommandSourceStack: who runs a command, from where, and where its messages go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Entity entity;
    private final Vec3 position;
    private final int permission;
    private final Consumer<String> messages;

    /** The entity is null for the server console. */
    public CommandSourceStack(Entity entity, Vec3 position, int permission, Consumer<String> messages) {
        this.entity = entity;
        this.position = position;
        this.permission = permission;
        this.messages = messages;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    public Entity m_81373_() {
        return entity;
    }

    public void m_81352_(Component message) {
        messages.accept(message.text());
    }

    public void m_288197_(Supplier<Component> message, boolean toOperators) {
        messages.accept(message.get().text());
    }
}

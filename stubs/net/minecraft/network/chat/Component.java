// Stand-in for Minecraft's Component: a chat text, here always a literal one.
package net.minecraft.network.chat;

public record Component(String text) {
    public static Component m_237113_(String text) {
        return new Component(text);
    }
}

// Stand-in for Brigadier's LiteralArgumentBuilder: one word of a command tree; it serves as its own node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.put(child.literal, child);
        return this;
    }

    /** Follows words[index..] through the children this source may use and runs the last node's command. */
    public int run(String[] words, int index, S source) throws CommandSyntaxException {
        if (index == words.length) {
            if (command == null) throw new CommandSyntaxException("Incomplete command: " + String.join(" ", words));
            return command.run(new CommandContext<>(source));
        }
        // Only exact literal words are matched; Brigadier's builder also takes argument nodes and
        // leaves running to the dispatcher, and this stub has neither.
        LiteralArgumentBuilder<S> child = children.get(words[index]);
        if (child == null || !child.requirement.test(source)) {
            throw new CommandSyntaxException("Unknown command: " + String.join(" ", words));
        }
        return child.run(words, index + 1, source);
    }
}

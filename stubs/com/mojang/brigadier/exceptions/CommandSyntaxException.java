// Stand-in for Brigadier's CommandSyntaxException: a command that cannot run, with the reason.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String reason) {
        super(reason);
    }
}

/*
 * Shared test harness: boot starts the mod at most once, behind a null check on container; log
 * swaps System.out for a buffer while an action runs; tick drives the server-tick listeners by
 * posting events.
 */
package com.example.examplemod;

import host.Start;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.function.Executable;

/** Boots the stand-in game with the mod once, through the start's boot, and keeps what the boot logged. */
final class Game {
    /**
     * Null until the first successful boot; after that it is the mod's container, from which tests
     * read configs, extensions and the event bus.
     */
    static ModContainer container;
    static String bootLog;

    static synchronized void boot() throws Throwable {
        // The synchronized modifier and the null check keep test classes from booting twice; if
        // Start.boot throws, container stays null and the next call tries again.
        if (container == null) bootLog = log(() -> container = Start.boot("Tester", "enableDebugLogging=true"));
    }

    static String log(Executable action) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.execute();
        } finally {
            // Restored in finally, so a failing action does not leave later output captured; the
            // action's exception still propagates and the buffer is dropped.
            System.setOut(out);
        }
        return buffer.toString();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each post stands for one server tick, so tick(20) runs tick-counting listeners
            // twenty times; zero or a negative count posts nothing.
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        }
    }
}

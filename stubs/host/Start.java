// Stand-in for the game's start on the client: loads the mods as NeoForge does, then runs a server level
// where a summon and its player join, and the server ticks. Arguments: player name, then config settings key=value.
package host;

import com.example.examplemod.TravelOpticsIssCompat;
import com.example.examplemod.TravelOpticsIssCompatClient;
import com.gametechbc.traveloptics.entity.mobs.SummonedMob;
import com.github.L_Ender.cataclysm.Cataclysm;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class Start {
    private static ModContainer container;

    public static void main(String[] args) throws Exception {
        boot(args[0], Arrays.copyOfRange(args, 1, args.length));
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, args[0]);
        level.addFreshEntity(new SummonedMob(level, player));
        level.addNewPlayer(player);
        // Posts twenty tick events and nothing else; no level or entity is ticked here.
        for (int tick = 0; tick < 20; tick++) {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        }
    }

    /** Loads the mods once, as NeoForge does on the client, and gives this mod's container. */
    public static synchronized ModContainer boot(String playerName, String... settings) throws Exception {
        if (container != null) return container;
        Minecraft.getInstance().user = new Minecraft.User(playerName);
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(modBus);
        for (Class<?> mod : List.of(Cataclysm.class, TravelOpticsIssCompat.class, TravelOpticsIssCompatClient.class)) {
            if (mod.isAnnotationPresent(Mod.class)) {
                Constructor<?> constructor = mod.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(type -> type == IEventBus.class ? modBus : container).toArray());
            }
            if (mod.isAnnotationPresent(EventBusSubscriber.class)) modBus.register(mod);
        }
        for (ModConfigSpec spec : container.getConfigs().values()) {
            for (String setting : settings) {
                // Settings overwrite config values in memory instead of coming from a config file;
                // a value becomes a Boolean or Integer when the old one is, otherwise a
                // comma-split string list.
                String[] keyValue = setting.split("=", 2);
                @SuppressWarnings("unchecked")
                ModConfigSpec.ConfigValue<Object> value = (ModConfigSpec.ConfigValue<Object>) spec.values.get(keyValue[0]);
                Object old = value.get();
                value.set(old instanceof Boolean ? Boolean.valueOf(keyValue[1])
                        : old instanceof Integer ? (Object) Integer.valueOf(keyValue[1]) : List.of(keyValue[1].split(",")));
            }
        }
        modBus.post(new ModConfigEvent.Loading());
        modBus.post(new FMLClientSetupEvent());
        return container;
    }
}

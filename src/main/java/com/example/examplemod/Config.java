/*
 * Each static field calls the shared builder in declaration order, and SPEC is built last from
 * everything defined before it; the typed value fields are what other code reads.
 */
package com.example.examplemod;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_DEBUG_LOGGING = BUILDER
            .comment("Enable debug logging for TravelOptics compatibility (useful for troubleshooting)")
            .define("enableDebugLogging", false);

    /**
     * Accepts 20 to 200 ticks; the default of 60 ticks is three seconds at 20 ticks per second.
     */
    public static final ModConfigSpec.IntValue MAX_RETRY_TICKS = BUILDER
            .comment("Maximum number of ticks to retry binding owner (20 ticks = 1 second)")
            .defineInRange("maxRetryTicks", 60, 20, 200);

    public static final ModConfigSpec.BooleanValue ENABLE_COMPATIBILITY = BUILDER
            .comment("Enable TravelOptics compatibility patch")
            .define("enableCompatibility", true);

    /**
     * An empty list is allowed, and the validator accepts an entry only if it is a String.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ADDITIONAL_FIELD_NAMES = BUILDER
            .comment("Additional UUID field names to check when resolving summon owner",
                    "Default checks: summonerUUID, ownerUUID, summonerID, ownerID, casterUUID")
            .defineListAllowEmpty("additionalFieldNames",
                    List.of(),
                    () -> "",
                    obj -> obj instanceof String);

    /**
     * Must stay the last field: static initializers run top to bottom, so building earlier would
     * leave later values out of the spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}

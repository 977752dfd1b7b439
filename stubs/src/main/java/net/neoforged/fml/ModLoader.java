// Stand-in for NeoForge 21.1's loader: loads a mod from its class folder as FML does, both sides at once (a client with its integrated server).
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Unlike FML, it finds subscribers only in class folders under the main class's package, ignores
 * their dist and modid, and posts RegisterEvent for just six registries.
 */
public class ModLoader {
    private static boolean loaded;

    /** Loads the mod once a game: its subscribers, its constructor, then the registration events in the game's order. */
    public static synchronized void load(Class<?> modClass) {
        if (loaded) return;
        loaded = true;
        try {
            IEventBus modBus = new EventBus();
            for (Class<?> type : classesUnder(modClass)) {
                if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribe(type, modBus);
            }
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
            for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.ENTITY_TYPE, Registries.BLOCK_ENTITY_TYPE,
                    Registries.MENU, Registries.CREATIVE_MODE_TAB)) {
                modBus.post(new RegisterEvent(registry));
            }
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new RegisterSpawnPlacementsEvent());
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterMenuScreensEvent());
            // Only the en_us files of these two namespaces are read; the game also loads the
            // chosen language and every other namespace's files.
            readLanguage("minecraft");
            readLanguage(modClass.getAnnotation(Mod.class).value());
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not load " + modClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(method.toString(), e.getCause() != null ? e.getCause() : e);
                }
            });
        }
    }

    private static List<Class<?>> classesUnder(Class<?> modClass) throws java.io.IOException, ClassNotFoundException {
        String path = modClass.getPackageName().replace('.', '/');
        List<String> names = new ArrayList<>();
        // A jar resource yields no folder listing here, so classes packed in a jar are skipped.
        for (URL url : Collections.list(modClass.getClassLoader().getResources(path))) collect(new File(url.getPath()), path, names);
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
        return classes;
    }

    private static void collect(File dir, String path, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) collect(file, path + "/" + file.getName(), names);
            else if (file.getName().endsWith(".class")) names.add(path + "/" + file.getName());
        }
    }

    private static void readLanguage(String namespace) throws java.io.IOException {
        var in = ModLoader.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
            Component.LANGUAGE.putAll(entries);
        }
    }
}

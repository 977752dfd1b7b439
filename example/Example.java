// The example: boots the stand-in game with the mod and plays one player's actions from standard input, one a line.

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.stacks.AEItemKey;
import appeng.me.Grid;
import net.melvitia.appliedautomata.AppliedautomataMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockState;

public class Example {
    /**
     * Printed by the default case, so any action word not handled by play shows this list.
     */
    private static final String ACTIONS = """
            actions:
              hold ITEM | hold empty         one ITEM (registry id) in the main hand
              sneak on | sneak off
              use X Y Z                      use the held item (or empty hand) on the top face of the block at X Y Z
              useair                         use the held item in the air
              tooltip                        the held item's tooltip lines
              tab                            the mod's creative tab: its title, then each item's id
              setblock X Y Z BLOCK           put a block (id, optionally [prop=value,...]) there, as a command would
              blocks X1 Y1 Z1 X2 Y2 Z2       each non-air block in the box, one a line: X Y Z id[prop=value,...]
              tick N                         run N game ticks
              screen                         draw the open screen once: its texts, items and widgets
              click MX MY | scroll MX MY AMOUNT | close
              render                         draw one frame: each text the renderers drew, then "boxes: N"
              entities                       each entity: its type id and position
              network X Y Z stock ITEM N | network X Y Z power N | network X Y Z pattern ITEM INPUT | network X Y Z show
                                             set up or show the ME network of the node host at X Y Z""";

    public static void main(String[] args) throws Exception {
        // args[0], if given, names the game directory; without it, "run" relative to the working
        // directory is used.
        Minecraft game = Minecraft.start(AppliedautomataMod.class, new File(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                // The line is split on runs of whitespace, so "use  1 64 2" gives "use", "1",
                // "64", "2".
                play(game, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                // Only runtime failures are caught, such as a missing argument
                // (ArrayIndexOutOfBoundsException) or a bad number (NumberFormatException), so one
                // bad line does not end the session. An IOException from readLine still leaves
                // main.
                System.out.println("error: " + e);
            }
            // Formatting codes colour the text in the game; here they are left out.
            game.messages.forEach(m -> System.out.println("message: " + m.replaceAll("\u00a7.", "")));
            // Clearing stops this action's messages from being printed again after the next line.
            game.messages.clear();
        }
    }

    /**
     * Arguments are read by position after the action word; too few throw, and main reports the
     * error.
     */
    private static void play(Minecraft game, String[] a) {
        switch (a[0]) {
            // "empty" clears the main hand; any other word is parsed as an item id and one item of
            // it is held.
            case "hold" -> game.hold(a[1].equals("empty") ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[1]))));
            case "sneak" -> game.setSneaking(a[1].equals("on"));
            case "use" -> game.use(pos(a, 1));
            case "useair" -> game.useInAir();
            case "tooltip" -> game.player.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, game.player, TooltipFlag.NORMAL)
                    .forEach(c -> System.out.println(c.getString().replaceAll("\u00a7.", "")));
            case "tab" -> {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("appliedautomata:applied_automata"));
                System.out.println(tab.getDisplayName().getString());
                tab.getDisplayItems().forEach(s -> System.out.println(BuiltInRegistries.ITEM.getKey(s.getItem())));
            }
            // Flag 3 both notifies neighbours and sends the change to clients.
            case "setblock" -> game.serverLevel.setBlock(pos(a, 1), state(a[4]), 3);
            case "blocks" -> {
                // The corners may come in any order, since each axis loops from its min to its
                // max. Y is outermost, then Z, then X: 0 64 0 to 1 63 0 visits 0 63 0, 1 63 0, 0
                // 64 0, 1 64 0.
                BlockPos from = pos(a, 1), to = pos(a, 4);
                for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++)
                    for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++)
                        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
                            BlockState state = game.serverLevel.getBlockState(new BlockPos(x, y, z));
                            if (!state.isAir()) System.out.println(x + " " + y + " " + z + " " + state);
                        }
            }
            // A count of zero or less runs no ticks.
            case "tick" -> { for (int i = Integer.parseInt(a[1]); i > 0; i--) game.tick(); }
            case "screen" -> {
                if (game.screen == null) { System.out.println("no screen"); return; }
                GuiGraphics graphics = new GuiGraphics();
                // The mouse is passed at -1, -1, with a partial tick of 0.
                game.screen.render(graphics, -1, -1, 0);
                graphics.drawn.forEach(System.out::println);
            }
            case "click" -> {
                game.screen.mouseClicked(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0);
                // The click can close the screen, so mouseReleased is sent only if a screen is
                // still open.
                if (game.screen != null) game.screen.mouseReleased(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0);
            }
            // The horizontal scroll is 0 and AMOUNT is the vertical scroll.
            case "scroll" -> game.screen.mouseScrolled(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0, Double.parseDouble(a[3]));
            case "close" -> game.screen.onClose();
            case "render" -> {
                var frame = game.renderFrame();
                frame.texts.forEach(System.out::println);
                // Each line box adds 24 vertices (12 edges, two ends each), so 48 vertices print
                // "boxes: 2". Integer division drops any remainder.
                System.out.println("boxes: " + frame.vertices.size() / 24);
            }
            case "entities" -> {
                // Entities come from the client level, not the server level.
                for (Entity e : game.level.getEntities()) {
                    System.out.printf("%s %.2f %.2f %.2f%n", BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()), e.getX(), e.getY(), e.getZ());
                }
            }
            case "network" -> network(game, pos(a, 1), a);
            default -> System.out.println(ACTIONS);
        }
    }

    /** The grid of the node host at the position, found as the network finds it: through its capability. */
    private static void network(Minecraft game, BlockPos pos, String[] a) {
        // The node's grid is cast to Grid to reach its stored amounts, patterns and power
        // directly.
        Grid grid = (Grid) game.serverLevel.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, pos, null).getGridNode(null).getGrid();
        switch (a[4]) {
            // MODULATE makes the insert real rather than simulated.
            case "stock" -> grid.insert(key(a[5]), Long.parseLong(a[6]), Actionable.MODULATE, null);
            case "power" -> grid.injectAEPower(Double.parseDouble(a[5]), Actionable.MODULATE);
            case "pattern" -> grid.patterns.put(key(a[5]), key(a[6]));
            default -> {
                // Any subcommand other than stock, power or pattern, "show" included, lists the
                // stored keys and amounts, then the stored power.
                grid.stored.forEach((k, n) -> System.out.println(k + " " + n));
                System.out.println("power: " + grid.getStoredPower());
            }
        }
    }

    private static AEItemKey key(String id) {
        return AEItemKey.of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
    }

    private static BlockPos pos(String[] a, int from) {
        // Reads three ints starting at index from, so pos(a, 4) takes a[4], a[5], a[6].
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    /** A block id with optional [prop=value,...], as a command gives it. */
    private static BlockState state(String text) {
        // "minecraft:furnace[facing=east,lit=true]" splits into "minecraft:furnace" and
        // "facing=east,lit=true". The trailing empty part is dropped by split, so text without
        // brackets gives one part.
        String[] parts = text.split("[\\[\\]]");
        BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[0])).defaultBlockState();
        if (parts.length > 1) {
            // Each prop=value is set by name on the default state; properties not named keep their
            // defaults.
            for (String prop : parts[1].split(",")) state = state.setValueByName(prop.split("=")[0], prop.split("=")[1]);
        }
        return state;
    }
}

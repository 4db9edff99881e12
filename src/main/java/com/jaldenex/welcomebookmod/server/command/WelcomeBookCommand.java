/*
 * Registers the welcome-book command tree and the /rules command through a private instance that
 * holds both rule services. /rules packs the rules book with IGNORE_CACHE and sends it to the
 * calling player. The set subcommands store the book in the player's main hand into the chosen
 * service, and reload refreshes both services.
 */
package com.jaldenex.welcomebookmod.server.command;

import com.jaldenex.welcomebookmod.common.net.BookPacket;
import com.jaldenex.welcomebookmod.server.service.RulesService;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.text.MessageFormat;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WelcomeBookCommand {
    private static final Logger log = LoggerFactory.getLogger(WelcomeBookCommand.class);
    private final RulesService rulesBookService;
    private final RulesService rulesOnJoinService;

    public static void register(RulesService rulesBookService, RulesService rulesOnJoinService) {
        new WelcomeBookCommand(rulesBookService, rulesOnJoinService).register();
    }

    private void register() {
        // Each subcommand is gated by its own permission node, and reload checks the
        // reload-seen-cache node. The /rules literal has no requires, so any source can run it.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("welcome-book")
                    .then(LiteralArgumentBuilder.<class_2168>literal("set-rules-book")
                            .requires(Permissions.require("welcome-book.set-rules-book"))
                            .executes(this::setRulesBook))
                    .then(LiteralArgumentBuilder.<class_2168>literal("set-rules-on-join")
                            .requires(Permissions.require("welcome-book.set-rules-on-join"))
                            .executes(this::setRulesOnJoin))
                    .then(LiteralArgumentBuilder.<class_2168>literal("reload")
                            .requires(Permissions.require("welcome-book.reload-seen-cache"))
                            .executes(this::reload)));

            dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("rules").executes(this::rules));
        });
    }

    private int rules(CommandContext<class_2168> ctx) {
        final var player = ctx.getSource().method_44023();
        // A source with no player gets result 1 and nothing is sent; every other path returns 0,
        // including the failure branch below.
        if (player == null) return 1;

        // Checks that the player can receive on the description channel before sending. If not, it
        // logs player.method_5667() and reports an error to the source instead.
        if (!ServerPlayNetworking.canSend(player, BookPacket.BOOK_DESCRIPTION_ID)) {
            log.warn("For some reason cannot send {} packet to {}, investigate!",
                    BookPacket.BOOK_DESCRIPTION_ID, player.method_5667());
            ctx.getSource().method_9213(
                    class_2561.method_30163(MessageFormat.format(" » Невозможно отправить {0}, свяжитесь с менеджером.",
                            BookPacket.BOOK_DESCRIPTION_ID)));
            return 0;
        }

        // IGNORE_CACHE is set here, so the client is told to ignore its cache, unlike replies to
        // book requests.
        ServerPlayNetworking.send(
                player,
                BookPacket.BOOK_DESCRIPTION_ID,
                BookPacket.pack(rulesBookService.getRulesAsPacket(BookPacket.IGNORE_CACHE)));
        return 0;
    }

    private int reload(CommandContext<class_2168> ctx) {
        // || short-circuits: if the rules-book reload fails, the join service is not reloaded, and
        // both failures give the same error message.
        if (!rulesBookService.reloadRules() || !rulesOnJoinService.reloadRules()) {
            ctx.getSource().method_9213(class_2561.method_30163(" » Ошибка при перезагрузке кэша книг."));
            return 0;
        }

        ctx.getSource().method_9226(() -> class_2561.method_30163(" » Кэш книг перезагружен."), false);
        return 0;
    }

    private int setRulesBook(CommandContext<class_2168> ctx) {
        final var player = ctx.getSource().method_44023();
        if (player == null) return 1;
        setRules(player, ctx.getSource(), rulesBookService);
        return 0;
    }

    private int setRulesOnJoin(CommandContext<class_2168> ctx) {
        final var player = ctx.getSource().method_44023();
        if (player == null) return 1;
        setRules(player, ctx.getSource(), rulesOnJoinService);
        return 0;
    }

    /**
     * Only the main-hand stack is inspected, and only when its item is class_1802.field_8360 by
     * reference; otherwise the source is told and nothing is stored. The boolean from
     * setRulesFromItem picks the feedback message.
     */
    private void setRules(class_1657 player, class_2168 src, RulesService rulesService) {
        final var inMainHand = player.method_6047();
        if (inMainHand.method_7909() != class_1802.field_8360) {
            src.method_9213(class_2561.method_30163(" » Вы должны держать в руках подписанную книгу."));
            return;
        }
        if (rulesService.setRulesFromItem(inMainHand)) {
            src.method_9226(() -> class_2561.method_30163(" » Правила изменены."), false);
        } else {
            src.method_9213(class_2561.method_30163(" » Ошибка при сохранении книги."));
        }
    }

    /**
     * Private, so instances are only made through the static register.
     */
    private WelcomeBookCommand(RulesService rulesBookService, RulesService rulesOnJoinService) {
        this.rulesBookService = rulesBookService;
        this.rulesOnJoinService = rulesOnJoinService;
    }
}

/*
 * Sets up the dedicated-server side: it ensures the configuration folder exists, builds two
 * separate rule services, passes them to command registration and the join listener, then answers
 * each client book request with a packet from the rules-book service.
 */
package com.jaldenex.welcomebookmod.server;

import com.jaldenex.welcomebookmod.common.net.BookPacket;
import com.jaldenex.welcomebookmod.common.net.RequestBookPacket;
import com.jaldenex.welcomebookmod.server.command.WelcomeBookCommand;
import com.jaldenex.welcomebookmod.server.listener.PlayerJoinListener;
import com.jaldenex.welcomebookmod.server.service.PagesRepository;
import com.jaldenex.welcomebookmod.server.service.RulesService;

import java.io.File;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WelcomeBookInitializer implements DedicatedServerModInitializer {
    private static final Logger log = LoggerFactory.getLogger(WelcomeBookInitializer.class);

    @Override
    public void onInitializeServer() {
        initializeConfigurationFolder();

        // Uses the no-argument repository, while the join service is pinned to rules-on-join.json;
        // the commands set and reload each service on its own.
        final var rulesBookService =
                new RulesService(new PagesRepository());
        final var rulesOnJoinService =
                new RulesService(new PagesRepository(new File("./config/welcome-book/rules-on-join.json")));

        WelcomeBookCommand.register(rulesBookService, rulesOnJoinService);
        PlayerJoinListener.register(rulesOnJoinService);
        // The request buffer is never read, and replies carry no flags, so IGNORE_CACHE stays
        // unset, unlike the /rules command.
        ServerPlayNetworking.registerGlobalReceiver(
                RequestBookPacket.REQUEST_BOOK_ID,
                (server, player, handler, buf, responseSender) ->
                    responseSender.sendPacket(
                            BookPacket.BOOK_DESCRIPTION_ID,
                            BookPacket.pack(rulesBookService.getRulesAsPacket())));
    }

    private void initializeConfigurationFolder() {
        final var configFolder = new File("./config/welcome-book");
        // A failed mkdirs only logs a warning, and initialization carries on.
        if (!configFolder.exists() && !configFolder.mkdirs()) {
            log.warn("Could not create {} configuration folder", configFolder.getAbsolutePath());
        }
    }
}

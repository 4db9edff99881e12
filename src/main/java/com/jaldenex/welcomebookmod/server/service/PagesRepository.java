/*
 * Keeps the rules pages in memory as a `PagesPojo` backed by a pretty-printed JSON file, by
 * default `./config/welcome-book/rules.json`. The constructor either loads an existing file or
 * creates it and writes the default `PagesPojo`. After construction `pagesPojo` is never null,
 * since every branch of `load` and `saveDefault` assigns one. `load` replaces the in-memory state
 * from disk, and `save(List)` changes memory before writing, so the new pages are served even when
 * the write fails.
 */
package com.jaldenex.welcomebookmod.server.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PagesRepository {
    private static final Logger log = LoggerFactory.getLogger(PagesRepository.class);
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private final File pagesFile;
    /**
     * Replaced whole by each load; read by `getImmutablePages`.
     */
    private PagesPojo pagesPojo;

    public PagesRepository() {
        this(new File("./config/welcome-book/rules.json"));
    }

    public PagesRepository(File pagesFile) {
        this.pagesFile = pagesFile;
        if (pagesFile.exists()) {
            load();
        } else {
            saveDefault();
        }
    }

    @NotNull
    public List<String> getImmutablePages() {
        List<String> pages = pagesPojo.getPages();
        // Returns a read-only view of the POJO's list, not a copy; a null list becomes an empty
        // list.
        return pages == null ? Collections.emptyList() : Collections.unmodifiableList(pages);
    }

    public boolean save(List<String> pages) {
        pagesPojo.setPages(pages);
        return save();
    }

    public boolean load() {
        if (!pagesFile.exists()) {
            log.warn("Could not load book, because the file {} does not exist and creating it previously failed.", pagesFile.getAbsolutePath());
            pagesPojo = new PagesPojo();
            return false;
        }

        try {
            // Gson yields null for an empty file, which a freshly created file is, hence the
            // fallback below.
            pagesPojo = gson.fromJson(Files.readString(pagesFile.toPath()), PagesPojo.class);
            if (pagesPojo == null)
                pagesPojo = new PagesPojo();
            return true;
        } catch (IOException | JsonParseException exception) {
            pagesPojo = new PagesPojo();
            log.warn("Could not load book: {}", exception.getMessage());
            return false;
        }
    }

    private void saveDefault() {
        pagesPojo = new PagesPojo();
        // If the directory or file can't be created, nothing is written and only the in-memory
        // default remains.
        if (!createBookFileUnchecked())
            return;
        save(pagesPojo.getPages());
    }

    private boolean save() {
        try {
            // `WRITE` without `CREATE` fails if the file has vanished since startup;
            // `TRUNCATE_EXISTING` removes leftover bytes when the new JSON is shorter than the
            // old.
            Files.writeString(pagesFile.toPath(), gson.toJson(pagesPojo), StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
            return true;
        } catch (IOException ioException) {
            log.warn("Could not save book: {}", ioException.getMessage());
            return false;
        }
    }

    private boolean createBookFileUnchecked() {
        File parentDir = pagesFile.getParentFile();
        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
            return false;
        }

        try {
            // The false return for an already existing file is ignored, so that case still counts
            // as success.
            pagesFile.createNewFile();
            return true;
        } catch (IOException ioException) {
            log.warn("Could not create books file: {}", ioException.getMessage());
            return false;
        }
    }
}

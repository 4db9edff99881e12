/*
 * Remembers, per book id, the checksum of the revision last marked seen, in a ConcurrentHashMap
 * mirrored to a JSON file. The constructor loads that file, writing an empty one first when it is
 * missing. getSeenStatus compares a stored checksum with the offered one. updateSeen stores or
 * removes an entry and then rewrites the whole file, skipping the write only when a removal found
 * nothing.
 */
package com.jaldenex.welcomebookmod.client.cache;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JsonSeenBooksCache implements SeenBooksCache {
    private static final Logger log = LoggerFactory.getLogger(JsonSeenBooksCache.class);

    private static final File CACHE_FILE = new File("./config/welcome-book/seen-cache.json");
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    // Mapping BookID => checksum
    private final Map<String, String> cache =  new ConcurrentHashMap<>();

    public JsonSeenBooksCache() {
        load();
    }
    @Override
    public SeenStatus getSeenStatus(class_2960 id, String checksum) {
        // Keys are the id's toString form, as updateSeen stores them; e.g. stored "abc" against
        // offered "abc" gives SEEN, against "abd" gives CHECKSUM_UPDATED, and no entry gives
        // NOT_SEEN.
        String cachedChecksum = cache.get(id.toString());

        return cachedChecksum == null ? SeenStatus.NOT_SEEN :
                (cachedChecksum.equals(checksum) ? SeenStatus.SEEN :
                        SeenStatus.CHECKSUM_UPDATED);
    }

    @Override
    public void updateSeen(class_2960 id, String checksum, boolean hasSeen) {
        boolean shouldSave = hasSeen;
        if (hasSeen) {
            cache.put(id.toString(), checksum);
        } else {
            shouldSave = cache.remove(id.toString()) != null;
        }

        if (shouldSave) {
            save();
        }
    }

    private void load() {
        // A first run thus reads back the serialized empty map rather than hitting a missing file.
        if (!CACHE_FILE.exists()) {
            save();
        }

        final Type type = new TypeToken<Map<String,String>>() {
                    }.getType();
        try {
            Map<String, String> loaded = gson.fromJson(Files.readString(CACHE_FILE.toPath()), type);
            // fromJson yields null for empty content, such as a file that was created but never
            // written, which leaves the map empty.
            if (loaded != null)
                cache.putAll(loaded);
            log.info("Loaded seen books cache: {}",cache);
        } catch (IOException ioException) {
            log.error("Could not read {}: {}->{}", CACHE_FILE.getAbsolutePath(), ioException.getClass().getSimpleName(), ioException.getMessage());
            log.warn("", ioException);
        } catch (JsonParseException jsonParseException) {
            log.error("Could not parse JSON from {}: {}", CACHE_FILE, jsonParseException.getMessage());
            log.warn("", jsonParseException);
        }
    }

    private void save() {
        // If the file cannot be created the write is skipped, and the in-memory map is the only
        // copy.
        if (!CACHE_FILE.exists() && !createEmptyCacheFile()) {
            return;
        }

        try {
            // TRUNCATE_EXISTING drops the old bytes, so a smaller map leaves no trailing text from
            // a larger one.
            Files.writeString(CACHE_FILE.toPath(), gson.toJson(cache), StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
            log.info("Saved seen books cache {}",cache);
        } catch (IOException ioException) {
            log.error("Could not write default seen books cache at {}: {}->{}", CACHE_FILE.getAbsolutePath(), ioException.getClass().getSimpleName(), ioException.getMessage());
            log.warn("", ioException);
        } catch (JsonParseException jsonParseException) {
            log.error("Could not parse default seen books cache: {}", jsonParseException.getMessage());
            log.warn("", jsonParseException);
        }
    }

    private boolean createEmptyCacheFile() {
        File parentFile = CACHE_FILE.getParentFile();

        // Missing parent directories are created first; if that fails, false is returned without
        // trying to create the file.
        if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
            return false;
        }

        try {
            return CACHE_FILE.createNewFile();
        } catch (IOException e) {
            log.error("Could not create empty cache file {}: {}", CACHE_FILE.getAbsolutePath(), e.getMessage());
            return false;
        }
    }
}

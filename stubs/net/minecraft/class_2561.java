// Stands in for Minecraft's Text and its JSON Serializer (the JSON text format: a string, an object with "text" and "extra", a list).
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

public interface class_2561 extends class_5348 {
    static class_2561 method_30163(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    final class class_2562 {
        private static final Gson GSON = new Gson();

        public static class_5250 method_10877(String json) {
            try {
                JsonReader reader = new JsonReader(new StringReader(json));
                JsonElement element = GSON.getAdapter(JsonElement.class).read(reader);
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonParseException("Trailing data in " + json);
                }
                return fromJson(element);
            } catch (IOException | IllegalStateException exception) {
                throw new JsonParseException(exception);
            }
        }

        private static class_5250 fromJson(JsonElement json) {
            if (json.isJsonPrimitive()) {
                return new class_5250(json.getAsString());
            }
            if (json instanceof JsonArray list && !list.isEmpty()) {
                class_5250 text = fromJson(list.get(0));
                for (int i = 1; i < list.size(); i++) {
                    text.append(fromJson(list.get(i)));
                }
                return text;
            }
            // Only "text" and "extra" are read here; Minecraft's serializer also reads translate,
            // score, selector, keybind and nbt components and style keys such as color, which this
            // stub drops.
            if (json instanceof JsonObject object && object.has("text")) {
                class_5250 text = new class_5250(object.get("text").getAsString());
                if (object.get("extra") instanceof JsonArray extra) {
                    extra.forEach(sibling -> text.append(fromJson(sibling)));
                }
                return text;
            }
            throw new JsonParseException("Don't know how to turn " + json + " into a Component");
        }
    }
}

// Stand-in backend of 001_io: the data file it answers from (an organisation and its settings, events, questions, leaderboards, tweets, odds).
package melsatorserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The data file is JSON; each part that is a message of the .proto files is written in protobuf's JSON form
 * (field names in lowerCamelCase, enums by name). "{port}" anywhere in it stands for the port the server listens on,
 * "{files}" for the address of its files server.
 */
final class Data {
    final JsonObject root;

    private Data(JsonObject root) {
        this.root = root;
    }

    /** Reads the file at path, or the bundled melsator.json when path is null. */
    static Data load(String path, int port, String files) throws IOException {
        String text;
        if (path == null) {
            try (Reader in = new InputStreamReader(Data.class.getResourceAsStream("/melsator.json"), StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
                text = sb.toString();
            }
        } else {
            text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        }
        return new Data(JsonParser.parseString(text.replace("{port}", Integer.toString(port)).replace("{files}", files)).getAsJsonObject());
    }

    JsonObject object(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    List<JsonObject> list(String name) {
        return list(root, name);
    }

    static List<JsonObject> list(JsonObject parent, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = parent.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) out.add(item.getAsJsonObject());
        }
        return out;
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Parses o.name into the builder's message; an absent part gives the default instance. */
    @SuppressWarnings("unchecked")
    static <T extends Message> T message(JsonObject o, String name, Message.Builder builder) {
        JsonElement e = o.get(name);
        if (e != null && !e.isJsonNull()) {
            try {
                JsonFormat.parser().merge(e.toString(), builder);
            } catch (InvalidProtocolBufferException ex) {
                throw new IllegalArgumentException("data file: bad \"" + name + "\": " + ex.getMessage(), ex);
            }
        }
        return (T) builder.build();
    }
}

// Stand-in for the chat.json message library (no registry serves it): only the members 004_com calls.
package chat.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A chat message in parts, each with its own hover text and click command, built into the JSON chat
 * component the /tellraw command takes.
 */
public class JsonMessage {
  private final JsonArray parts = new JsonArray();

  public JsonMessage(String text) {
    then(text);
  }

  public JsonMessage then(String text) {
    JsonObject part = new JsonObject();
    part.addProperty("text", text);
    parts.add(part);
    return this;
  }

  public JsonMessage tooltip(String text) {
    return on("hoverEvent", "show_text", text);
  }

  public JsonMessage command(String command) {
    return on("clickEvent", "run_command", command);
  }

  JsonMessage on(String event, String action, String value) {
    JsonObject content = new JsonObject();
    content.addProperty("action", action);
    content.addProperty("value", value);
    parts.get(parts.size() - 1).getAsJsonObject().add(event, content);
    return this;
  }

  public String build() {
    JsonObject message = new JsonObject();
    message.addProperty("text", "");
    message.add("extra", parts);
    return message.toString();
  }
}

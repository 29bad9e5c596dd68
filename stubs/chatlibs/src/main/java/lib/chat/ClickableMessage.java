// Stand-in for the lib.chat clickable message library (no registry serves it): only the members 004_com calls.
package lib.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * A chat message in parts, each with its own colour, hover text and click command, sent to a player as
 * the JSON chat component the /tellraw command takes.
 */
public class ClickableMessage {
  private final JsonArray parts = new JsonArray();

  public ClickableMessage(String text) {
    then(text);
  }

  // Reads a message back from its JSON.
  public static ClickableMessage parse(String json) {
    ClickableMessage message = new ClickableMessage("");
    message.parts.remove(0);
    for (JsonElement part : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("extra")) {
      message.parts.add(part);
    }
    return message;
  }

  public ClickableMessage then(String text) {
    JsonObject part = new JsonObject();
    part.addProperty("text", text);
    parts.add(part);
    return this;
  }

  public ClickableMessage append(String text) {
    return then(text);
  }

  public ClickableMessage addButton(String text) {
    return then(text);
  }

  public ClickableMessage color(ChatColor color) {
    last().addProperty("color", color.name().toLowerCase());
    return this;
  }

  public ClickableMessage tooltip(String text) {
    last().add("hoverEvent", event("show_text", text));
    return this;
  }

  public ClickableMessage withHover(String text) {
    return tooltip(text);
  }

  public ClickableMessage command(String command) {
    last().add("clickEvent", event("run_command", command));
    return this;
  }

  public ClickableMessage withClickCommand(String command) {
    return command(command);
  }

  public ClickableMessage setCommand(String command) {
    return command(command);
  }

  public String toJSONString() {
    JsonObject message = new JsonObject();
    message.addProperty("text", "");
    message.add("extra", parts);
    return message.toString();
  }

  public void send(Player player) {
    player.sendMessage(toJSONString());
  }

  private JsonObject last() {
    return parts.get(parts.size() - 1).getAsJsonObject();
  }

  private static JsonObject event(String action, String value) {
    JsonObject event = new JsonObject();
    event.addProperty("action", action);
    event.addProperty("value", value);
    return event;
  }
}

// Stand-in for the chat.json message library (no registry serves it): only the members 004_com calls.
package chat.json;

import org.bukkit.entity.Player;

/**
 * A {@link JsonMessage} that can also suggest a command and is sent straight to a player.
 */
public class ClickableMessage extends JsonMessage {
  public ClickableMessage(String text) {
    super(text);
  }

  @Override
  public ClickableMessage then(String text) {
    super.then(text);
    return this;
  }

  @Override
  public ClickableMessage tooltip(String text) {
    super.tooltip(text);
    return this;
  }

  @Override
  public ClickableMessage command(String command) {
    super.command(command);
    return this;
  }

  public ClickableMessage suggest(String command) {
    on("clickEvent", "suggest_command", command);
    return this;
  }

  public void send(Player player) {
    player.sendMessage(build());
  }
}

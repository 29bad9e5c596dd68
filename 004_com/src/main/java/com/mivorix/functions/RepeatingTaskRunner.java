/*
 * Performs one round of a RepeatingCommandTask: each call parses every stored text with
 * ClickableMessage and sends it to every stored player.
 */
package com.mivorix.functions;

import lib.chat.ClickableMessage;

class RepeatingTaskRunner implements Runnable
{
    final RepeatingCommandTask owner;

    RepeatingTaskRunner(final RepeatingCommandTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Stops the repeating task once the limit is reached; this run still sends
        if (RepeatingCommandTask.getCount(this.owner) >= RepeatingCommandTask.getLimit(this.owner) - 1) {
            this.owner.cancel();
        }
        // With the default limit 3, counts 0 and 1 only send, and count 2 cancels and still sends,
        // for three rounds; a limit of 1 or less still sends once.
        RepeatingCommandTask.setCount(this.owner, RepeatingCommandTask.getCount(this.owner) + 1);
        for (int i = 0; i < RepeatingCommandTask.getPlayers(this.owner).length; i++) {
            for (int j = 0; j < RepeatingCommandTask.getCommands(this.owner).length; j++) {
                ClickableMessage.parse(RepeatingCommandTask.getCommands(this.owner)[j])
                        .send(RepeatingCommandTask.getPlayers(this.owner)[i]);
            }
        }
    }
}

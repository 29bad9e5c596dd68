/*
 * Key for duplicate checks, built from a message id and a title/content pair. equals and hashCode
 * use the same two parts, so the key works in hash sets and maps.
 */
package cn.jpush.android.data;

// Identifies a received message for de-duplication: its id and its title and content.
public final class MessageKey {

	private final String messageId;
	private final String text;

	public MessageKey(NotificationData idSource, NotificationData textSource) {
		this.messageId = idSource.messageId;
		// A null title or content becomes "null" in the text. For example, title "Hi" and content
		// "Yo" give "Hi\nYo".
		this.text = textSource.notificationTitle + "\n" + textSource.notificationContent;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MessageKey)) {
			return false;
		}
		MessageKey other = (MessageKey) o;
		// String.valueOf turns a null id into "null", so two null ids are equal.
		return String.valueOf(messageId).equals(String.valueOf(other.messageId)) && text.equals(other.text);
	}

	@Override
	public int hashCode() {
		// Combines the same two parts equals compares, keeping equal keys in one hash bucket.
		return String.valueOf(messageId).hashCode() * 31 + text.hashCode();
	}
}

/*
 * build hands over the current message and starts a new one.
 */
package cn.jpush.proto.messages;

public final class GeoQueryBuilder {

	private GeoQuery message = new GeoQuery();

	GeoQueryBuilder() {
	}

	public GeoQuery build() {
		GeoQuery built = message;
		message = new GeoQuery();
		return built;
	}
}

/*
 * Only produces empty UploadTagsRequest messages; each build returns one and prepares the next.
 */
package cn.jpush.proto.messages;

public final class UploadTagsRequestBuilder {

	private UploadTagsRequest message = new UploadTagsRequest();

	UploadTagsRequestBuilder() {
	}

	public UploadTagsRequest build() {
		UploadTagsRequest built = message;
		message = new UploadTagsRequest();
		return built;
	}
}

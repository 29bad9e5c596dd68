package cn.jpush.android.data;

// A message that downloads a file.
public class ResourceTask extends DownloadTask {

	public String filePath;

	public ResourceTask() {
		taskType = TYPE_RESOURCE;
	}
}

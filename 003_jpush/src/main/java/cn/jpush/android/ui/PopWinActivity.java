/*
 * Reads the DownloadTask passed under ServiceInterface.EXTRA_TASK and shows its title and content
 * in a plain TextView; without a task it closes at once.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.service.ServiceInterface;

// Shows a pushed message in a small window.
public class PopWinActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DownloadTask task = (DownloadTask) getIntent().getSerializableExtra(ServiceInterface.EXTRA_TASK);
		if (task == null) {
			finish();
			// Returning after finish keeps the null task from being read.
			return;
		}
		setTitle(task.title);
		TextView text = new TextView(this);
		text.setText(task.content);
		setContentView(text);
	}
}

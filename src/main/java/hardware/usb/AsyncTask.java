package hardware.usb;

import javafx.application.Platform;

/***
 * Runs a task in three steps: onPreExecute on the FX thread, doInBackground on a worker thread,
 * then onPostExecute back on the FX thread.
 */
public abstract class AsyncTask {

	public abstract void onPreExecute();

	public abstract void doInBackground();

	public abstract void onPostExecute();

	public abstract void progressCallback(Object... params);

	/***
	 * Returns at once; the steps start later on the FX thread.
	 */
	public void execute() {
		Platform.runLater(() -> {
			onPreExecute();
			Thread worker = new Thread(() -> {
				doInBackground();
				Platform.runLater(this::onPostExecute);
			});
			worker.setDaemon(true);
			worker.start();
		});
	}
}

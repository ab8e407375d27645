/*
 * Downloads a zipped translation for the ordinal in the intent's "translation" extra, unpacks it
 * into the app's database folder, and reports progress through a notification and EventBus events.
 * IntentService runs each intent on one worker thread, one at a time. The notification manager and
 * builder are created on first use and reused by later intents, with the version's ordinal as the
 * notification id. The download retries after any exception until it succeeds, the network is gone
 * or five minutes have passed since the first attempt. On success the downloading flag is cleared
 * and a TranslationHolder is posted; failures end in handleDownloadFailure, which posts a
 * TranslationWrapper.
 */
package com.norvatra.bible.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.norvatra.bible.BibleApplication;
import com.norvatra.bible.Constants;
import com.norvatra.bible.NetworkUtils;
import com.norvatra.bible.ZipUtils;
import com.norvatra.bible.activity.WrapperActivity;
import com.norvatra.bible.model.BibleVersion;
import com.norvatra.bible.storage.BiblePreferences;
import com.norvatra.bible.state.TranslationHolder;
import com.norvatra.bible.state.TranslationIndex;
import com.norvatra.bible.state.TranslationWrapper;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class TranslationDownloadIntentService extends IntentService {
	private static final String TAG = TranslationDownloadIntentService.class
			.getSimpleName();

	/**
	 * Created in onHandleIntent on first use; handleDownloadFailure can run before that, which is
	 * why it checks the builder for null.
	 */
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;

    public TranslationDownloadIntentService() {
		super("Translation Download Service");
	}

	/**
	 * Deletes the version's .sqlite file in the database folder if one exists, marks the
	 * notification as failed and no longer ongoing, clears the application's downloading flag and
	 * posts a TranslationWrapper event.
	 */
	private void handleDownloadFailure(BibleVersion version) {
		File databaseFolder = getApplicationContext().getDatabasePath(
				Constants.DATABASE_FILE_NAME).getParentFile();
		File databaseFile = new File(databaseFolder, version.toString()
				+ ".sqlite");
		if (databaseFile.exists()) {
			//noinspection ResultOfMethodCallIgnored
			databaseFile.delete();
		}
		if (notificationBuilder != null) {
			notificationBuilder.setContentText("Download failed.").setProgress(0, 0, false).setOngoing(false);
			notificationManager.notify(version.ordinal(), notificationBuilder.build());
		}
		((BibleApplication) getApplication()).setDownloading(version, false);
		EventBus.getDefault().post(
				new TranslationWrapper(version));
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// -1 is the sentinel for a missing extra, and such intents are ignored without notifying
		// or posting any event.
		int translationOrdinal = intent.getIntExtra("translation", -1);
		if (translationOrdinal != -1) {
			boolean switchToTranslationOnDownload = intent.getBooleanExtra("switchToTranslationAfterDownload", false);
			BibleVersion version = BibleVersion.fromOrdinal(translationOrdinal);
			if (NetworkUtils.isNetworkAvailable()) {
				// Locale.US keeps the lowercasing independent of the device locale, so a toString
				// of "ABC" always gives "abc.zip"; the same name is used for the private temp
				// file.
				String fileName = version.toString().toLowerCase(Locale.US) + ".zip";
				String urlString = "http://translations.example/bible/translations/v5/" + fileName;
				
				if (notificationManager == null) {
					notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				}
				if (notificationBuilder == null) {
					notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
				}
				
				Intent translationsIntent = new Intent(getApplicationContext(), WrapperActivity.class);
				notificationBuilder.setContentTitle("Downloading " + version.getAbbreviation())
							  .setContentText("Downloaad in progress")
							  .setSmallIcon(android.R.drawable.stat_sys_download)
							  .setProgress(100, 0, true)
							  .setOngoing(true)
							  .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, translationsIntent, 0));
				
				// Using the ordinal as id makes each later notify replace this entry, and
				// different versions get separate entries.
				notificationManager.notify(version.ordinal(), notificationBuilder.build());
				EventBus.getDefault().post(
						new TranslationIndex(version, 0));
				boolean success = false;
				// The five-minute cap is measured from here, across all retries, not per attempt.
				long downloadStartTime = System.currentTimeMillis();
				
				do {
					// Checked before every attempt, so losing the network ends the loop instead of
					// retrying.
					if (!NetworkUtils.isNetworkAvailable()) {
						handleDownloadFailure(version);
						return;
					}
					try {
						URL url = new URL(urlString);
						URLConnection connection = url.openConnection();
						connection.connect();
						// this will be useful so that you can show a typical 0-100%
						// progress bar
						int fileLength = connection.getContentLength();

						// download the file

						InputStream input = new BufferedInputStream(
								url.openStream());
						OutputStream output = getApplicationContext()
								.openFileOutput(fileName, Context.MODE_PRIVATE);
						// The file is copied in 1024-byte chunks.
						byte data[] = new byte[1024];
						long total = 0;
						int count;
						int progress = 0;
						int oldProgress = 0;
						while ((count = input.read(data)) != -1) {
							total += count;
							// Integer percentage: with fileLength 200000 and total 50000 this
							// gives 25. The notification and event are sent only when the
							// percentage changes, so there are at most about a hundred updates
							// rather than one per chunk.
							progress = (int) ((total * 100) / fileLength);
							if (progress != oldProgress) {
								notificationBuilder.setProgress(100, progress, false);
								notificationManager.notify(version.ordinal() , notificationBuilder.build());
								
								EventBus.getDefault().post(
										new TranslationIndex(version, progress));
								oldProgress = progress;
							}
							output.write(data, 0, count);
						}
						output.flush();
						output.close();
						input.close();
						success = true;
					} catch (Exception e) {
                        Log.e(TAG, "Error while downloading translation.", e);
					}
					long currentTime = System.currentTimeMillis();
					// 5 * 60 * 1000 = 300000 ms, checked after each attempt.
					if (currentTime - downloadStartTime > (5 * 60 * 1000)) {
						handleDownloadFailure(version);
						return;
					}
				} while (!success);
				// Switches the bar to indeterminate while the archive is unpacked.
				notificationBuilder.setProgress(100, 100, true).setContentText("Processing translation");
				notificationManager.notify(version.ordinal(), notificationBuilder.build());
				boolean unzipped = false;
				try {
					
					// Extracts the private zip into the directory that holds the app's main
					// database file.
					ZipUtils.unzip(getApplicationContext().openFileInput(fileName), getApplicationContext().getDatabasePath(Constants.DATABASE_FILE_NAME).getParentFile());
					unzipped = true;
				} catch (FileNotFoundException e) {
                    Log.e(TAG, "Downloaded file was not found.", e);
					// The finally block still runs after these returns, and because unzipped is
					// false it reports the failure.
					return;
				} catch (IOException e) {
                    Log.e(TAG, "There was an error copying the database.", e);
					return;
                } finally {
					// Processing did not complete: clean up and report the failure.
					if (!unzipped) {
						// Runs for any exception from unzipping, caught or not, and removes the
						// temp zip before reporting failure.
						getApplicationContext().deleteFile(fileName);
						notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
						handleDownloadFailure(version);
					}
				}
				
				// The zip is only needed until it has been extracted.
				getApplicationContext().deleteFile(fileName);
				notificationBuilder.setProgress(0, 0, false);
				notificationBuilder.setOngoing(false);
				notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
				notificationBuilder.setContentText("Download finished.");
				EventBus.getDefault().post(
						new TranslationHolder(version));
				notificationManager.notify(version.ordinal(), notificationBuilder.build());
				((BibleApplication) getApplication()).setDownloading(version, false);
				// The preference is changed only after a successful download and unzip.
				if (switchToTranslationOnDownload) {
					BiblePreferences.getInstance().setCurrentTranslation(version);
				}
			} else {
				handleDownloadFailure(version);
			}
		}
	}
}

package com.ae.goodliving.main.Class;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Gets a GCM registration id for one sender. The id is kept in the "goodliving" preferences, so
 * only the first call registers; later calls hand back the stored id.
 */
public class GCMClientManager {
	public static final String TAG = "GCMClientManager";
	/**
	 * Both registerIfNeeded and RegisterTask read and write this key in the "goodliving" file;
	 * changing one side alone loses the stored id.
	 */
	private static final String PROPERTY_REG_ID = "registration_id";
	private Activity activity;
	private String projectNumber;

	/**
	 * Callers override onSuccess and may call super.onFailure from their own onFailure.
	 */
	public static abstract class RegistrationCompletedHandler {
		public abstract void onSuccess(String registrationId, boolean isNewRegistration);

		public void onFailure(String ex) {
			Log.e(TAG, "GCM registration failed: " + ex);
		}
	}

	public GCMClientManager(Activity activity, String projectNumber) {
		this.activity = activity;
		this.projectNumber = projectNumber;
	}

	/**
	 * A stored id is reported at once with isNewRegistration false. Otherwise registration runs
	 * in the background and the handler is called there as soon as it ends, so tasks that the
	 * caller queues next (AsyncTasks run one after another) already see the id.
	 */
	public void registerIfNeeded(final RegistrationCompletedHandler handler) {
		SharedPreferences prefs = activity.getSharedPreferences("goodliving", Context.MODE_PRIVATE);
		String regid = prefs.getString(PROPERTY_REG_ID, "");
		// A missing key yields "", so an empty stored id counts as not registered and triggers a
		// new registration.
		if (regid.length() > 0) {
			handler.onSuccess(regid, false);
		} else {
			new RegisterTask(handler).execute();
		}
	}

	class RegisterTask extends AsyncTask<Void, Void, String> {
		RegistrationCompletedHandler handler;

		RegisterTask(RegistrationCompletedHandler handler) {
			this.handler = handler;
		}

		@Override
		protected String doInBackground(Void... params) {
			String regid = null;
			try {
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);
				regid = gcm.register(projectNumber);
				SharedPreferences.Editor editor = activity.getSharedPreferences("goodliving", Context.MODE_PRIVATE).edit();
				editor.putString(PROPERTY_REG_ID, regid);
				// commit writes at once, so the id is stored before onSuccess runs.
				editor.commit();
				handler.onSuccess(regid, true);
			} catch (IOException ex) {
				// Nothing is stored on failure, so the next registerIfNeeded tries again; the task
				// then returns null.
				handler.onFailure(ex.toString());
			}
			return regid;
		}
	}
}

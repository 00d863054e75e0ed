/*
 * Copies the bundled guns.zip asset into a document the user creates through the system file
 * picker, then confirms with a toast and a notification. A tap on the button launches the picker.
 * onActivityResult stores the returned URI in fileUri and runs the copy. A successful copy sets
 * modSaved, so the next tap opens RateAppActivity instead. When the copy throws an IOException, an
 * error toast is shown and the new document is deleted. fileUri and modSaved survive recreation
 * through the instance-state bundle.
 */
package com.teltavel.gunsmod2

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat

import com.gun.mod.free.boog.R

import java.io.IOException

class DownloadActivity : AppCompatActivity() {

    companion object {
        private const val KEY_FILE_URI = "key_file_uri"
        private const val KEY_MOD_SAVED = "key_mod_saved"
        /**
         * onActivityResult matches this code to tell the picker's result apart from any other
         * result.
         */
        private const val REQUEST_CODE_CREATE_FILE = 1111
        private const val TAG = "TAG_DOWNLOAD_MOD"
        /**
         * Because the id is fixed, each later save replaces the earlier notification instead of
         * adding a second one.
         */
        private const val NOTIFICATION_ID = 1001
    }

    /**
     * The document the picker returned, or null until a result with data arrives.
     */
    private var fileUri: Uri? = null
    /**
     * Stays false until a copy finishes without an IOException, and decides what the button does.
     */
    private var modSaved = false
    private val modFileName = "guns.zip"

    private fun copyModToUri() {
        fileUri?.let { nonNullUri ->
            try {
                // use closes both streams, also when the copy fails partway.
                assets.open(modFileName).use { inputStream ->
                    contentResolver.openOutputStream(nonNullUri, "wa")!!.use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }

                showSavedNotification()
                // This is set only after the notification is posted, so a failed copy leaves the
                // button launching the picker again.
                modSaved = true
            } catch (e: IOException) {
                Log.e(TAG, "Failed to copy asset file: $fileUri", e)
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
                // This runs only on an IOException and removes the empty or partly written
                // document that the picker created.
                deleteCreatedDocument()
            }
        }
    }

    /**
     * Suggests guns.zip with a zip MIME type, and the user may rename the file or choose another
     * folder.
     */
    private fun launchCreateDocument() {
        startActivityForResult(
            Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/zip"
                putExtra(Intent.EXTRA_TITLE, modFileName)
            },
            REQUEST_CODE_CREATE_FILE,
        )
    }

    private fun deleteCreatedDocument() {
        fileUri?.let { nonNullUri ->
            try {
                DocumentsContract.deleteDocument(contentResolver, nonNullUri)
            } catch (e: Exception) {
                // The provider may not support deleting, or the document may already be gone.
                Log.w(TAG, "Failed to delete document: $nonNullUri", e)
            }
        }
    }

    private fun showSavedNotification() {
        Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show()

        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "notifications"

        // Notification channels exist only from API 26. Creating a channel that already exists
        // with the same id has no effect, so repeated saves are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            nm.createNotificationChannel(channel)
        }

        // Tapping the notification opens the system downloads view. An explicit mutability flag is
        // required when targeting API 31 and up.
        val pi = PendingIntent.getActivity(
            this,
            0,
            Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
            PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(getString(R.string.notif_title))
            .setContentText(getString(R.string.notif_body))
            .setContentIntent(pi)
            .build()
        nm.notify(NOTIFICATION_ID, notification)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled picker or any other request code is only logged.
        if (requestCode == REQUEST_CODE_CREATE_FILE && resultCode == RESULT_OK) {
            val uri: Uri? = intent?.data
            // A result without data is ignored, and fileUri keeps its previous value.
            if (uri != null) {
                Log.d(TAG, "onActivityResult: $uri")
                fileUri = uri
                copyModToUri()
            }
        } else {
            Log.d(
                TAG,
                "onActivityResult: \n" +
                    "requestCode: $requestCode \n" +
                    "resultCode: $resultCode \n" +
                    "resultData: $intent",
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)

        findViewById<Button>(R.id.go).setOnClickListener {
            if (modSaved) {
                startActivity(Intent(this, RateAppActivity::class.java))
            } else {
                launchCreateDocument()
            }
        }

        // Restores the chosen document URI and the saved flag after the activity is recreated,
        // such as on rotation.
        savedInstanceState?.apply {
            fileUri = getParcelable(KEY_FILE_URI)
            modSaved = getBoolean(KEY_MOD_SAVED)
        }
    }

    override fun onSaveInstanceState(out: Bundle) {
        super.onSaveInstanceState(out)
        // Uri is Parcelable, so a null or set value can be stored and restored in onCreate.
        out.putParcelable(KEY_FILE_URI, fileUri)
        out.putBoolean(KEY_MOD_SAVED, modSaved)
    }
}

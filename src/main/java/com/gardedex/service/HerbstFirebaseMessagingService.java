/*
 * Receives Firebase Cloud Messaging pushes and passes their text to the main screen. The title and
 * body come from the data payload or, when that map is empty, from the notification payload. Both
 * go into static fields on MainActivity, then a PushUpdateTask is posted to the main thread. Any
 * message lacking a title or a body is dropped.
 */
package com.gardedex.service;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;

import com.gardedex.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class HerbstFirebaseMessagingService extends FirebaseMessagingService
{
  private static final String LOG_TAG = "HerbstFirebaseMsgSrvc";

  @Override
  public void onNewToken(@NonNull String dtok)
  {
    // The new token is only printed to standard output; it is not stored or sent anywhere.
    System.out.printf("new dtok %s\n", dtok);
  }

  @Override
  public void onMessageReceived(@NonNull RemoteMessage remoteMessage)
  {
    Map<String, String> data = remoteMessage.getData();
    String Title = null;
    String Body = null;
    // A non-empty data map wins, so the notification block is read only when no data keys arrive.
    if (!data.isEmpty())
    {
      Title = data.get("Title");
      Body = data.get("Body");
      if (Title == null) return;
    }
    else
    {
      RemoteMessage.Notification notification = remoteMessage.getNotification();
      if (notification == null) return;
      Title = notification.getTitle();
      if (Title == null) return;
      Body = notification.getBody();
    }
    if (Body == null) return;
    // Stored before the post, so both fields hold this message by the time the task runs.
    MainActivity.pushTitle = Title;
    MainActivity.pushBody = Body;
    // Before MainActivity exists (a push that started the process) the main looper runs the task,
    // which finds no screen and queues the popup for Home.
    (MainActivity.mHandler != null ? MainActivity.mHandler : new Handler(Looper.getMainLooper())).post(new PushUpdateTask(0));
  }

  @Override
  public void onDeletedMessages()
  {
  }

  @Override
  public void onMessageSent(@NonNull String msgId)
  {
  }

  @Override
  public void onSendError(@NonNull String msgId, @NonNull Exception exception)
  {
  }
}

// Stand-in for Firebase Cloud Messaging: topic subscriptions need Google Play services and Google's
// push server, which can't be had here. It keeps the set of subscribed topics in memory.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

  private FirebaseMessaging() {}

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public void subscribeToTopic(String topic) {
    topics.add(topic);
  }

  public void unsubscribeFromTopic(String topic) {
    topics.remove(topic);
  }

  /** The topics subscribed to now. */
  public Set<String> getSubscribedTopics() {
    return Collections.unmodifiableSet(topics);
  }
}

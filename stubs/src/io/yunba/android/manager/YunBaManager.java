// Stand-in for the YunBa push SDK (a push server; not served): keeps the subscribed topics, answers
// the listener at once, records the reports; the action and extra names the receiver reads.
package io.yunba.android.manager;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class YunBaManager {

    public static final String MESSAGE_RECEIVED_ACTION = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
    public static final String PRESENCE_RECEIVED_ACTION = "io.yunba.android.PRESENCE_RECEIVED_ACTION";
    public static final String MQTT_TOPIC = "topic";
    public static final String MQTT_MSG = "message";

    private static final Set<String> TOPICS = new LinkedHashSet<String>();
    private static final List<String> REPORTS = new ArrayList<String>();

    /**
     * Starts no service or connection, whereas the YunBa SDK connects to its server here.
     */
    public static void start(Context context) {
    }

    public static void subscribe(Context context, String topic, IMqttActionListener listener) {
        subscribe(context, new String[] {topic}, listener);
    }

    public static void subscribe(Context context, String[] topics, IMqttActionListener listener) {
        TOPICS.addAll(Arrays.asList(topics));
        // The listener always gets onSuccess, never onFailure, whereas the YunBa SDK reports
        // subscriptions it cannot make through onFailure.
        listener.onSuccess(token(topics));
    }

    public static void unsubscribe(Context context, String topic, IMqttActionListener listener) {
        TOPICS.remove(topic);
        listener.onSuccess(token(new String[] {topic}));
    }

    /** Records "action topic", as the push server would receive it. */
    public static void report(Context context, String action, String topic) {
        REPORTS.add(action + " " + topic);
    }

    public static Set<String> getTopics() {
        return TOPICS;
    }

    public static List<String> getReports() {
        return REPORTS;
    }

    private static MqttToken token(String[] topics) {
        MqttToken token = new MqttToken("yunba");
        token.internalTok.setTopics(topics);
        return token;
    }
}

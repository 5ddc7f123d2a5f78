/*
 * Stand-in for the JPush class cn.jpush.android.api.CustomMessage (no registry serves JPush): a
 * custom (in-app) message as the push service hands it to JPushMessageReceiver.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}

/*
 * Stand-in for the JPush class cn.jpush.android.api.CmdMessage (no registry serves JPush): the
 * result of a command sent to the push service, as JPushMessageReceiver.onCommandResult receives it.
 */
package cn.jpush.android.api;

public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}

// Stand-in for Mob SMSSDK: receives the outcome of an SMSSDK call.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}

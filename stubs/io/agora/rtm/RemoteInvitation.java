// Stand-in for Agora RTM 1.x's incoming call invitation.
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String content;
    private String response = "";
    final LocalInvitation local;
    final RtmCallManager caller;

    RemoteInvitation(String callerId, String content, LocalInvitation local, RtmCallManager caller) {
        this.callerId = callerId;
        this.content = content;
        this.local = local;
        this.caller = caller;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
